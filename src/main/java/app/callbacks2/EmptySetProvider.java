package app.callbacks2;

import com.google.firebase.inject.Provider;

import java.util.Collections;

/**
 * Provider that returns an empty set for kind 0 and null for any other kind.
 */
public final class EmptySetProvider implements Provider {
  public final int kind;
  public EmptySetProvider(final int kind) {
    this.kind = kind;
  }

  /**
   * Kind 0 yields the shared immutable empty set, and every other kind yields null.
   */
  @Override
  public final Object get() {
    switch (kind) {
      case 0: return Collections.<Object>emptySet();
      default: return null;
    }
  }
}
