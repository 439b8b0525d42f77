/*
 * Lazily builds the page-history list adapter for a PageHistoryListFragment. It passes the adapter
 * a flag derived from the "page_id" argument and three callbacks bound to the fragment's methods,
 * so that events in the list call back into the fragment.
 */
package com.fentafen.novewrite.android.ui.history;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class PageHistoryAdapterFactory implements Function0 {
    public final PageHistoryListFragment fragment;

    public PageHistoryAdapterFactory(PageHistoryListFragment pageHistoryListFragment) {
        this.fragment = pageHistoryListFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PageHistoryListFragment.Companion companion = PageHistoryListFragment.Companion;
        Fragment fragment = this.fragment;
        // Since "page_id" defaults to -1, the flag is true only when a value other than -1 was
        // supplied. The callbacks are bound to calcNeedApplyViews, which takes one ViewGroup;
        // callDiff, which takes two PageHistory entries; and delete, which takes one PageHistory.
        return new PageHistoryListAdapter(fragment.requireArguments().getLong("page_id", -1L) != -1, new PageHistoryListFragment$adapter$2$1(1, fragment, PageHistoryListFragment.class, "calcNeedApplyViews", "calcNeedApplyViews(Landroid/view/ViewGroup;)V", 0), new PageHistoryListFragment$adapter$2$2(2, fragment, PageHistoryListFragment.class, "callDiff", "callDiff(Lcom/fentafen/novewrite/model/PageHistory;Lcom/fentafen/novewrite/model/PageHistory;)V", 0), new PageHistoryListFragment$adapter$2$3(1, fragment, PageHistoryListFragment.class, "delete", "delete(Lcom/fentafen/novewrite/model/PageHistory;)V", 0));
    }
}
