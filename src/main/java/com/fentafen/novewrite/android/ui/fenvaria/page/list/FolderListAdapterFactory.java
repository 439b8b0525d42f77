/*
 * Lazily builds the folder list adapter for a PageMoveFolderSelectFragment. invoke reads the
 * "current_id" long from the fragment's arguments and pairs it with a callback bound to the
 * fragment's calcNeedApplyViews.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class FolderListAdapterFactory implements Function0 {
    public final PageMoveFolderSelectFragment fragment;

    public FolderListAdapterFactory(PageMoveFolderSelectFragment pageMoveFolderSelectFragment) {
        this.fragment = pageMoveFolderSelectFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PageMoveFolderSelectFragment.Companion companion = PageMoveFolderSelectFragment.Companion;
        Fragment fragment = this.fragment;
        // requireArguments throws if there are no arguments, and getLong yields 0 if the key is
        // absent. The callback takes one ViewGroup.
        return new FolderListAdapter(fragment.requireArguments().getLong("current_id"), new PageMoveFolderSelectFragment$adapter$2$1(1, fragment, PageMoveFolderSelectFragment.class, "calcNeedApplyViews", "calcNeedApplyViews(Landroid/view/ViewGroup;)V", 0));
    }
}
