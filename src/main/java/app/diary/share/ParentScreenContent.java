/*
 * Replays a DiaryParentScreen call with a captured screen model, tab index, enabled flag and
 * background color. Each call from the Compose runtime passes these unchanged, with a mask built
 * from a fixed value.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fentafen.novewrite.ui.diary.DiaryParentScreenKt;
import com.fentafen.novewrite.ui.diary.DiaryScreenModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParentScreenContent implements Function2 {
    public final DiaryScreenModel screenModel;
    /**
     * Tab position forwarded as-is; no range check happens here.
     */
    public final int tabIndex;
    public final boolean enabled;
    public final long backgroundColor;
    public ParentScreenContent(DiaryScreenModel screenModel, int tabIndex, boolean enabled, long backgroundColor, int changed) {
        this.screenModel = screenModel;
        this.tabIndex = tabIndex;
        this.enabled = enabled;
        this.backgroundColor = backgroundColor;
    }
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();
        // The flags come from the constant 9 (binary 1001), so they are the same on every replay.
        DiaryParentScreenKt.DiaryParentScreen(screenModel, tabIndex, enabled, backgroundColor, composer2, RecomposeScopeImplKt.updateChangedFlags(9));
        return Unit.INSTANCE;
    }
}
