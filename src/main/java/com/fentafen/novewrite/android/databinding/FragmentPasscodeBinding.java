/*
 * Exposes the passcode layout's four input icons, header text, and cancel and delete text views as
 * final fields. The constructor stores the views that a concrete subclass finds. inflate builds
 * the binding through DataBindingUtil from R.layout.fragment_passcode and can attach it to root.
 * No fields are observed.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.AccentImageView;

public abstract class FragmentPasscodeBinding extends ViewDataBinding {

  /**
   * Zero observed fields, as passed to the super constructor.
   */
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final AccentImageView inputIcon1;

  @NonNull
  public final AccentImageView inputIcon2;

  @NonNull
  public final AccentImageView inputIcon3;

  @NonNull
  public final AccentImageView inputIcon4;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvHeader;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public FragmentPasscodeBinding(View root,
      AccentImageView inputIcon1, AccentImageView inputIcon2, AccentImageView inputIcon3,
      AccentImageView inputIcon4, TextView tvCancel, TextView tvDel, TextView tvHeader) {
    super(null, root, 0);
    this.inputIcon1 = inputIcon1;
    this.inputIcon2 = inputIcon2;
    this.inputIcon3 = inputIcon3;
    this.inputIcon4 = inputIcon4;
    this.tvCancel = tvCancel;
    this.tvDel = tvDel;
    this.tvHeader = tvHeader;
  }

  /**
   * When attachToRoot is false, root only provides layout parameters for the inflated view.
   */
  public static FragmentPasscodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_passcode, root, attachToRoot);
  }
}
