/*
 * Reacts to layout passes of the view it is attached to. For each change in bounds it schedules an
 * e_2 runnable, built from the stored CarouselLayoutManager and the value 8.
 */
package app.ui.carousel;

import android.view.View;

import androidx.compose.ui.platform.e_2;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {

    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onLayoutChange(
        View view,
        int left,
        int top,
        int right,
        int bottom,
        int oldLeft,
        int oldTop,
        int oldRight,
        int oldBottom
    ) {
        // Only react when the bounds actually changed; the work is posted, not run synchronously.
        if (
            left == oldLeft &&
            top == oldTop &&
            right == oldRight &&
            bottom == oldBottom
        ) {
            // A relayout with the same four edges, such as 0, 0, 100, 200 twice in a row, returns
            // here and schedules nothing.
            return;
        }

        View target = view;
        target.post(new e_2(layoutManager, 8));
    }
}
