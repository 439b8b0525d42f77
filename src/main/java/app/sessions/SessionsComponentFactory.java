/*
 * Serves two unrelated interfaces from one object. As a Firebase ComponentFactory it forwards the
 * container to a static FirebaseSessionsRegistrar method, b for kind 0 and a for any other kind.
 * As a TextInputLayout length counter it reports the length of the text.
 */
package app.sessions;

import android.text.Editable;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class SessionsComponentFactory implements ComponentFactory, TextInputLayout.LengthCounter {
    public final int kind;

    public SessionsComponentFactory(int i) {
        this.kind = i;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0:
                return FirebaseSessionsRegistrar.b(componentContainer);
            default:
                return FirebaseSessionsRegistrar.a(componentContainer);
        }
    }

    @Override
    public int countLength(Editable editable) {
        // A null Editable counts as length 0 instead of throwing.
        return editable == null ? 0 : editable.length();
    }
}
