/*
 * Builds database entities from eight column values passed as a Function8 call, with kind choosing
 * the type. Kinds 0 to 4 build a FilePhotoDbEntity and every other kind builds a NovelDiary.
 * Within each group all cases make the same constructor call. The first argument is always unboxed
 * to a primitive long, so it must be a non-null Long. The other Long arguments are passed on
 * boxed, and their casts let null through.
 */
package app.db.mapping;

import com.fentafen.novewrite.FilePhotoDbEntity;
import com.fentafen.novewrite.NovelDiary;

import kotlin.jvm.functions.Function8;

/**
 * Builds {@link FilePhotoDbEntity} or {@link NovelDiary} instances from column values.
 */
public final class EntityFactory implements Function8 {

    /**
     * Fixed at construction. Only this value decides which entity type a call returns; the column
     * values never affect that choice.
     */
    public final int kind;

    public EntityFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
        switch (kind) {
            case 0: {
                // The argument order differs from the constructor order. The two String columns
                // arrive fourth and fifth but are passed last, after the Long columns from
                // positions six to eight. For example, a call with (1L, 2L, 3L, "a", "b", 6L, 7L,
                // 8L) passes 1, 2, 3, 6, 7, 8, "a", "b".
                return new FilePhotoDbEntity(
                    ((Long) arg1).longValue(),
                    ((Long) arg2),
                    ((Long) arg3),
                    ((Long) arg6),
                    ((Long) arg7),
                    ((Long) arg8),
                    (String) arg4,
                    (String) arg5
                );
            }
            case 1: {
                return new FilePhotoDbEntity(
                    ((Long) arg1).longValue(),
                    ((Long) arg2),
                    ((Long) arg3),
                    ((Long) arg6),
                    ((Long) arg7),
                    ((Long) arg8),
                    (String) arg4,
                    (String) arg5
                );
            }
            case 2: {
                return new FilePhotoDbEntity(
                    ((Long) arg1).longValue(),
                    ((Long) arg2),
                    ((Long) arg3),
                    ((Long) arg6),
                    ((Long) arg7),
                    ((Long) arg8),
                    (String) arg4,
                    (String) arg5
                );
            }
            case 3: {
                return new FilePhotoDbEntity(
                    ((Long) arg1).longValue(),
                    ((Long) arg2),
                    ((Long) arg3),
                    ((Long) arg6),
                    ((Long) arg7),
                    ((Long) arg8),
                    (String) arg4,
                    (String) arg5
                );
            }
            case 4: {
                return new FilePhotoDbEntity(
                    ((Long) arg1).longValue(),
                    ((Long) arg2),
                    ((Long) arg3),
                    ((Long) arg6),
                    ((Long) arg7),
                    ((Long) arg8),
                    (String) arg4,
                    (String) arg5
                );
            }
            case 5: {
                // Here all eight arguments must be Long and they keep their incoming order. A
                // String column in any position fails its cast with ClassCastException.
                return new NovelDiary(
                    ((Long) arg1).longValue(),
                    ((Long) arg2),
                    ((Long) arg3),
                    ((Long) arg4),
                    ((Long) arg5),
                    ((Long) arg6),
                    ((Long) arg7),
                    ((Long) arg8)
                );
            }
            case 6: {
                return new NovelDiary(
                    ((Long) arg1).longValue(),
                    ((Long) arg2),
                    ((Long) arg3),
                    ((Long) arg4),
                    ((Long) arg5),
                    ((Long) arg6),
                    ((Long) arg7),
                    ((Long) arg8)
                );
            }
            case 7: {
                return new NovelDiary(
                    ((Long) arg1).longValue(),
                    ((Long) arg2),
                    ((Long) arg3),
                    ((Long) arg4),
                    ((Long) arg5),
                    ((Long) arg6),
                    ((Long) arg7),
                    ((Long) arg8)
                );
            }
            case 8: {
                return new NovelDiary(
                    ((Long) arg1).longValue(),
                    ((Long) arg2),
                    ((Long) arg3),
                    ((Long) arg4),
                    ((Long) arg5),
                    ((Long) arg6),
                    ((Long) arg7),
                    ((Long) arg8)
                );
            }
            default: {
                // Any kind outside 0 to 8, such as 9 or -1, lands here and builds a NovelDiary
                // exactly as kinds 5 to 8 do.
                return new NovelDiary(
                    ((Long) arg1).longValue(),
                    ((Long) arg2),
                    ((Long) arg3),
                    ((Long) arg4),
                    ((Long) arg5),
                    ((Long) arg6),
                    ((Long) arg7),
                    ((Long) arg8)
                );
            }
        }
    }
}
