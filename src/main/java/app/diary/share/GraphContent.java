/*
 * Serves as the replay function for two chart composables, with the stored index choosing between
 * them. Indexes 0 and 1 call DiaryCountChart, and index 2 or any other value calls DiaryTimeGraph.
 * Both paths get the same captured items, range, colors, flag, modifier, bounds and masks in the
 * same order. Only changed is adjusted by ORing with 1 and updateChangedFlags; changedExtra passes
 * through as stored.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fentafen.novewrite.model.UiThemeColor;
import com.fentafen.novewrite.ui.diary.DiaryCountGraphKt;
import com.fentafen.novewrite.ui.diary.DiaryTimeGraphKt;
import com.fentafen.novewrite.usecase.NovelDiaryUseCase;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GraphContent implements Function2 {
    /**
     * Chart selector; values outside 0 to 2, including negatives, fall into the time-graph branch.
     */
    public final int index;
    public final List items;
    public final NovelDiaryUseCase.ShowRange range;
    public final UiThemeColor.DiaryColorSet colors;
    public final boolean selected;
    public final Modifier modifier;
    /**
     * Boxed Float bounds, so a null passed to the constructor reaches the chart call as null.
     */
    public final Float minValue;
    public final Float maxValue;
    public final int changed;
    public final int changedExtra;
    /**
     * Index is the last parameter but the first field set, and the enabled argument is stored in
     * the field named selected.
     */
    public GraphContent(List items, NovelDiaryUseCase.ShowRange range, UiThemeColor.DiaryColorSet colors,
                        boolean enabled, Modifier modifier, Float minValue, Float maxValue,
                        int changed, int changedExtra, int index) {
        this.index = index;
        this.items = items;
        this.range = range;
        this.colors = colors;
        this.selected = enabled;
        this.modifier = modifier;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.changed = changed;
        this.changedExtra = changedExtra;
    }
    @Override
    public final Object invoke(Object composer, Object i) {
        // Example: index 1 takes the second branch and draws DiaryCountChart, while index 7
        // reaches default and draws DiaryTimeGraph.
        switch (this.index) {
            case 0 -> {
                Composer composer2 = (Composer) composer;
                ((Integer) i).intValue();
                // The mask math is the same in every branch, for example changed 4 becomes 5
                // before updateChangedFlags.
                DiaryCountGraphKt.DiaryCountChart(items, range, colors, selected, modifier, minValue, maxValue, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedExtra);
                return Unit.INSTANCE;
            }
            case 1 -> {
                Composer composer2 = (Composer) composer;
                ((Integer) i).intValue();
                DiaryCountGraphKt.DiaryCountChart(items, range, colors, selected, modifier, minValue, maxValue, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedExtra);
                return Unit.INSTANCE;
            }
            case 2 -> {
                Composer composer2 = (Composer) composer;
                ((Integer) i).intValue();
                // The time graph receives exactly the same argument list as the count chart.
                DiaryTimeGraphKt.DiaryTimeGraph(items, range, colors, selected, modifier, minValue, maxValue, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedExtra);
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer2 = (Composer) composer;
                ((Integer) i).intValue();
                DiaryTimeGraphKt.DiaryTimeGraph(items, range, colors, selected, modifier, minValue, maxValue, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedExtra);
                return Unit.INSTANCE;
            }
        }
    }
}
