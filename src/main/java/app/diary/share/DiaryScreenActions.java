/*
 * Performs one action on a DiaryScreenModel, selected by mode, each time it is invoked with no
 * arguments. Modes 0 and 1 rewrite currentMonth: they read its long, convert it through Instant
 * and LocalDate in the zone from TimeZone.Companion.a(), apply a date step of 1 with
 * DateTimeUnit.e_3, and store the long of the resulting Instant. Modes 2 and 4 replace uiState
 * with an edited copy. Mode 3 and every other mode call one of the model's two clear methods.
 */
package app.diary.share;

import com.fentafen.novewrite.ui.diary.DiaryScreenModel;
import com.fentafen.novewrite.ui.diary.DiaryUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.datetime.DateTimeUnit;
import kotlinx.datetime.Instant;
import kotlinx.datetime.LocalDate;
import kotlinx.datetime.LocalDateJvmKt;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;

// Month navigation and share-dialog actions of DiaryScreenModel, selected by mode.
public final class DiaryScreenActions implements Function0 {

  public final int mode;
  public final DiaryScreenModel self;

  public DiaryScreenActions(
      final DiaryScreenModel self, final int mode) {
    this.mode = mode;
    this.self = self;
  }

  @Override
  public final Object invoke() {

    switch (mode) {
      case 0: {
        final DiaryScreenModel self = this.self;
        // currentMonth must hold a Number; any other value throws ClassCastException at the cast
        // below.
        MutableStateFlow currentMonth = self.currentMonth;
        Instant instant = Instant.Companion
            .a(((Number) currentMonth.getValue()).longValue());
        LocalDate date = TimeZoneKt.b(instant, TimeZone.Companion.a()).a();
        final Instant updated = TimeZoneKt.a(
            LocalDateJvmKt.a(date, 1, DateTimeUnit.e_3),
            TimeZone.Companion.a());
        Long long1 = updated.b();
        currentMonth.setValue(long1);
        return Unit.INSTANCE;
      }
      case 1:
        // Same steps as mode 0, except that LocalDateJvmKt.b is used in place of LocalDateJvmKt.a.
        // The zone is fetched separately for each conversion.
        LocalDate curDate = TimeZoneKt.b(
            Instant.Companion.a(((Number) self.currentMonth.getValue()).longValue()),
            TimeZone.Companion.a())
            .a();
        Instant updated2 = TimeZoneKt.a(
            LocalDateJvmKt.b(curDate, 1, DateTimeUnit.e_3),
            TimeZone.Companion.a());
        self.currentMonth.setValue(updated2.b());

        return Unit.INSTANCE;
      case 2: {
        // Retry until the state is swapped atomically.
        final MutableStateFlow uiState = self.uiState;
        Object value;
        // compareAndSet fails if another writer changed uiState after getValue. The copy is then
        // rebuilt from the newer value instead of overwriting it.
        while (!uiState.compareAndSet(value = uiState.getValue(),
            DiaryUiState
                .copy(
                    (DiaryUiState) value,
                    0, null, null, null, null,
                    null, false, true, 255))) {
        }
        return Unit.INSTANCE;
      }
      case 3:
        self.clearCalendarShareState();
        return Unit.INSTANCE;
      // Same loop as mode 2. The copy differs only in the order of its two boolean arguments and
      // in its final integer.
      case 4: {
        final MutableStateFlow uiState = self.uiState;
        Object value;
        while (!uiState.compareAndSet(value = uiState.getValue(),
            DiaryUiState
                .copy(
                    (DiaryUiState) value,
                    0, null, null, null, null,
                    null, true, false, 383))) {
        }
        return Unit.INSTANCE;
      }
      // Any mode outside 0 to 4, such as 5 or -1, lands here.
      default:
        self.clearReportShareState();
        return Unit.INSTANCE;
    }
  }
}
