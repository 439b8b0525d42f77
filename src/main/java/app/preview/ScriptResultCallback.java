/*
 * WebView script result callback that casts the received value to String and reads the static
 * flags field of PreviewFragment$onCreateView$1. A non-String value fails the cast.
 */
package app.preview;

import android.webkit.ValueCallback;

import com.fentafen.novewrite.android.ui.customview.preview.PreviewFragment$onCreateView$1;

public final class ScriptResultCallback implements ValueCallback {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        int i = PreviewFragment$onCreateView$1.flags;
    }
}
