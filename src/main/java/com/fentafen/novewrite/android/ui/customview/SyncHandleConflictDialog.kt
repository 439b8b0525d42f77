/*
 * Shows a dialog that cannot be cancelled and sets the local and server copies of one conflicting
 * sync record side by side. It builds everything from fragment arguments. onCreateView reads each
 * side's name, content, update time and status flag, shows them with a long date and a status
 * label, and wraps each side in a ConflictSyncData. The two choice buttons and the two preview
 * buttons each pass this dialog and an index to their listeners: 0 for the local side and 1 for
 * the server side. onStart caps the window width, and onViewCreated lets a ThemeFragment parent
 * restyle the views.
 */
package com.fentafen.novewrite.android.ui.customview

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.DialogSyncHandleConflictBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.model.ConflictSyncData
import java.util.Date
import kotlin.math.min
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import ui.dialog.ConflictDetailsClickListener
import ui.dialog.ConflictResultClickListener

/**
 * The opt-in permits the Koin APIs marked internal, which the view model lookup uses.
 */
@OptIn(KoinInternalApi::class)
class SyncHandleConflictDialog : DialogFragment() {

    // Activity-scoped view model resolved through Koin
    private val mainViewModel: MainAppViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // It is first read in onCreateView, so the unsynchronized lazy is only touched on the main
        // thread; requireActivity throws if the dialog is detached.
        val activity = requireActivity()
        resolveViewModel(
            MainAppViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = getKoinScope()
        )
    }
    /**
     * Set in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: DialogSyncHandleConflictBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle("My Custom Dialog")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // The fragment flag is set as well, because DialogFragment applies its own cancelable flag
        // to the dialog. With all three set, neither outside touches nor back presses can close
        // the dialog.
        isCancelable = false
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_sync_handle_conflict,
            container,
            false
        )
        // The header label takes the shared primary color, so it matches the rest of the themed
        // screens.
        binding.tvLabel.setBackgroundColor(mainViewModel.primaryColor)
        //対立データ
        val serverName = requireArguments().getString("serverName", "")
        val serverContent = requireArguments().getString("serverContent", "")
        val serverUpdated = requireArguments().getLong("serverUpdate", 0L)
        val serverStatusFlag = requireArguments().getLong("serverStatusFlag", 0)
        // Missing arguments fall back to "" and 0. An update of 0 is shown as the epoch date.
        // The timestamp keys are "serverUpdate" and "localUpdate".
        val serverData = ConflictSyncData(
            name = serverName,
            content = serverContent,
            update = serverUpdated,
            statusFlag = serverStatusFlag
        )

        //アプリのデータ
        val localName = requireArguments().getString("localName", "")
        val localContent = requireArguments().getString("localContent", "")
        val localUpdated = requireArguments().getLong("localUpdate", 0L)
        val localStatusFlag = requireArguments().getLong("localStatusFlag", 0)
        val localData = ConflictSyncData(
            name = localName,
            content = localContent,
            update = localUpdated,
            statusFlag = localStatusFlag
        )

        with(binding) {
            tvLocalTitle.text = localName
            tvLocalContent.text = localContent
            // Date takes milliseconds since the epoch. The long date format follows the device
            // locale and shows only the date, not the time of day.
            val formattedDateLocal = DateFormat.getLongDateFormat(context)
                .format(Date(localUpdated))
            tvLocalDatetime.text =
                "変更時刻： $formattedDateLocal"
            // A flag of 2 picks the first label, 0 the second and 1 the third; any other value,
            // such as 3, leaves the label empty.
            val localStatus = when {
                localStatusFlag == 2L -> "削除"
                localStatusFlag == 0L -> "追加"
                localStatusFlag == 1L -> "変更"
                else -> ""
            }
            // The binding is named explicitly because the local val localStatusFlag shadows the
            // binding property of the same name inside with.
            binding.localStatusFlag.text = localStatus


            tvServerTitle.text = serverName
            tvServerContent.text = serverContent
            val formattedDateServer = DateFormat.getLongDateFormat(context)
                .format(Date(serverUpdated))
            tvServerDatetime.text = "変更時刻： $formattedDateServer"
            val serverStatus = when {
                serverStatusFlag == 2L -> "削除"
                serverStatusFlag == 0L -> "追加"
                serverStatusFlag == 1L -> "変更"
                else -> ""
            }
            binding.serverStatusFlag.text = serverStatus
            // Both choice listeners receive the same dialog; only the index, 0 for local or 1 for
            // server, tells them apart.
            btnApp.setOnClickListener(
                ConflictResultClickListener(this@SyncHandleConflictDialog, 0))
            btnServer.setOnClickListener(ConflictResultClickListener(this@SyncHandleConflictDialog, 1))
            previewLocal.setOnClickListener(
                ConflictDetailsClickListener(localData, this@SyncHandleConflictDialog, 0))
            previewServer.setOnClickListener(
                ConflictDetailsClickListener(serverData, this@SyncHandleConflictDialog, 1))
        }


        return binding.root

    }

    override fun onStart() {
        super.onStart()
        // The width is applied in onStart, once the dialog window exists. Example: on a 720 px
        // wide screen at density 2, 720 − 64 = 656 is below 720, so the dialog is 656 px wide.
        dialog?.window?.setLayout(
            min(resources.displayMetrics.widthPixels - (32.dpToPx()), 360.dpToPx()),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views are restyled only under a ThemeFragment parent; with any other parent, or none,
        // the safe cast yields null and nothing happens.
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? ThemeFragment)?.calcNeedApplyViews(view as ViewGroup)
    }

    companion object

}
