/*
 * Renders one of two Compose screens from a single untyped MutableState, chosen by kind. Kind 0
 * reads the state as a number for a counter label and shows two buttons whose handlers are
 * CounterClickAction instances sharing that same state. Any other kind reads the state as a
 * DiaryUiState and passes its fields to DiaryStatsSection. Reading state.value during composition
 * makes either branch recompose when the value changes.
 */
package app.report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.text.AppHelpers

import com.fentafen.novewrite.ui.diary.DiaryStatsSection
import com.fentafen.novewrite.ui.diary.DiaryUiState

// kind 0 shows the counter test screen backed by an Int state,
// any other value shows the diary share section backed by a DiaryUiState.
class CounterScreenContent(private val state: MutableState<*>, private val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                Column(
                    modifier = Modifier.fillMaxSize().background(Color.White).padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text("Compose Multiplatform Test", style = MaterialTheme.typography.headlineMedium)
                    Spacer(modifier = Modifier.height(24.dp))
                    // The value must be a Number or the cast throws ClassCastException, and toInt
                    // truncates a Long or Double, so 3.9 shows as 3.
                    Text(
                        AppHelpers.formatIntString((state.value as Number).toInt(), "Counter: "),
                        style = MaterialTheme.typography.titleLarge,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // remember with no keys builds each action once and keeps it across
                    // recompositions, so it stays bound to the state given at first composition;
                    // the second argument, 0 or 1, is all that tells the two actions apart.
                    Button(onClick = remember { CounterClickAction(state, 0) }) {
                        Text("Increment")
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Button(onClick = remember { CounterClickAction(state, 1) }) {
                        Text("Decrement")
                    }
                }
            }
            else -> {
                // A nonzero kind with any other value in the state throws ClassCastException here.
                val uiState = state.value as DiaryUiState
                DiaryStatsSection(
                    uiState.date,
                    uiState.text,
                    uiState.textCount.charCount,
                    uiState.textCount.lineCount,
                    uiState.title,
                )
            }
        }
    }
}
