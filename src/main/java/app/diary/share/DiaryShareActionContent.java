/*
 * Replays a call to DiaryShareDialogKt.ShareButton as a Function2 of Composer and Integer. It
 * passes the onClick callback, colors, tint and modifier captured at construction, unchanged.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fentafen.novewrite.model.UiThemeColor;
import com.fentafen.novewrite.ui.diary.DiaryShareDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposes the share button with the captured arguments.
public final class DiaryShareActionContent implements Function2 {

  public final Function0 onClick;
  public final UiThemeColor.DiaryColorSet colors;
  public final long tint;
  public final Modifier modifier;

  public DiaryShareActionContent(
      Function0 onClick, UiThemeColor.DiaryColorSet colors, long tint, Modifier modifier,
      int i) {
    this.onClick = onClick;
    this.colors = colors;
    this.tint = tint;
    this.modifier = modifier;
  }
  @Override
  public final Object invoke(
      final Object compiler,
      final Object unused
  ) {

    final Composer composer = (Composer)compiler;
    ((Integer)unused).getClass();
    // Fixed flags are used rather than captured ones, so every invocation passes the same value.
    // The second argument is only checked to be a non-null Integer.
    final int changed = RecomposeScopeImplKt.updateChangedFlags(0xC01);
    DiaryShareDialogKt.ShareButton
        (onClick, colors, tint, modifier, composer, changed);
    return Unit.INSTANCE;
  }
}
