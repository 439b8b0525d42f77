/*
 * Declares no view fields. The constructor forwards the binding component, root and observable
 * field count unchanged to the base class.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentThemeListBinding extends ViewDataBinding {

  public FragmentThemeListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
