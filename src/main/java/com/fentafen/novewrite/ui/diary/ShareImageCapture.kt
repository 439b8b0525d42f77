/*
 * Hands a ComposableLambda to a share service that takes a plain composable function, always
 * switching to the main dispatcher for the call.
 */
package com.fentafen.novewrite.ui.diary

import androidx.compose.runtime.internal.ComposableLambda

import androidx.compose.runtime.Composable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ShareImageCapture {
    suspend fun shareComposableImage(
        shareImageService: AndroidShareImageService,
        content: ComposableLambda,
        fileName: String
    ) {
        // メインスレッドで実行する
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main) {
            // withContext resumes the caller only after this block returns on the main thread.
            shareImageService.shareComposableImage(content as @Composable () -> Unit, fileName)
        }
    }
}
