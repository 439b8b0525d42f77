/*
 * Replays a DiaryStatsSection call with a captured list of items, a show range, two long colors, a
 * graph type and a modifier. On each invocation by the Compose runtime, these go back to the stats
 * section unchanged, with a mask built from the constant 1.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fentafen.novewrite.ui.diary.DiaryGraphType;
import com.fentafen.novewrite.ui.diary.DiaryShareComponentsKt;
import com.fentafen.novewrite.usecase.NovelDiaryUseCase;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShareComponentsContent implements Function2 {
    /**
     * Raw List passed straight through; its element type and contents are not checked here.
     */
    public final List items;
    public final NovelDiaryUseCase.ShowRange range;
    public final long primaryColor;
    public final long secondaryColor;
    /**
     * Graph type stored apart from the range, so the section receives both choices independently.
     */
    public final DiaryGraphType graphType;
    public final Modifier modifier;
    public ShareComponentsContent(List items, NovelDiaryUseCase.ShowRange range, long primaryColor, long secondaryColor,
                                 DiaryGraphType graphType, Modifier modifier, int changed) {
        this.items = items;
        this.range = range;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.graphType = graphType;
        this.modifier = modifier;
    }
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();
        // The order is items, range, primary color, secondary color, graph type, modifier,
        // composer, mask. Swapping the two longs would swap the colors without any compile error.
        DiaryShareComponentsKt.DiaryStatsSection(items, range, primaryColor, secondaryColor, graphType, modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
