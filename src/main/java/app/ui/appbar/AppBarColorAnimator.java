/*
 * Update listener that blends the app bar background between two color lists while a float
 * animation runs. On each frame it computes one color from the animated value and both default
 * colors. It passes that color, wrapped in a ColorStateList, to the shape drawable's j method. It
 * also tints the layout's drawable in field D when the layout's E value equals tintKey.
 */
package app.ui.appbar;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;

public final class AppBarColorAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final AppBarLayout appBarLayout;

    public final ColorStateList startColor;

    public final ColorStateList endColor;

    public final MaterialShapeDrawable shapeDrawable;

    public final Integer tintKey;


    public AppBarColorAnimator(AppBarLayout appBarLayout, ColorStateList startColor, ColorStateList endColor, MaterialShapeDrawable shapeDrawable, Integer tintKey) {
        this.appBarLayout = appBarLayout;
        this.startColor = startColor;
        this.endColor = endColor;
        this.shapeDrawable = shapeDrawable;
        this.tintKey = tintKey;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int ignored = AppBarLayout.H;
        AppBarLayout layout = appBarLayout;
        // Only the default color of each ColorStateList is used, so per-state colors in either
        // list have no effect. The animated value must be a Float.
        int color = MaterialColors.e((Float) animator.getAnimatedValue(), startColor.getDefaultColor(), endColor.getDefaultColor());
        ColorStateList valueOf = ColorStateList.valueOf(color);
        MaterialShapeDrawable materialShapeDrawable = shapeDrawable;
        materialShapeDrawable.j(valueOf);
        if (layout.D != null) {
            Integer num = layout.E;
            // equals returns false when tintKey is null, so a null key never tints. A null E skips
            // the check entirely.
            if (num != null && num.equals(tintKey)) {
                layout.D.setTint(color);
            }
        }
        ArrayList arrayList = layout.z;
        if (!arrayList.isEmpty()) {
            for (Object listener : arrayList) {
                // Any registered entry is rejected
                if (listener != null) {
                    throw new ClassCastException();
                }
                if (materialShapeDrawable.a.c != null) {
                    throw null;
                }
            }
        }
    }
}
