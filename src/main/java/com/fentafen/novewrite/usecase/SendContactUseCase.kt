package com.fentafen.novewrite.usecase

/**
 * One contact message: its kind (the chosen radio button's text), the attached files (names
 * under the app's cache directory) and the message text.
 */
data class SendContactParams(
    val type: String,
    val files: List<String>,
    val message: String,
)

interface SendContactUseCase {
    /** True when the server took the message. */
    suspend fun send(params: SendContactParams): Boolean
}
