/*
 * Serves two touch roles by mode. In mode 0 the target is an AboutAppDialog, and each press counts
 * as a tap; the tenth tap copies the database into the cache, opens a share chooser for it, and
 * resets the count. Any other mode passes each event to a GestureDetector target and returns its
 * answer.
 */
package app.setting.listeners

import android.content.Intent
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.os.HandlerCompat
import com.fentafen.novewrite.android.ui.setting.AboutAppDialog
import com.fentafen.novewrite.android.ui.setting.ClickUnlocker
import java.io.File

class TouchHandler(private val target: Any, private val mode: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (mode == 0) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                // The pre-increment makes the tenth press raise tapCount to 10 and trigger the
                // share.
                val dialog = target as AboutAppDialog
                // 10回連続タップでデバッグモード
                if (++dialog.tapCount >= 10) {
                    // デバッグモード実行。DBファイルのバックアップを作る
                    val dbFile = File(dialog.requireContext().cacheDir, "novewrite.db")
                    // Deleted first because File.copyTo throws if the target exists and overwrite
                    // is not set.
                    dbFile.delete()
                    val dbPath: File = dialog.requireContext().getDatabasePath("novewrite.db")
                    dbPath.copyTo(dbFile)
                    val shareIntent = Intent()
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.action = Intent.ACTION_SEND

                    shareIntent.putExtra(
                        Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            dialog.requireContext(),
                            "com.fentafen.novewrite.fileprovider",
                            dbFile
                        )
                    )
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "NOVEWRITE 問い合わせ")
                    shareIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                    shareIntent.type = "text/plain"
                    dialog.startActivity(Intent.createChooser(shareIntent, "お問い合わせ"))
                    dialog.tapCount = 0
                }
                val handler: Handler = dialog.handler
                // Each press cancels the pending "debug"-token task and posts a new ClickUnlocker
                // one second later, so the delay restarts from the latest tap.
                handler.removeCallbacksAndMessages("debug")
                // 遅延タスクを登録し直す
                HandlerCompat.postDelayed(handler, ClickUnlocker(dialog), "debug", 1000L)
            }
            // Mode 0 consumes every event, not only presses.
            return true
        } else {
            return (target as GestureDetector).onTouchEvent(event)
        }
    }
}
