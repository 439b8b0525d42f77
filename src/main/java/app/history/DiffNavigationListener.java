/*
 * Click handler that steps through the diff lines on a page history diff screen. The variant fixed
 * at construction picks which offset list of the Diff state to use and which direction to move.
 * Each click passes the fragment, a flag, that list and the step to the fragment's static
 * navigateDiff. The state is cast to ScreenState.Diff on every click, so any other state type
 * throws ClassCastException.
 */
package app.history;

import android.view.View;

import com.fentafen.novewrite.android.ui.history.PageHistoryDiffFragment;
import com.fentafen.novewrite.android.ui.history.PageHistoryDiffViewModel;

import java.util.ArrayList;

public final class DiffNavigationListener implements View.OnClickListener {
    public final int variant;
    public final PageHistoryDiffFragment fragment;
    public final PageHistoryDiffViewModel.ScreenState state;

    public DiffNavigationListener(PageHistoryDiffFragment pageHistoryDiffFragment, PageHistoryDiffViewModel.ScreenState screenState, int i) {
        this.variant = i;
        this.fragment = pageHistoryDiffFragment;
        this.state = screenState;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Variants 0 and 1 use newLineOffsets with flag true and step +1 and -1. Variant 2 and
        // every other value use oldLineOffsets with flag false, also stepping +1 and then -1.
        switch (this.variant) {
            case 0: {
                ArrayList arrayList = ((PageHistoryDiffViewModel.ScreenState.Diff) this.state).newLineOffsets;
                PageHistoryDiffFragment.navigateDiff(this.fragment, true, arrayList, 1);
                return;
            }
            case 1: {
                ArrayList arrayList = ((PageHistoryDiffViewModel.ScreenState.Diff) this.state).newLineOffsets;
                PageHistoryDiffFragment.navigateDiff(this.fragment, true, arrayList, -1);
                return;
            }
            case 2: {
                ArrayList arrayList = ((PageHistoryDiffViewModel.ScreenState.Diff) this.state).oldLineOffsets;
                PageHistoryDiffFragment.navigateDiff(this.fragment, false, arrayList, 1);
                return;
            }
            default: {
                ArrayList arrayList = ((PageHistoryDiffViewModel.ScreenState.Diff) this.state).oldLineOffsets;
                PageHistoryDiffFragment.navigateDiff(this.fragment, false, arrayList, -1);
                return;
            }
        }
    }
}
