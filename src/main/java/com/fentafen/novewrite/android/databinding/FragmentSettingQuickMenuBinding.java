/*
 * Gives direct access to the add button and the list of the quick-menu settings screen. The
 * concrete subclass fills both from the inflated layout.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;

public abstract class FragmentSettingQuickMenuBinding extends ViewDataBinding {

  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull public final CustomButtonBig btnAdd;

  @NonNull public final RecyclerView rvList;

  public FragmentSettingQuickMenuBinding(View _root,
      CustomButtonBig btnAdd, RecyclerView rvList) {
    super(null, _root, 0);
    this.btnAdd = btnAdd;
    this.rvList = rvList;
  }

  public static FragmentSettingQuickMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Unlike the contact and settings bindings, this passes the caller's parent and attach flag
    // straight through, so the parent supplies the root's layout params.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_setting_quick_menu, root, attachToRoot);
  }
}
