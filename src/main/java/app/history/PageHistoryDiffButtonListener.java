/*
 * Click handler that maps four buttons on the page history diff screen to fragment actions, chosen
 * by the variant fixed at construction. Variants 0 and 1 open the apply confirmation dialog with
 * true and false. Variant 2 copies the view model's top history text, and any other value copies
 * the bottom history text.
 */
package app.history;

import android.view.View;

import com.fentafen.novewrite.android.ui.history.PageHistoryDiffFragment;

public final class PageHistoryDiffButtonListener implements View.OnClickListener {
    public final int variant;
    public final PageHistoryDiffFragment fragment;

    public PageHistoryDiffButtonListener(PageHistoryDiffFragment pageHistoryDiffFragment, int i) {
        this.variant = i;
        this.fragment = pageHistoryDiffFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PageHistoryDiffFragment pageHistoryDiffFragment = this.fragment;
        switch (this.variant) {
            case 0: {
                PageHistoryDiffFragment.Companion companion = PageHistoryDiffFragment.Companion;
                pageHistoryDiffFragment.showApplyConfirmDialog(true);
                return;
            }
            case 1: {
                PageHistoryDiffFragment.Companion companion = PageHistoryDiffFragment.Companion;
                pageHistoryDiffFragment.showApplyConfirmDialog(false);
                return;
            }
            case 2: {
                PageHistoryDiffFragment.Companion companion = PageHistoryDiffFragment.Companion;
                // The history is read from the view model when the click happens, not when the
                // listener is built, so the copy reflects whatever the view model holds at that
                // moment.
                pageHistoryDiffFragment.copyHistoryText(pageHistoryDiffFragment.getDiffViewModel().getTopHistory());
                return;
            }
            default: {
                PageHistoryDiffFragment.Companion companion = PageHistoryDiffFragment.Companion;
                pageHistoryDiffFragment.copyHistoryText(pageHistoryDiffFragment.getDiffViewModel().getBottomHistory());
                return;
            }
        }
    }
}
