/*
 * Replays one of two screen-level composables with a DiaryScreenModel and four values captured at
 * construction. Mode 0 calls DiaryCalendarScreenKt.DiaryCalendarContent, and every other mode
 * calls DiaryReportScreenKt.DiaryReportScreen. Each receives the same arguments in the same order.
 * Both branches pass the constant 9 through RecomposeScopeImplKt.updateChangedFlags instead of any
 * captured flags.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fentafen.novewrite.ui.diary.DiaryCalendarScreenKt;
import com.fentafen.novewrite.ui.diary.DiaryReportScreenKt;
import com.fentafen.novewrite.ui.diary.DiaryScreenModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes the calendar content (mode 0) or the report screen (other modes).
public final class DiaryScreenContent implements Function2 {

  /**
   * Only 0 is tested, so every other value, positive or negative, selects the report screen.
   */
  public final int mode;
  public final DiaryScreenModel model;
  public final int month;
  public final boolean enabled;
  public final long tint;
  public final Modifier modifier;

  public DiaryScreenContent(
      final DiaryScreenModel model,
      final int month,
      final boolean enabled,
      final long tint,
      final Modifier modifier,
      final int n,
      final int mode
  ) {
    this.mode = mode;
    this.model = model;
    this.month = month;
    this.enabled = enabled;
    this.tint = tint;
    this.modifier = modifier;
  }

  @Override
  public final Object invoke(
      final Object composer,
      final Object unused
  ) {
    switch (mode) {
      case 0:
        final Composer composer1 = (Composer)composer;
        ((Integer)unused).getClass();
        // The flags are the same fixed value on every call, whatever the second argument held.
        // That argument is only checked to be a non-null Integer.
        final int changed = RecomposeScopeImplKt.updateChangedFlags(9);
        final DiaryScreenModel model = this.model;
        final int month = this.month;
        final boolean enabled = this.enabled;
        final long tint = this.tint;
        final Modifier modifier = this.modifier;
        DiaryCalendarScreenKt.DiaryCalendarContent
            (model, month, enabled, tint, modifier, composer1, changed);
        return Unit.INSTANCE;
      default:
        final Composer composer2 = (Composer)composer;
        ((Integer)unused).getClass();
        // Identical to the mode 0 branch except for the composable called. A change to one
        // branch's arguments or flags has to be mirrored here to keep the two screens in step.
        final int changed2 = RecomposeScopeImplKt.updateChangedFlags(9);
        final DiaryScreenModel model2 = this.model;
        final int month2 = this.month;
        final boolean enabled2 = this.enabled;
        final long tint2 = this.tint;
        final Modifier modifier2 = this.modifier;

        DiaryReportScreenKt.DiaryReportScreen
            (model2, month2, enabled2,tint2, modifier2, composer2, changed2);
        return Unit.INSTANCE;
    }
  }
}
