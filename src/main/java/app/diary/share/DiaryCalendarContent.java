/*
 * Replays a calendar-grid composable call with arguments captured at construction, as a Function2
 * that takes a Composer and an Integer. Mode 0 calls DiaryCalendarScreenKt.CalendarGrid, and every
 * other mode value calls DiaryShareComponentsKt.DiaryCalendarGrid. Both get the same four captured
 * values plus the composer, and flags made by OR-ing changedFlags with 1 and passing the result
 * through RecomposeScopeImplKt.updateChangedFlags.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fentafen.novewrite.model.UiThemeColor;
import com.fentafen.novewrite.ui.diary.DiaryCalendarData;
import com.fentafen.novewrite.ui.diary.DiaryCalendarScreenKt;
import com.fentafen.novewrite.ui.diary.DiaryShareComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes the calendar grid (mode 0) or the share calendar grid (other modes).
public final class DiaryCalendarContent implements Function2 {

  /**
   * Set by the caller. Only 0 is tested, so 1, -1 or 7 all reach the share grid.
   */
  public final int mode;

  public final DiaryCalendarData data;
  public final UiThemeColor.DiaryColorSet colors;
  public final long tint;
  public final Modifier modifier;
  /**
   * Kept as given to the constructor. Each invoke derives the flags it passes from this value
   * afresh, so the field itself never changes.
   */
  public final int changedFlags;

  public DiaryCalendarContent(
      final DiaryCalendarData data,
      final UiThemeColor.DiaryColorSet colors,
      final long tint,
      final Modifier modifier,
      final int changedFlags,
      final int mode
  ) {
    this.mode = mode;
    this.data = data;
    this.colors = colors;
    this.tint = tint;
    this.modifier = modifier;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(
      final Object composer,
      final Object unused
  ) {
    // The second argument is checked but not read: null throws NullPointerException and a
    // non-Integer throws ClassCastException.
    switch (mode) {
      default:
        final Composer composer2 = (Composer)composer;
        ((Integer)unused).getClass();
        final int n2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
        DiaryShareComponentsKt.DiaryCalendarGrid
            (data, colors, tint, modifier, composer2, n2);

        return Unit.INSTANCE;
      case 0:
        final Composer composer1 = (Composer)composer;
        ((Integer)unused).getClass();
        final int n = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
        DiaryCalendarScreenKt.CalendarGrid
            (this.data, this.colors, this.tint, this.modifier, composer1, n);

        return Unit.INSTANCE;
    }

  }
}
