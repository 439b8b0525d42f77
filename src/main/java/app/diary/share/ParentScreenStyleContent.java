/*
 * Captures the arguments of a DiaryTabBar call, namely an int style, three long color values and a
 * selection callback. Each time the Compose runtime invokes the object with a composer it replays
 * the call, adjusting the stored mask by ORing it with 1 and passing it through
 * updateChangedFlags.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fentafen.novewrite.ui.diary.DiaryParentScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ParentScreenStyleContent implements Function2 {
    public final int style;
    public final long primaryColor;
    public final long secondaryColor;
    public final long accentColor;
    /**
     * Selection callback forwarded to DiaryTabBar; this class never calls it.
     */
    public final Function1 onSelect;
    public final int changed;
    public ParentScreenStyleContent(int style, long primaryColor, long secondaryColor, long accentColor,
                                   Function1 onSelect, int changed) {
        this.style = style;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.accentColor = accentColor;
        this.onSelect = onSelect;
        this.changed = changed;
    }
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();
        // With changed = 0 the call receives updateChangedFlags(1), and with changed = 3 it
        // receives updateChangedFlags(3).
        DiaryParentScreenKt.DiaryTabBar(style, primaryColor, secondaryColor, accentColor, onSelect, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
