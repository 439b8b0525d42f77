/*
 * Builds a Themes object from nine column values passed as a Function9 call. Every kind, the
 * default included, makes the same constructor call, so kind never changes the result.
 */
package app.db.mapping;

import com.fentafen.novewrite.Themes;

import kotlin.jvm.functions.Function9;

/**
 * Builds {@link Themes} instances from column values.
 */
public final class ThemesFactory implements Function9 {

    /**
     * Used only to select a switch branch. Because the branches are identical, any int value gives
     * the same Themes.
     */
    public final int kind;

    public ThemesFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
        switch (kind) {
            case 0: {
                // The arguments keep their order: a Long first, two Strings in positions two and
                // three, then six Longs in positions four to nine. The first value is unboxed, so
                // a null there throws NullPointerException. The rest are only cast, which lets
                // null through.
                return new Themes(
                    ((Long) arg1).longValue(),
                    (String) arg2,
                    (String) arg3,
                    ((Long) arg4),
                    ((Long) arg5),
                    ((Long) arg6),
                    ((Long) arg7),
                    ((Long) arg8),
                    ((Long) arg9)
                );
            }
            case 1: {
                return new Themes(
                    ((Long) arg1).longValue(),
                    (String) arg2,
                    (String) arg3,
                    ((Long) arg4),
                    ((Long) arg5),
                    ((Long) arg6),
                    ((Long) arg7),
                    ((Long) arg8),
                    ((Long) arg9)
                );
            }
            case 2: {
                return new Themes(
                    ((Long) arg1).longValue(),
                    (String) arg2,
                    (String) arg3,
                    ((Long) arg4),
                    ((Long) arg5),
                    ((Long) arg6),
                    ((Long) arg7),
                    ((Long) arg8),
                    ((Long) arg9)
                );
            }
            case 3: {
                return new Themes(
                    ((Long) arg1).longValue(),
                    (String) arg2,
                    (String) arg3,
                    ((Long) arg4),
                    ((Long) arg5),
                    ((Long) arg6),
                    ((Long) arg7),
                    ((Long) arg8),
                    ((Long) arg9)
                );
            }
            // Reached for kinds outside 0 to 3, for example 4 or -1.
            default: {
                return new Themes(
                    ((Long) arg1).longValue(),
                    (String) arg2,
                    (String) arg3,
                    ((Long) arg4),
                    ((Long) arg5),
                    ((Long) arg6),
                    ((Long) arg7),
                    ((Long) arg8),
                    ((Long) arg9)
                );
            }
        }
    }
}
