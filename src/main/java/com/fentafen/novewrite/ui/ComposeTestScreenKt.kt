/*
 * Shows a Material3 filled button and an outlined button inside MaterialTheme. Both share one
 * remembered counter that each click increments, and the counter survives recomposition.
 */
package com.fentafen.novewrite.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
fun ComposeTestScreen() {
    var counter by remember { mutableStateOf(0) }

    MaterialTheme {
        androidx.compose.material3.Button(onClick = { counter++ }) {
            Text("Clone Material3 Button")
        }
        androidx.compose.material3.OutlinedButton(onClick = { counter++ }) {
            Text("Clone OutlinedButton")
        }
    }
}
