/*
 * Replays a DiaryCalendarSection call with captured calendar data, two long colors, an int index
 * and a modifier. Each time the Compose runtime invokes it with a composer, the same values are
 * passed again in the same order. The mask is built from the constant 1.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fentafen.novewrite.ui.diary.DiaryCalendarData;
import com.fentafen.novewrite.ui.diary.DiaryShareComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShareCalendarContent implements Function2 {
    public final DiaryCalendarData calendarData;
    public final long primaryColor;
    public final long secondaryColor;
    /**
     * Passed as the fourth argument to the calendar section; nothing here reads or checks it.
     */
    public final int index;
    public final Modifier modifier;
    public ShareCalendarContent(DiaryCalendarData calendarData, long primaryColor, long secondaryColor,
                                int index, Modifier modifier, int changed) {
        this.calendarData = calendarData;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.index = index;
        this.modifier = modifier;
    }
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();
        // Every replay passes updateChangedFlags(1), whatever mask the original call had.
        DiaryShareComponentsKt.DiaryCalendarSection(calendarData, primaryColor, secondaryColor, index, modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
