/*
 * Sends three click actions of a ThemeListFragment to the fragment's own coroutine blocks, chosen
 * by the action code fixed when the listener is built. Actions 0 and 1 pass their blocks to what
 * LifecycleOwnerKt returns for the fragment, and no dispatcher is named. Every other action is
 * launched with BuildersKt on DefaultIoScheduler, so that block runs off the clicking thread.
 */
package com.fentafen.novewrite.android.ui.fenvaria.themelist;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

public final class ThemeListClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 or 1 takes the default branch.
     */
    public final int action;
    public final ThemeListFragment fragment;

    public ThemeListClickListener(ThemeListFragment themeListFragment, int i) {
        this.action = i;
        this.fragment = themeListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ThemeListFragment themeListFragment = this.fragment;
        switch (this.action) {
            case 0: {
                ThemeListFragment.Companion companion = ThemeListFragment.Companion;
                // This block goes to the same fragment-derived object as action 1, with no
                // dispatcher chosen here.
                LifecycleOwnerKt.a(themeListFragment).a(new ThemeListFragment$onCreateView$4$1(themeListFragment, null));
                return;
            }
            case 1: {
                ThemeListFragment.Companion companion = ThemeListFragment.Companion;
                LifecycleOwnerKt.a(themeListFragment).a(new ThemeListFragment$onCreateView$5$1(themeListFragment, null));
                return;
            }
            default: {
                ThemeListFragment.Companion companion = ThemeListFragment.Companion;
                // Only this branch names DefaultIoScheduler as its dispatcher.
                BuildersKt.c(LifecycleOwnerKt.a(themeListFragment), DefaultIoScheduler.c, null, new ThemeListFragment$onCreateView$7$1(themeListFragment, null), 2);
                return;
            }
        }
    }
}
