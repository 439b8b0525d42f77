/*
 * Works like CalendarShareAction, but for the report. It wraps a CounterScreenContent over one
 * state in a ComposableLambdaImpl and gives it to a DiaryScreenModel$shareReportImage$1 body,
 * which BuildersKt.c receives with the model's scope.
 */
package com.fentafen.novewrite.ui.diary;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.report.CounterScreenContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class ReportShareAction implements Function0 {
    public final DiaryScreenModel model;
    public final MutableState state;

    public ReportShareAction(DiaryScreenModel model, MutableState state) {
        this.model = model;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        CounterScreenContent content = new CounterScreenContent(state, 1);
        ComposableLambdaImpl impl = new ComposableLambdaImpl(1072589919, true, content);
        DiaryScreenModel model = this.model;
        // getClass() makes a null model fail right away with a NullPointerException.
        model.getClass();
        DiaryScreenModel$shareReportImage$1 shareAction = new DiaryScreenModel$shareReportImage$1(model, impl, null);
        BuildersKt.c(model.scope, null, null, shareAction, 3);
        return Unit.INSTANCE;
    }
}
