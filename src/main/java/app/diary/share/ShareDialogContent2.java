/*
 * Captures every argument of a NovelShareCalendarDialog call and replays it when the Compose
 * runtime invokes the object with a composer. The arguments are a color set, three long colors,
 * calendar data, an int index, dismiss and share callbacks and a modifier. Neither callback is
 * called here; both are handed to the dialog as they are. The stored mask is ORed with 1 and
 * passed through updateChangedFlags.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fentafen.novewrite.model.UiThemeColor;
import com.fentafen.novewrite.ui.diary.DiaryCalendarData;
import com.fentafen.novewrite.ui.diary.DiaryShareDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShareDialogContent2 implements Function2 {
    public final UiThemeColor.DiaryColorSet colors;
    /**
     * The three long colors are not adjacent in the argument list: primary comes before the
     * calendar data, and background and accent come after it.
     */
    public final long primaryColor;
    public final DiaryCalendarData calendarData;
    public final long backgroundColor;
    public final long accentColor;
    public final int index;
    /**
     * Dismiss and share handlers are forwarded in this order, dismiss first.
     */
    public final Function0 onDismiss;
    public final Function0 onShare;
    /**
     * Typed as Modifier.Companion, so only the companion modifier object can be stored, not a
     * chained modifier.
     */
    public final Modifier.Companion modifier;
    public final int changed;
    public ShareDialogContent2(UiThemeColor.DiaryColorSet colors, long primaryColor, DiaryCalendarData calendarData,
                              long backgroundColor, long accentColor, int index,
                              Function0 onDismiss, Function0 onShare,
                              Modifier.Companion modifier, int changed) {
        this.colors = colors;
        this.primaryColor = primaryColor;
        this.calendarData = calendarData;
        this.backgroundColor = backgroundColor;
        this.accentColor = accentColor;
        this.index = index;
        this.onDismiss = onDismiss;
        this.onShare = onShare;
        this.modifier = modifier;
        this.changed = changed;
    }
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();
        // For example, changed = 2 becomes 3 before updateChangedFlags.
        DiaryShareDialogKt.NovelShareCalendarDialog(colors, primaryColor, calendarData, backgroundColor, accentColor, index, onDismiss, onShare, modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
