// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which the
// registry does not serve: the members the generated bindings call, doing the work simply.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

public class CompoundButtonBindingAdapter {
    public static void setListeners(CompoundButton view, InverseBindingListener attrChange) {
        view.setOnCheckedChangeListener(attrChange == null ? null : (button, isChecked) -> attrChange.onChange());
    }
}
