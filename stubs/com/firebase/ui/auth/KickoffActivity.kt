// Stand-in for FirebaseUI Auth's sign-in screen (the registry serves no Firebase Auth SDK): one button per provider; a choice ends with RESULT_OK.
package com.firebase.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout

class KickoffActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.getIntExtra(EXTRA_THEME, 0).let { if (it != 0) setTheme(it) }
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (provider in intent.getStringArrayExtra(EXTRA_PROVIDERS).orEmpty()) {
            list.addView(Button(this).apply {
                text = provider
                setOnClickListener {
                    setResult(RESULT_OK, Intent().putExtra(EXTRA_PROVIDER, provider))
                    finish()
                }
            })
        }
        setContentView(list)
    }

    companion object {
        const val EXTRA_PROVIDERS = "providers"
        const val EXTRA_PROVIDER = "provider"
        const val EXTRA_THEME = "theme"
    }
}
