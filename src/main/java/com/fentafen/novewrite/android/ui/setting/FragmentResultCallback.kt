/*
 * Routes an activity result to one of two fragments by `selector`. Selector 0 casts the result to
 * a nullable `Uri` and hands it to `FontChoiceDialog`; any other selector casts it to `List<Uri>`
 * for `SendContactFragment`.
 */
package com.fentafen.novewrite.android.ui.setting

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment

// selector 0: FontChoiceDialog のフォント選択結果、それ以外: SendContactFragment のファイル選択結果
class FragmentResultCallback(private val fragment: Fragment, private val selector: Int) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (selector) {
            0 -> {
                // A null result returns early, so `saveUriFont` is only called with a real URI.
                val uris = result as Uri? ?: return

                (fragment as FontChoiceDialog).saveUriFont(uris)
            }
            else -> {
                val uris = result as List<Uri>

                (fragment as SendContactFragment).saveFiles(uris)
            }
        }
    }
}
