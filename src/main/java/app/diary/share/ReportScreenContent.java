/*
 * Replays a DateRangeText call with three captured long colors. The stored index chooses a switch
 * branch, but both branches make the identical call, so any index gives the same output. The mask
 * is always built from the constant 1 rather than a stored value.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fentafen.novewrite.ui.diary.DiaryReportScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportScreenContent implements Function2 {
    /**
     * Branch selector; 0 takes the first case and every other value, negatives included, takes
     * default.
     */
    public final int index;
    public final long primaryColor;
    public final long secondaryColor;
    public final long accentColor;
    /**
     * Index is the last parameter even though it is the first field assigned.
     */
    public ReportScreenContent(long primaryColor, long secondaryColor, long accentColor, int changed, int index) {
        this.index = index;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.accentColor = accentColor;
    }
    @Override
    public final Object invoke(Object composer, Object i) {
        // Example: index 0 and index 9 both end in DateRangeText with the same three colors and
        // updateChangedFlags(1).
        switch (this.index) {
            case 0 -> {
                Composer composer2 = (Composer) composer;
                ((Integer) i).intValue();
                DiaryReportScreenKt.DateRangeText(primaryColor, secondaryColor, accentColor, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer2 = (Composer) composer;
                ((Integer) i).intValue();
                DiaryReportScreenKt.DateRangeText(primaryColor, secondaryColor, accentColor, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
