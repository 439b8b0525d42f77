/*
 * Supplies a value from the stored composer when invoked: any kind other than 0 returns the result
 * of its m method. The constructor taking a movable content reference fixes kind at 0.
 */
package compose;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MovableContentStateReference;

import kotlin.jvm.functions.Function0;

public final class ComposerSupplier implements Function0 {
    public final int kind;
    public final ComposerImpl composer;

    public ComposerSupplier(ComposerImpl composerImpl, int i) {
        this.kind = i;
        this.composer = composerImpl;
    }

    public ComposerSupplier(ComposerImpl composerImpl, MovableContentStateReference reference) {
        this.kind = 0;
        this.composer = composerImpl;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: throw null;
            case 1: return this.composer.m();
            default: return this.composer.m();
        }
    }
}
