package com.fentafen.novewrite.android.ui.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ui.dialog.DialogResultClickListener

/**
 * A message with a positive and an optional negative button. The answer goes to the parent
 * fragment (or the activity) as a ResultListener, under the tag the dialog was shown with; a
 * positive answer carries the dialog's arguments, so values put into the builder's bundle come
 * back with it.
 */
class SimpleDialog : DialogFragment() {

    interface ResultListener {
        fun onSimpleDialogResult(tag: String, result: Result)
    }

    sealed class Result {
        class POSITIVE(val bundle: Bundle?) : Result()
        object NEGATIVE : Result()
    }

    var resultListener: ResultListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        resultListener = parentFragment as? ResultListener ?: context as? ResultListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        val message = arguments.getString(KEY_MESSAGE)
            ?: arguments.getInt(KEY_MESSAGE_ID).takeIf { it != 0 }?.let { getString(it) }
        return AlertDialog.Builder(requireContext()).apply {
            setTitle(arguments.getString(KEY_TITLE))
            setMessage(message)
            setPositiveButton(arguments.getString(KEY_POSITIVE_TEXT), DialogResultClickListener(this@SimpleDialog, 0))
            arguments.getString(KEY_NEGATIVE_TEXT)?.let {
                setNegativeButton(it, DialogResultClickListener(this@SimpleDialog, 2))
            }
        }.create()
    }

    class Builder {
        val bundle = Bundle()

        fun setTitle(title: String = "確認") = bundle.putString(KEY_TITLE, title)

        fun setMessage(message: String) = bundle.putString(KEY_MESSAGE, message)

        fun setPositiveButton(text: String = "OK") = bundle.putString(KEY_POSITIVE_TEXT, text)

        fun setNegativeButton(text: String = "キャンセル") = bundle.putString(KEY_NEGATIVE_TEXT, text)

        fun build() = SimpleDialog().also { it.arguments = bundle }
    }

    companion object {
        const val KEY_TITLE = "KeyTitle"
        const val KEY_MESSAGE = "KeyMessage"
        const val KEY_MESSAGE_ID = "KeyMessageId"
        const val KEY_POSITIVE_TEXT = "KeyPositiveText"
        const val KEY_NEGATIVE_TEXT = "KeyNegativeText"
    }
}
