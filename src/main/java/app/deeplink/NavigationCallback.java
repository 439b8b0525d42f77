/*
 * Runs one of two navigation tasks on the same NavController, chosen by the kind passed at
 * construction. Kind 0 decides from the back stack whether the controller's OnBackPressedCallback
 * should be enabled, sets it, and returns Unit. Every other kind returns a new NavInflater built
 * from the controller's Context and NavigatorProvider.
 */
package app.deeplink;

import android.content.Context;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class NavigationCallback implements Function0 {
    public final int kind;
    public final NavController controller;

    public NavigationCallback(NavController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 picks the back-press update; every other value falls to the default branch.
        switch (kind) {
            case 0:
                {
                    NavController controller = this.controller;
                    OnBackPressedCallback callback = controller.f;
                    boolean enabled = controller.g;
                    boolean shouldEnable = false;
                    // When the controller's flag is false, the count is skipped and the callback
                    // ends up disabled.
                    if (enabled) {
                        ArrayDeque backStack = controller.b.f;
                        int count;
                        if (backStack != null && backStack.isEmpty()) {
                            count = 0;
                        } else {
                            Iterator iterator = backStack.iterator();
                            count = 0;
                            while (iterator.hasNext()) {
                                // Only entries whose destination is not a NavGraph are counted. If
                                // the counter ever passed Integer.MAX_VALUE it would turn
                                // negative, and the method would end with an exception instead of
                                // returning.
                                if (!(((NavBackStackEntry) iterator.next()).b instanceof NavGraph) && ++count < 0) {
                                    CollectionsKt.k0();
                                    throw null;
                                }
                            }
                        }
                        // A stack of graph, home and detail counts 2 and enables the callback. A
                        // stack of graph and home counts 1 and leaves it disabled.
                        if (count > 1) {
                            shouldEnable = true;
                        }
                    }
                    callback.setEnabled(shouldEnable);
                    return Unit.INSTANCE;
                }
            default:
                {
                    NavController controller = this.controller;
                    // getClass() makes a null controller fail right away with a
                    // NullPointerException.
                    controller.getClass();
                    Object tag = NavInflater.c;
                    NavigatorProvider provider = controller.b.r;
                    Context context = controller.a_3;
                    return new NavInflater(context, provider);
                }
        }
    }
}
