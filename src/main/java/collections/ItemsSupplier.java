package collections;

import java.util.List;

import kotlin.jvm.functions.Function0;

/** Supplies either an iterator over the list (kind 0) or the list itself. */
public final class ItemsSupplier implements Function0 {
    public final int kind;
    public final List items;

    public ItemsSupplier(List list, int i) {
        kind = i;
        this.items = list;
    }

    /**
     * Kind 0 returns a new iterator on every call; any other kind returns the list itself.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return items.iterator();
            default: return items;
        }
    }
}
