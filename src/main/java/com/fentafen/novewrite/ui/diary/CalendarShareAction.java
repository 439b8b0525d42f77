/*
 * When invoked, starts sharing the diary calendar image. It builds calendar content from the
 * calendar data and the date and visibility states, wraps it in a ComposableLambdaImpl, and puts
 * that into a DiaryScreenModel$shareCalendarImage$1 body. BuildersKt.c then receives that body
 * with the model's scope, and invoke returns Unit.
 */
package com.fentafen.novewrite.ui.diary;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.calendar.SyncRequestBlock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class CalendarShareAction implements Function0 {
    public final DiaryScreenModel model;
    public final DiaryCalendarData calendarData;
    public final MutableState dateState;
    public final MutableState visibleState;

    public CalendarShareAction(DiaryScreenModel model, DiaryCalendarData calendarData, MutableState dateState, MutableState visibleState) {
        this.model = model;
        this.calendarData = calendarData;
        this.dateState = dateState;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        MutableState dateState = this.dateState;
        MutableState visibleState = this.visibleState;
        DiaryCalendarData calendarData = this.calendarData;
        SyncRequestBlock block = new SyncRequestBlock(calendarData, dateState, visibleState, 9);
        ComposableLambdaImpl impl = new ComposableLambdaImpl(-1738603362, true, block);
        DiaryScreenModel model = this.model;
        // getClass() throws a NullPointerException here if the model is null, before the share
        // body is created.
        model.getClass();
        DiaryScreenModel$shareCalendarImage$1 shareAction = new DiaryScreenModel$shareCalendarImage$1(model, impl, null);
        BuildersKt.c(model.scope, null, null, shareAction, 3);
        return Unit.INSTANCE;
    }
}
