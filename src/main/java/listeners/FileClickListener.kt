package listeners

import android.view.View
import com.fentafen.novewrite.android.ui.setting.backup.BackupFileAdapter
import java.io.File

/** A backup row's button: action 0 restores the file, 1 deletes it, any other shares it. */
class FileClickListener(
    private val adapter: BackupFileAdapter,
    private val file: File,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> adapter.doRestore(file)
            1 -> adapter.doDelete(file)
            else -> adapter.doShare(file)
        }
    }
}
