/*
 * Supplies one of three objects on demand, depending on the kind fixed at construction. For kind
 * 0, value is a class name that is loaded reflectively and instantiated through its no-argument
 * constructor as a ComponentRegistrar. For kind 1, value already is a registrar and is cast and
 * returned. For any other kind, value is a FirebaseApp wrapped in a new IidStore. Each get call
 * repeats that work, so kind 0 and the default kind build a fresh object every time.
 */
package app.callbacks2;

import androidx.compose.ui.platform.k;

import app.compose.ComposeUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.InvalidRegistrarException;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.local.IidStore;

import java.lang.reflect.InvocationTargetException;

/**
 * Provider whose result depends on {@code kind}: 0 instantiates a {@link ComponentRegistrar} from
 * a class name, 1 returns the given registrar, any other kind creates an {@link IidStore} for the
 * given {@link FirebaseApp}.
 */
public final class ComponentProvider implements Provider {
  /**
   * Only 0 and 1 have their own branches in get; every other value, negative ones included, takes
   * the IidStore branch.
   */
  public final int kind;
  /**
   * Its required type follows kind: a String class name, a ComponentRegistrar or a FirebaseApp; a
   * mismatch shows up as a ClassCastException in get.
   */
  public final Object value;
  public ComponentProvider(final Object value, final int kind) {
    this.kind = kind;
    this.value = value;
  }

  @Override
  public final Object get() {
    final Object _receiver = value;
    switch (kind) {
      case 0: {
          String container = (String) _receiver;
          ComponentRegistrar registrar = null;
          try {
            Class<?> clz = Class.forName(container);
            // The type is checked before instantiation, so a class of the wrong type fails with
            // InvalidRegistrarException before its constructor ever runs.
            if (!ComponentRegistrar.class.isAssignableFrom(clz)) {
              throw new InvalidRegistrarException(
                      "Class " + container+ " is not an instance of com"
                              + ".google.firebase.components.ComponentRegistrar");
            }
            // Needs an accessible no-argument constructor; a missing constructor, an inaccessible
            // one, an abstract class or a throwing constructor each ends in a catch below,
            // rethrown with the cause kept.
            registrar = (ComponentRegistrar) clz.getDeclaredConstructor().newInstance();
          } catch (ClassNotFoundException e) {
            // A missing registrar class yields null.
          } catch (IllegalAccessException e) {
            throw new InvalidRegistrarException(
                    ComposeUtils.concatThree("Could not instantiate ", container, "."), e);
          } catch (InstantiationException e) {
            throw new InvalidRegistrarException(
                    ComposeUtils.concatThree("Could not instantiate ", container, "."), e);
          } catch (NoSuchMethodException e) {
            throw new InvalidRegistrarException(
                    k.c("Could not instantiate ", container ), e);
          } catch (InvocationTargetException e) {
            throw new InvalidRegistrarException(
                    k.c("Could not instantiate ", container ), e);
          }
          // Null here means the class name did not resolve, so callers must handle a null
          // registrar.
          return registrar;
        }
      case 1: return (ComponentRegistrar) _receiver;
      default: {
          Object object = FirebaseInstallations.m;
          return new IidStore((FirebaseApp) _receiver);
        }
    }
  }
}
