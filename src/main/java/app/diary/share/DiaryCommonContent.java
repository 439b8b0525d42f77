/*
 * Replays one of two composables with arguments captured at construction. The constructor taking a
 * Function0 fixes mode 0, and invoke then calls DiaryCommonComponentsKt.DiaryShareButton. The
 * constructor taking a ShowRange and a Function1 fixes mode 1, and invoke then calls
 * DiaryReportScreenKt.RangeSelector. The untyped fields first and second hold different types per
 * mode and are cast back in invoke. Both paths OR changedFlags with 1 and normalize the result
 * through RecomposeScopeImplKt.updateChangedFlags before the call.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fentafen.novewrite.model.UiThemeColor;
import com.fentafen.novewrite.ui.diary.DiaryCommonComponentsKt;
import com.fentafen.novewrite.ui.diary.DiaryReportScreenKt;
import com.fentafen.novewrite.usecase.NovelDiaryUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposes the share button (mode 0) or the range selector (mode 1).
public final class DiaryCommonContent implements Function2 {

  public final int mode;

  /**
   * Holds a Function0 in mode 0 and a ShowRange in mode 1. The casts in invoke hold only because
   * mode is fixed by the same constructor that stored this value.
   */
  public final Object first;
  /**
   * Holds a Modifier in mode 0 and a Function1 in mode 1.
   */
  public final Object second;
  public final UiThemeColor.DiaryColorSet colors;
  public final long tint;
  public final int changedFlags;

  public DiaryCommonContent(
      final NovelDiaryUseCase.ShowRange first,
      final Function1 second,
      final UiThemeColor.DiaryColorSet colors,
      final long tint,
      final int changedFlags
  ) {
    this.mode = 1;
    this.first = first;
    this.second = second;
    this.colors = colors;
    this.tint = tint;
    this.changedFlags = changedFlags;
  }

  public DiaryCommonContent(
      final Function0 first,
      final UiThemeColor.DiaryColorSet colors,
      final long tint,
      final Modifier second,
      final int changedFlags
  ) {
    this.mode = 0;
    this.first = first;
    this.second = second;
    this.colors = colors;
    this.tint = tint;
    this.changedFlags = changedFlags;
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

        final int n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);

        DiaryCommonComponentsKt.DiaryShareButton
            (
                (Function0) this.first,
                this.colors,
                this.tint,
                (Modifier) this.second,
                composer1,
                n
                                                );
        return Unit.INSTANCE;
      // Only mode 1 reaches this branch, because no constructor assigns any other value to mode.
      // RangeSelector receives no modifier.
      default:
        final Composer composer2 = (Composer)composer;
        ((Integer)unused).getClass();
        final int n2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
        DiaryReportScreenKt.RangeSelector(
            (NovelDiaryUseCase.ShowRange) this.first, (Function1) this.second,
            this.colors, this.tint,composer2,n2);
        return Unit.INSTANCE;
    }
  }
}
