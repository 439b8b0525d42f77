/*
 * Captures the arguments of a RangeButton call, namely a title, an enabled flag, a click callback,
 * a color set, one extra long color and a modifier. It replays that call each time the Compose
 * runtime invokes it with a composer, adjusting the stored mask with an OR of 1 and
 * updateChangedFlags.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fentafen.novewrite.model.UiThemeColor;
import com.fentafen.novewrite.ui.diary.DiaryReportScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReportSectionContent implements Function2 {
    public final String title;
    public final boolean enabled;
    public final Function0 onClick;
    public final UiThemeColor.DiaryColorSet colors;
    /**
     * A single long color passed after the color set, separate from the colors inside it.
     */
    public final long color;
    public final Modifier modifier;
    public final int changed;
    public ReportSectionContent(String title, boolean enabled, Function0 onClick, UiThemeColor.DiaryColorSet colors,
                               long color, Modifier modifier, int changed) {
        this.title = title;
        this.enabled = enabled;
        this.onClick = onClick;
        this.colors = colors;
        this.color = color;
        this.modifier = modifier;
        this.changed = changed;
    }
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();
        // The callback goes to RangeButton as the third argument and is not called here.
        DiaryReportScreenKt.RangeButton(title, enabled, onClick, colors, color, modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
