// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which the
// registry does not serve: the members the generated bindings call, doing the work simply.
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
