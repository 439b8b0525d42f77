/*
 * Replays a day-cell composable with arguments captured at construction when invoked with a
 * Composer and an Integer. Mode 0 calls DiaryCalendarScreenKt.DayCell, and every other mode calls
 * DiaryShareComponentsKt.DiaryDayCell. Both receive the same eight values in the same order,
 * followed by the composer and flags built by OR-ing changedFlags with 1 and normalizing the
 * result through RecomposeScopeImplKt.updateChangedFlags.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fentafen.novewrite.model.UiThemeColor;
import com.fentafen.novewrite.ui.diary.DiaryCalendarScreenKt;
import com.fentafen.novewrite.ui.diary.DiaryShareComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes a calendar day cell (mode 0) or a share day cell (other modes).
public final class DiaryComponentContent implements Function2 {
  public final int mode;

  public final int width;
  public final long startValue;
  public final long endValue;
  public final boolean enabled;
  public final boolean selected;
  public final UiThemeColor.DiaryColorSet colors;
  public final long textColor;
  public final Modifier modifier;

  public final int changedFlags;

  /**
   * valueStart and valueEnd are stored as startValue and endValue, n becomes changedFlags, and
   * mode picks the target composable.
   */
  public DiaryComponentContent(
      final int width, final long valueStart, final long valueEnd, final boolean enabled, final boolean selected, final UiThemeColor.DiaryColorSet colors, final long textColor, final Modifier modifier, final int n, final int mode) {
    this.mode = mode;
    this.width = width;
    this.startValue = valueStart;
    this.endValue = valueEnd;
    this.enabled = enabled;
    this.selected = selected;
    this.colors = colors;
    this.textColor = textColor;
    this.modifier = modifier;
    this.changedFlags = n;
  }
  @Override
  public final Object invoke(
      final Object composer, final Object n
  ) {

    // The second argument is only type-checked: null throws NullPointerException and a non-Integer
    // throws ClassCastException before either composable runs.
    switch (mode) {
      case 0:
        final Composer composer1 = (Composer)composer;
        ((Integer)n).getClass();
        final int n2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
        DiaryCalendarScreenKt.DayCell
            (width, startValue, endValue, enabled, selected, colors, textColor, modifier, composer1, n2);
        return Unit.INSTANCE;
      default:
        final Composer rComposer = (Composer)composer;
        ((Integer)n).getClass();
        final int rn2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);

        DiaryShareComponentsKt.DiaryDayCell
            (width, startValue, endValue, enabled, selected, colors, textColor, modifier, rComposer, rn2);
        return Unit.INSTANCE;
    }
  }
}
