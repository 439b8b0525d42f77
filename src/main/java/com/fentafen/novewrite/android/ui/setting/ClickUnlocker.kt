/*
 * A Runnable that sets the given dialog's tapCount back to zero.
 */
package com.fentafen.novewrite.android.ui.setting

class ClickUnlocker(private val dialog: AboutAppDialog) : Runnable {
    override fun run() {
        dialog.tapCount = 0
    }
}
