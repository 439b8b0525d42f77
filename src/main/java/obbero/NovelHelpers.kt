/*
 * Bridges interface-typed callers to concrete implementations by casting and then delegating. The
 * path helpers add shapes through AndroidPath, and convertText runs convertForSite with its
 * boolean argument fixed to false. saveTheme stamps and normalizes a theme, saves it, and then
 * updates the owning novel's timestamp.
 */
package obbero

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Path

import com.fentafen.novewrite.model.SiteType
import com.fentafen.novewrite.model.Theme
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.ThemeRepositoryImpl
import com.fentafen.novewrite.usecase.TextConvertUseCase
import com.fentafen.novewrite.usecase.TextConvertUseCaseImpl
import com.fentafen.novewrite.usecase.ThemeUseCase
import com.fentafen.novewrite.usecase.ThemeUseCaseImpl

import kotlinx.datetime.Clock

fun addRect(path: Path, rect: Rect) {
    // Each cast throws ClassCastException when the argument is a different implementation.
    path as AndroidPath
    path.addRect(rect)
}

fun addRoundRect(path: Path, rect: RoundRect) {
    path as AndroidPath
    path.addRoundRect(rect)
}

fun convertText(useCase: TextConvertUseCase, text: String, type: SiteType, targetType: SiteType): String {
    return (useCase as TextConvertUseCaseImpl).convertForSite(text, type, false, targetType)
}

fun saveTheme(useCase: ThemeUseCase, theme: Theme) {
    val impl = useCase as ThemeUseCaseImpl
    // The current time in epoch milliseconds becomes the saved theme's updateDate.
    val currentTime = Clock.System.now().toEpochMilliseconds()

    // A theme without an id gets flag 0; flag 3 is stored as 1
    var cleanedFlag = if (theme.id == 0L) {
        0L
    } else {
        // For example, an id of 5 with flag 3 saves flag 1, while flag 2 passes through unchanged.
        if (3L == theme.status_flag) {
            1L
        } else {
            theme.status_flag
        }
    }

    // copy leaves the caller's theme untouched, and the novel timestamp update afterwards reads
    // novelId from that original.
    val readyForSave = theme.copy(status_flag = cleanedFlag, updateDate = currentTime)

    (impl.themeRepository as ThemeRepositoryImpl).saveTheme(readyForSave)
    (impl.novelRepository as NovelRepositoryImpl).updateNovelTimestamp(theme.novelId)
}
