/*
 * Runs the use case's reformat on the raw text and hands the editor's Editable to a
 * ReformatCallback. Any RuntimeException is logged, and Unit is returned instead of throwing.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import android.text.Editable
import app.client.engine.ReformatCallback
import timber.log.Timber

internal suspend fun PageEditViewModel.reformatTextSafely(
    threadGroupId: Int,
    rawText: String,
    concat: Boolean,
    convert: Boolean,
    ruby: Boolean,
    editable: Editable,
): Any? {
    return try {
        // The convert flag is passed as mixeddown and ruby as keepWidth; concat passes through
        // unchanged.
        textConvertUseCase.reformat(
            threadGroupId = threadGroupId,
            rawStr = rawText,
            concat = concat,
            mixeddown = convert,
            keepWidth = ruby,
            onReformatFinished = ReformatCallback(editable, 1),
        )
    } catch (e: RuntimeException) {
        Timber.e(e)
        Unit
    }
}
