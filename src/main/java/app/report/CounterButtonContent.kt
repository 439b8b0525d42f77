package app.report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// kind 0 renders the increment button label, any other value the decrement label.
class CounterButtonContent(private val kind: Int) {
    @Composable
    operator fun invoke(row: RowScope) {
        // Only kind picks the label; every value other than 0 shows Decrement.
        when (kind) {
            0 -> Text("Increment")
            else -> Text("Decrement")
        }
    }
}
