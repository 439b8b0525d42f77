/*
 * Replays one of two composables, chosen by which constructor built the object. The
 * DrawableResource/AnnotatedString constructor sets mode 0, and invoke then calls
 * DiaryCalendarScreenKt.StatItem. The DiaryGraphType/List constructor sets mode 1, and invoke then
 * calls DiaryReportScreenKt.GraphContent. Three untyped fields carry the per-mode arguments and
 * are cast back in invoke. Each branch passes a fixed constant through
 * RecomposeScopeImplKt.updateChangedFlags rather than stored flags.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import com.fentafen.novewrite.model.UiThemeColor;
import com.fentafen.novewrite.ui.diary.DiaryCalendarScreenKt;
import com.fentafen.novewrite.ui.diary.DiaryGraphType;
import com.fentafen.novewrite.ui.diary.DiaryReportScreenKt;
import com.fentafen.novewrite.usecase.NovelDiaryUseCase;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.compose.resources.DrawableResource;

// Composable content: a stat item (mode 0) or a report graph (mode 1).
public final class DiaryContentLambda implements Function2 {
  public final int mode;
  public final Object contentKey;
  public final Object contentData;

  public final UiThemeColor.DiaryColorSet colors;
  /**
   * Holds a Modifier in mode 0 and a ShowRange in mode 1. The two constructors take colors and
   * this argument in opposite order.
   */
  public final Object extra;

  public DiaryContentLambda(
      final DrawableResource contentKey, final AnnotatedString contentData, final UiThemeColor.DiaryColorSet colors, final Modifier extra, final int n
  ) {
    this.mode = 0;
    this.contentKey = contentKey;
    this.contentData = contentData;
    this.colors = colors;
    this.extra = extra;
  }

  public DiaryContentLambda(
      final DiaryGraphType contentKey, final List contentData, final NovelDiaryUseCase.ShowRange extra, final UiThemeColor.DiaryColorSet colors, final int n
  ) {
    this.mode = 1;
    this.contentKey = contentKey;
    this.contentData = contentData;
    this.extra = extra;
    this.colors = colors;
  }

  @Override
  public final Object invoke(
      Object compiler, Object marker
  ) {

    switch (mode) {
      case 0:
        Composer composer = (Composer) compiler;
        // The cast only checks the type: a non-Integer second argument throws ClassCastException,
        // and the value itself is never read.
        marker = (Integer) marker;
        int changed = RecomposeScopeImplKt.updateChangedFlags(3073);

        AnnotatedString annotatedString = ((AnnotatedString) (contentData));
        UiThemeColor.DiaryColorSet diaryColorSet = colors;

        DrawableResource resource = (DrawableResource) (contentKey);
        Modifier modifier = (Modifier) (extra);

        DiaryCalendarScreenKt.StatItem
            (resource, annotatedString, diaryColorSet, modifier, composer, changed);
        return Unit.INSTANCE;
      // Only mode 1 reaches this branch, since the two constructors assign no other mode. The
      // casts below match the types that constructor stored.
      default:
        Composer rComposer = (Composer) (compiler);

        marker = (Integer) marker;
        changed = RecomposeScopeImplKt.updateChangedFlags(1);

        DiaryGraphType graphType = (DiaryGraphType) (contentKey);
        List list = (List) (contentData);
        NovelDiaryUseCase.ShowRange scopeRange = (NovelDiaryUseCase.ShowRange) (extra);
        UiThemeColor.DiaryColorSet diarySet = colors;

        DiaryReportScreenKt.GraphContent
            (graphType, list, scopeRange, diarySet, rComposer, changed);
        return Unit.INSTANCE;
    }
  }

}
