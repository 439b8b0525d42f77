/*
 * One click listener serves two menu actions on a ThemeFragment, and the action code fixed at
 * construction picks which of the fragment's coroutine blocks runs. Both are launched in
 * GlobalScope with the dispatcher from MainDispatcherLoader, so they are not cancelled along with
 * the fragment.
 */
package com.fentafen.novewrite.android.ui;

import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class ThemeMenuClickListener implements View.OnClickListener {
    /**
     * 0 selects the first block; any other value, not only 1, selects the second.
     */
    public final int action;
    public final ThemeFragment fragment;

    public ThemeMenuClickListener(ThemeFragment themeFragment, int i) {
        this.action = i;
        this.fragment = themeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ThemeFragment themeFragment = this.fragment;
        // GlobalScope is used for both branches, so the launched block outlives the view that was
        // clicked.
        GlobalScope globalScope = GlobalScope.a;
        switch (this.action) {
            case 0:
                BuildersKt.c(globalScope, MainDispatcherLoader.a, null, new ThemeFragment$addMenu$1$onCreateMenu$1$1(themeFragment, null), 2);
                return;
            default:
                BuildersKt.c(globalScope, MainDispatcherLoader.a, null, new ThemeFragment$addMenu$1$onCreateMenu$2$1(themeFragment, null), 2);
                return;
        }
    }
}
