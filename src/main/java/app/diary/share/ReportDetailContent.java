/*
 * Replays a StatItem call for the diary report using a captured title, two long colors, a color
 * set and a subtitle. When the Compose runtime invokes it with a composer, the same values are
 * passed again in the same order. The mask is the stored one ORed with 1 and run through
 * updateChangedFlags.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fentafen.novewrite.model.UiThemeColor;
import com.fentafen.novewrite.ui.diary.DiaryReportScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportDetailContent implements Function2 {
    /**
     * Title and subtitle are separate strings that sit at opposite ends of the argument list:
     * title first, subtitle last before the composer.
     */
    public final String title;
    public final long primaryColor;
    public final long secondaryColor;
    public final UiThemeColor.DiaryColorSet colors;
    public final String subtitle;
    public final int changed;
    public ReportDetailContent(String title, long primaryColor, long secondaryColor,
                              UiThemeColor.DiaryColorSet colors, String subtitle, int changed) {
        this.title = title;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.colors = colors;
        this.subtitle = subtitle;
        this.changed = changed;
    }
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();
        // A changed value of 8 reaches updateChangedFlags as 9.
        DiaryReportScreenKt.StatItem(title, primaryColor, secondaryColor, colors, subtitle, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
