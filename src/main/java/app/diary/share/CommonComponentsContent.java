/*
 * Wraps one call to DiarySharePrompt so the Compose runtime can run it again later. The
 * constructor captures the colors, the enabled flag, the modifier and a changed mask. When the
 * runtime invokes the object with a composer, it replays the call with those same values.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fentafen.novewrite.model.UiThemeColor;
import com.fentafen.novewrite.ui.diary.DiaryCommonComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CommonComponentsContent implements Function2 {
    public final UiThemeColor.DiaryColorSet colors;
    public final boolean enabled;
    public final Modifier modifier;
    /**
     * Mask captured at creation; it is ORed with 1 before it reaches the replayed call, so 6
     * (binary 110) becomes 7 and 7 stays 7.
     */
    public final int changed;
    public CommonComponentsContent(UiThemeColor.DiaryColorSet colors, boolean enabled, Modifier modifier, int changed) {
        this.colors = colors;
        this.enabled = enabled;
        this.modifier = modifier;
        this.changed = changed;
    }
    /**
     * Casts the first argument to Composer and unboxes the second as Integer, so any other type
     * throws ClassCastException. It always returns Unit.
     */
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();
        // updateChangedFlags gets the adjusted mask, and the final 0 is passed unchanged as the
        // second mask.
        DiaryCommonComponentsKt.DiarySharePrompt(colors, enabled, modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1), 0);
        return Unit.INSTANCE;
    }
}
