/*
 * Routes three click actions of a PlotListFragment to coroutine blocks defined in that fragment,
 * chosen by the action code fixed at construction. Codes 0 and 1 hand their blocks to the object
 * that LifecycleOwnerKt returns for the fragment, with no dispatcher given. Any other code
 * launches through BuildersKt on DefaultIoScheduler instead, off the caller's thread.
 */
package com.fentafen.novewrite.android.ui.fenvaria.plotlist;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

public final class PlotListClickListener implements View.OnClickListener {
    /**
     * 0 and 1 pick the first two blocks; every other value falls to the third.
     */
    public final int action;
    public final PlotListFragment fragment;

    public PlotListClickListener(PlotListFragment plotListFragment, int i) {
        this.action = i;
        this.fragment = plotListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlotListFragment plotListFragment = this.fragment;
        switch (this.action) {
            case 0: {
                PlotListFragment.Companion companion = PlotListFragment.Companion;
                // The block is handed over without a dispatcher, unlike the default branch.
                LifecycleOwnerKt.a(plotListFragment).a(new PlotListFragment$onCreateView$5$1(plotListFragment, null));
                return;
            }
            case 1: {
                PlotListFragment.Companion companion = PlotListFragment.Companion;
                LifecycleOwnerKt.a(plotListFragment).a(new PlotListFragment$onCreateView$6$1(plotListFragment, null));
                return;
            }
            default: {
                PlotListFragment.Companion companion = PlotListFragment.Companion;
                // Only this branch names DefaultIoScheduler, so only this block runs on the IO
                // scheduler.
                BuildersKt.c(LifecycleOwnerKt.a(plotListFragment), DefaultIoScheduler.c, null, new PlotListFragment$onCreateView$8$1(plotListFragment, null), 2);
                return;
            }
        }
    }
}
