/*
 * Captures the arguments of a DiaryTitleCard call and replays that call when the Compose runtime
 * invokes the object with a composer. Two masks travel with it: changed is ORed with 1 and run
 * through updateChangedFlags, while changedExtra is forwarded exactly as stored.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fentafen.novewrite.model.UiThemeColor;
import com.fentafen.novewrite.ui.diary.DiaryCommonComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CommonTextContent implements Function2 {
    public final String text;
    public final UiThemeColor.DiaryColorSet colors;
    public final Modifier.Companion modifier;
    /**
     * Start and end padding are kept as raw floats and passed through unchanged, in this order,
     * after the modifier.
     */
    public final float startPadding;
    public final float endPadding;
    public final int changed;
    /**
     * Second mask; the call receives it untouched as its last argument.
     */
    public final int changedExtra;
    public CommonTextContent(String text, UiThemeColor.DiaryColorSet colors, Modifier.Companion modifier,
                             float startPadding, float endPadding, int changed, int changedExtra) {
        this.text = text;
        this.colors = colors;
        this.modifier = modifier;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.changed = changed;
        this.changedExtra = changedExtra;
    }
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();
        // The argument order matters: text, colors, modifier, start padding, end padding,
        // composer, then the two masks.
        DiaryCommonComponentsKt.DiaryTitleCard(text, colors, modifier, startPadding, endPadding, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedExtra);
        return Unit.INSTANCE;
    }
}
