package com.fentafen.novewrite.ui.diary

import androidx.compose.runtime.internal.ComposableLambdaImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ShareImageCapture {
    /**
     * Suspends the caller until the share block finishes on Dispatchers.Main. The block's result
     * is discarded.
     */
    suspend fun shareComposableImage(
        shareImageService: AndroidShareImageService,
        content: ComposableLambdaImpl,
        fileName: String
    ) {
        // メインスレッドで実行する
        @Suppress("UNCHECKED_CAST")
        withContext(
            Dispatchers.Main,
            `AndroidShareImageService$shareComposableImage$2`(shareImageService, content, fileName, null)
                as suspend CoroutineScope.() -> Any?
        )
    }
}
