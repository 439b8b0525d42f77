/*
 * Captures the arguments of a GraphTypeChip call, namely a label, an enabled flag, a click
 * callback and a color set. When the Compose runtime invokes it with a composer, it replays the
 * call with those same values. The stored mask is ORed with 1 before updateChangedFlags.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fentafen.novewrite.model.UiThemeColor;
import com.fentafen.novewrite.ui.diary.DiaryReportScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReportHeaderContent implements Function2 {
    public final String title;
    public final boolean enabled;
    /**
     * Click callback handed to GraphTypeChip unchanged; this object does not invoke it.
     */
    public final Function0 onClick;
    public final UiThemeColor.DiaryColorSet colors;
    public final int changed;
    public ReportHeaderContent(String title, boolean enabled, Function0 onClick,
                              UiThemeColor.DiaryColorSet colors, int changed) {
        this.title = title;
        this.enabled = enabled;
        this.onClick = onClick;
        this.colors = colors;
        this.changed = changed;
    }
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();
        // Argument order is title, flag, callback, colors, composer, mask.
        DiaryReportScreenKt.GraphTypeChip(title, enabled, onClick, colors, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
