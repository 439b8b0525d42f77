/*
 * Replays a DiaryMessageCard call with a captured annotated text, a color set, a drawable
 * resource, a float size and a modifier. Each invocation by the Compose runtime passes them again
 * in that order. The mask always comes from one fixed constant.
 */
package app.diary.share;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import com.fentafen.novewrite.model.UiThemeColor;
import com.fentafen.novewrite.ui.diary.DiaryShareComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.compose.resources.DrawableResource;

public final class ShareImageContent implements Function2 {
    /**
     * AnnotatedString, so styled spans reach the card as they were built.
     */
    public final AnnotatedString text;
    public final UiThemeColor.DiaryColorSet colors;
    public final DrawableResource icon;
    /**
     * Raw float forwarded unchanged between the icon and the modifier.
     */
    public final float size;
    public final Modifier modifier;
    public ShareImageContent(AnnotatedString text, UiThemeColor.DiaryColorSet colors, DrawableResource icon,
                            float size, Modifier modifier, int changed) {
        this.text = text;
        this.colors = colors;
        this.icon = icon;
        this.size = size;
        this.modifier = modifier;
    }
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();
        // The mask comes from the constant 27649, so every replay passes identical flags.
        DiaryShareComponentsKt.DiaryMessageCard(text, colors, icon, size, modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(27649));
        return Unit.INSTANCE;
    }
}
