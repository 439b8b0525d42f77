/*
 * Reacts to install-state callbacks from the Play Core update API by logging each state with
 * Timber. For two status codes it also starts a coroutine block of the shared MainAppViewModel on
 * the scope that ViewModelKt returns for that view model, so the view model carries on the work.
 */
package com.fentafen.novewrite.android.ui;

import androidx.lifecycle.ViewModelKt;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import kotlinx.coroutines.BuildersKt;

import timber.log.Timber;

public final class AppUpdateListener implements InstallStateUpdatedListener {
    public final MainAppViewModel viewModel;

    public AppUpdateListener(MainAppViewModel mainAppViewModel) {
        this.viewModel = mainAppViewModel;
    }

    @Override
    public final void a(Object obj) {
        InstallState installState = (InstallState) obj;
        Timber.a.a("appUpdate state=" + installState);
        // Only codes 2 and 11 start work; any other state is only logged.
        if (installState.b() == 2) {
            // The two longs from a() and c() are passed to the view model's block under these
            // local names.
            long bytesDownloaded = installState.a();
            long totalBytesToDownload = installState.c();
            MainAppViewModel mainAppViewModel = this.viewModel;
            BuildersKt.c(ViewModelKt.a(mainAppViewModel), null, null, new MainAppViewModel$listener$1$1(mainAppViewModel, bytesDownloaded, totalBytesToDownload, null), 3);
        } else if (installState.b() == 11) {
            MainAppViewModel mainAppViewModel = this.viewModel;
            BuildersKt.c(ViewModelKt.a(mainAppViewModel), null, null, new MainAppViewModel$listener$1$2(mainAppViewModel, null), 3);
        }
    }
}
