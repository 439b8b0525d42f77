/*
 * Exposes the login fragment layout's buttons for opening the web page, logging in and out,
 * syncing, syncing all and leaving, plus the login info text. It also inflates that layout into
 * its binding.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBigOutline;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  /**
   * Typed as a plain AppCompatButton, unlike the custom button types used for the others, so only
   * that class's API is reachable through this field.
   */
  @NonNull
  public final AppCompatButton leaveButton;

  @NonNull
  public final CustomButtonBig loginButton;

  @NonNull
  public final CustomButtonBigOutline logoutButton;

  @NonNull
  public final CustomButtonBig openWebButton;

  @NonNull
  public final CustomButtonBig syncButton;

  @NonNull
  public final CustomButtonBig syncAllButton;

  @NonNull
  public final TextView loginInfoText;

  /**
   * Parameter order fixes how subclasses must pass their slots. Swapping two CustomButtonBig
   * arguments would still compile but bind the wrong buttons.
   */
  public FragmentLoginBinding(View view,
      AppCompatButton leaveButton, CustomButtonBig loginButton, CustomButtonBigOutline logoutButton,
      CustomButtonBig openWebButton, CustomButtonBig syncButton, CustomButtonBig syncAllButton,
      TextView loginInfoText) {
    super(null, view, 0);
    this.leaveButton = leaveButton;
    this.loginButton = loginButton;
    this.logoutButton = logoutButton;
    this.openWebButton = openWebButton;
    this.syncButton = syncButton;
    this.syncAllButton = syncAllButton;
    this.loginInfoText = loginInfoText;
  }

  public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_login, root, attachToRoot);
  }
}
