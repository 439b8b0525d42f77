/*
 * Turns a fixed index into one argument for a stored one-argument callback, so a click handler
 * with no parameters can report a choice. Indexes 0 and 1 pass the Integers 0 and 1. Indexes 2 to
 * 4 pass the WEEK, MONTH and YEAR ranges, 5 passes the COUNT graph type, and any other index
 * passes TIME. The caller must pair each index with a callback that accepts the matching argument
 * type.
 */
package app.diary.share;

import com.fentafen.novewrite.ui.diary.DiaryGraphType;
import com.fentafen.novewrite.usecase.NovelDiaryUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectorCallback implements Function0 {
    /**
     * Selects both the value and its type; out-of-range values, negatives included, end up passing
     * DiaryGraphType.TIME.
     */
    public final int index;
    /**
     * A raw Function1, so the compiler does not check that the callback accepts Integer, ShowRange
     * or DiaryGraphType.
     */
    public final Function1 callback;
    public SelectorCallback(int index, Function1 callback) {
        this.index = index;
        this.callback = callback;
    }
    @Override
    public final Object invoke() {
        // Example: index 3 invokes the callback with ShowRange.MONTH, and index 6 invokes it with
        // DiaryGraphType.TIME.
        switch (this.index) {
            case 0 -> {
                // Boxed Integer, so the callback receives the object 0 rather than a primitive.
                Integer arg = 0;
                callback.invoke(arg);
                return Unit.INSTANCE;
            }
            case 1 -> {
                Integer arg = 1;
                callback.invoke(arg);
                return Unit.INSTANCE;
            }
            case 2 -> {
                NovelDiaryUseCase.ShowRange argEnum = NovelDiaryUseCase.ShowRange.WEEK;
                callback.invoke(argEnum);
                return Unit.INSTANCE;
            }
            case 3 -> {
                NovelDiaryUseCase.ShowRange argEnum = NovelDiaryUseCase.ShowRange.MONTH;
                callback.invoke(argEnum);
                return Unit.INSTANCE;
            }
            case 4 -> {
                NovelDiaryUseCase.ShowRange argEnum = NovelDiaryUseCase.ShowRange.YEAR;
                callback.invoke(argEnum);
                return Unit.INSTANCE;
            }
            case 5 -> {
                DiaryGraphType argEnum = DiaryGraphType.COUNT;
                callback.invoke(argEnum);
                return Unit.INSTANCE;
            }
            default -> {
                DiaryGraphType argEnum = DiaryGraphType.TIME;
                callback.invoke(argEnum);
                return Unit.INSTANCE;
            }
        }
    }
}
