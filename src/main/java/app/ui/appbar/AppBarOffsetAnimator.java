/*
 * Update listener with two modes chosen by kind. Kind 0 treats target as an AppBarLayout and shape
 * as a MaterialShapeDrawable. It passes the animated float to the i method of that drawable, and
 * also to the layout's D drawable when that is a MaterialShapeDrawable. Any other kind ignores the
 * animator value and calls a() on target as a ViewPropertyAnimatorUpdateListener.
 */
package app.ui.appbar;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import androidx.compose.ui.platform.k;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.Iterator;

public final class AppBarOffsetAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;

    public final Object target;

    public final Object shape;

    public AppBarOffsetAnimator(int kind, Object target, Object shape) {
        this.kind = kind;
        this.target = target;
        this.shape = shape;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                int ignored = AppBarLayout.H;
                AppBarLayout layout = (AppBarLayout) target;

                float elevationValue = (Float) animator.getAnimatedValue();
                MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) shape;
                materialShapeDrawable.i(elevationValue);
                Drawable drawable = layout.D;
                // The instanceof check rejects both null and other drawable types, so in those
                // cases only the shape drawable receives the value.
                if (drawable instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) drawable).i(elevationValue);
                }
                Iterator it = layout.z.iterator();
                if (it.hasNext()) {
                    throw k.a(it);
                }
                return;
            }
            default: {
                ViewPropertyAnimatorUpdateListener listener = (ViewPropertyAnimatorUpdateListener) target;
                listener.a();
            }
        }
    }
}
