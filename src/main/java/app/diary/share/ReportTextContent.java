/*
 * Draws a single line of text as a composable body that the Compose runtime invokes with a
 * composer and a changed mask. The low bits of that mask decide whether the content runs. When it
 * runs, the text gets a fixed size of 16, a preset weight, the app's primary font family and fixed
 * padding values 30 and 10. Its color is a preset when the highlighted flag is set, and otherwise
 * comes from the primary entry of the color set.
 */
package app.diary.share;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.text.font.FontListFontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import com.fentafen.novewrite.model.UiThemeColor;
import com.fentafen.novewrite.ui.theme.AppFonts;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportTextContent implements Function2 {
    /**
     * Chooses between the preset color and the color derived from colors.primary.
     */
    public final boolean highlighted;
    public final UiThemeColor.DiaryColorSet colors;
    public final String text;
    public ReportTextContent(boolean highlighted, UiThemeColor.DiaryColorSet colors, String text) {
        this.highlighted = highlighted;
        this.colors = colors;
        this.text = text;
    }
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        // Unlike the replay classes, this one uses the incoming mask's value to decide what to do.
        int change = ((Integer) i).intValue();
        boolean changed = true;
        // Only a low-bit pattern of exactly 2 clears the flag. For example 2 gives false, while 0,
        // 1 and 3 give true, and higher bits such as 6 (binary 110, low bits 2) also give false.
        if ((change & 3) == 2) {
            changed = false;
        }
        // Draws the text only when the composer says this group must run; otherwise skips it.
        if (((ComposerImpl) composer2).Q(change & 1, changed)) {
            // Font size built from the number 16.
            long fontSize = TextUnitKt.b(16);
            FontWeight font = FontWeight.p;
            // The font family is looked up through the composer, so it can only be obtained inside
            // this composable call.
            FontListFontFamily fontFamily2 = AppFonts.primaryFontFamily(composer2);
            // The color is picked on each run from the current highlighted flag and
            // colors.primary.
            long colorMain = highlighted
                    ? Color.d
                    : ColorKt.c(colors.primary);
            // Padding built from the empty Modifier companion with the values 30 and 10.
            Modifier modifierMain = PaddingKt.c(Modifier.Companion.a, 30, 10);
            // The text, modifier, color, size, weight and family fill the leading parameters. The
            // rest are fixed values, with the masks 199728, 0 and 130960 closing the call.
            TextKt.b(text, modifierMain, colorMain, fontSize, font, fontFamily2, 0L, null, 0L, 0, false, 0, 0, null,
                    composer2, 199728, 0, 130960);
        } else {
            ((ComposerImpl) composer2).T();
        }
        return Unit.INSTANCE;
    }
}
