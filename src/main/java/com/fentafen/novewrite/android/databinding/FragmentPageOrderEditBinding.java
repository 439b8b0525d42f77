/*
 * Holds the order-edit page's btnOrder button and rvList RecyclerView as final fields set once by
 * the constructor, and inflates R.layout.fragment_page_order_edit through DataBindingUtil.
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

public abstract class FragmentPageOrderEditBinding extends ViewDataBinding {

  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final CustomButtonBig btnOrder;

  @NonNull
  public final RecyclerView rvList;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public FragmentPageOrderEditBinding(View root,
      CustomButtonBig btnOrder, RecyclerView rvList) {
    // No component and no observed fields.
    super(null, root, 0);
    this.btnOrder = btnOrder;
    this.rvList = rvList;
  }

  /**
   * Null parent and not attached: the caller adds the returned root to its container.
   */
  public static FragmentPageOrderEditBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_page_order_edit, null, false);
  }
}
