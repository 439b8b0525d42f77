/*
 * Replays a call to DiaryShareDialogKt.NovelShareReportDialog with ten arguments captured at
 * construction, when invoked with a Composer and an Integer. invoke forwards every field in
 * constructor order, then the composer. It finishes with flags built by OR-ing changedFlags with 1
 * and normalizing the result with RecomposeScopeImplKt.updateChangedFlags.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fentafen.novewrite.model.UiThemeColor;
import com.fentafen.novewrite.ui.diary.DiaryGraphType;
import com.fentafen.novewrite.ui.diary.DiaryShareDialogKt;
import com.fentafen.novewrite.usecase.NovelDiaryUseCase;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposes the report share dialog with the captured arguments.
public final class DiaryShareDialogContent implements Function2 {


  public final UiThemeColor.DiaryColorSet colors;
  public final long backgroundColor;
  public final List items;
  public final NovelDiaryUseCase.ShowRange showRange;
  public final long startDate;
  public final long endDate;
  public final DiaryGraphType graphType;
  public final Function0 onConfirm;
  public final Function0 onCancel;
  /**
   * Typed as Modifier.Companion, so only the bare companion modifier can be stored here, never a
   * chained one.
   */
  public final Modifier.Companion modifier;
  public final int changedFlags;

  public DiaryShareDialogContent(final UiThemeColor.DiaryColorSet colors, final long backgroundColor, final List items, final NovelDiaryUseCase.ShowRange showRange, final long startDate, final long endDate, final DiaryGraphType graphType, final Function0 onConfirm, final Function0 onCancel, final Modifier.Companion modifier, final int n) {
    this.colors = colors;
    this.backgroundColor = backgroundColor;
    this.items = items;
    this.showRange = showRange;
    this.startDate = startDate;
    this.endDate = endDate;
    this.graphType = graphType;
    this.onConfirm = onConfirm;
    this.onCancel = onCancel;
    this.modifier = modifier;
    this.changedFlags = n;
  }

  @Override
  public final Object invoke(final Object o, final Object o2) {
    final Composer composer = (Composer)o;
    ((Integer)o2).getClass();
    // Example: captured flags of 6 become 7 before normalization, while flags that already have
    // bit 0 set, such as 5, pass the OR unchanged.
    final int n = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);

    DiaryShareDialogKt.NovelShareReportDialog
        (this.colors, this.backgroundColor, this.items, this.showRange, this.startDate, this.endDate, this.graphType, this.onConfirm, this.onCancel, this.modifier, composer, n);
    return Unit.INSTANCE;
  }
}
