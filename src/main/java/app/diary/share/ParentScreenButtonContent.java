/*
 * Replays a DiaryTab call with a captured title, enabled flag, three long color values, a modifier
 * and a click callback. The callback is only handed on to DiaryTab and is never called here. The
 * flags passed on each replay come from a constant rather than a stored mask.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fentafen.novewrite.ui.diary.DiaryParentScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ParentScreenButtonContent implements Function2 {
    public final String title;
    public final boolean enabled;
    /**
     * Text, background and border colors are held as raw long values and forwarded in that order.
     */
    public final long textColor;
    public final long backgroundColor;
    public final long borderColor;
    public final Modifier modifier;
    /**
     * Click handler passed through untouched; invoking this object does not fire it.
     */
    public final Function0 onClick;
    public ParentScreenButtonContent(String title, boolean enabled, long textColor, long backgroundColor,
                                    long borderColor, Modifier modifier, Function0 onClick, int changed) {
        this.title = title;
        this.enabled = enabled;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.modifier = modifier;
        this.onClick = onClick;
    }
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();
        // The mask is built from the constant 7 (binary 111), so every replay hands DiaryTab the
        // same flags whatever the first call received.
        DiaryParentScreenKt.DiaryTab(title, enabled, textColor, backgroundColor, borderColor, modifier, onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(7));
        return Unit.INSTANCE;
    }
}
