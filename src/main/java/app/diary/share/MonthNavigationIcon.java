/*
 * Draws one of two icons when invoked as a composable lambda with a Composer and an Integer. Mode
 * 0 uses previousMonthDrawable and every other mode uses nextMonthDrawable, both tinted with the
 * captured tint through ColorKt.c. The composer is cast to ComposerImpl. Bits of the integer,
 * passed to impl.Q, decide whether the icon is emitted or impl.T is called instead.
 */
package app.diary.share;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.ColorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import novewrite2.shared.generated.resources.Drawable0_commonMainKt;

import org.jetbrains.compose.resources.DrawableResource;
import org.jetbrains.compose.resources.ImageResourcesKt;

// Icon for the previous-month (mode 0) or next-month (other modes) button.
public final class MonthNavigationIcon implements Function2 {

	public final int mode;
	public final long tint;

	public MonthNavigationIcon(
			long tint,
			int mode
	) {
		this.mode = mode;
		this.tint = tint;
	}


	@Override
	public final java.lang.Object invoke(java.lang.Object compiler_, java.lang.Object intValue_) {
		final Composer composer = (Composer) compiler_;
		final int intValue = ((java.lang.Integer) intValue_).intValue();
		switch (mode) {
			case 0: {
				// Example: an argument of 2 gives (2 & 3) == 2, so changed is false and bit 0 is
				// 0. Arguments of 0 or 3 make changed true.
				final boolean changed = (intValue & 3) != 2;
				final ComposerImpl impl = (ComposerImpl) composer;
				if (impl.Q(intValue & 1, changed)) {
					IconKt.a(ImageResourcesKt.b((DrawableResource) Drawable0_commonMainKt.previousMonthDrawable.getValue(), impl, 0), "前月", null, ColorKt.c(tint), impl, 48);
				} else {
					impl.T();
				}
				return Unit.INSTANCE;
			}
			default: {
				// Same test and the same call shape as mode 0. Only the drawable and the text
				// argument differ, so the two branches must be changed together.
				final boolean changed = (intValue & 3) != 2;
				final ComposerImpl impl = (ComposerImpl) composer;
				if (impl.Q(intValue & 1, changed)) {
					IconKt.a(ImageResourcesKt.b((DrawableResource) Drawable0_commonMainKt.nextMonthDrawable.getValue(), impl, 0), "次月", null, ColorKt.c(tint), impl, 48);
				} else {
					impl.T();
				}
				return Unit.INSTANCE;
			}
		}
	}
}
