/*
 * Gives typed access to the leave button and the confirmation check box of the leave-cloud
 * fragment layout, and inflates that layout into the matching binding.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;

public abstract class FragmentLeaveCloudBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final CustomButtonBig leaveButton;

  @NonNull
  public final CheckBox confirmCheckBox;

  public FragmentLeaveCloudBinding(View view, CustomButtonBig leaveButton, CheckBox confirmCheckBox) {
    super(null, view, 0);
    this.leaveButton = leaveButton;
    this.confirmCheckBox = confirmCheckBox;
  }

  public static FragmentLeaveCloudBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil picks the implementation class for this layout and returns it as this base
    // type. With attachToRoot false, the inflated view is not added to root.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_leave_cloud, root, attachToRoot);
  }
}
