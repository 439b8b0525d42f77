/*
 * Holds the tutorial screen's four buttons as final fields, set once from views that the concrete
 * subclass resolves. The static inflate method creates the layout and this binding together.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentTutorialBinding extends ViewDataBinding {

  public static final int LOCAL_FIELD_COUNT = 0;

  /**
   * Two button types are mixed here. btnPolicy and btnTerms are AppCompatButton, while btnPremium
   * and btnStart are MaterialButton, so constructor arguments must keep this order.
   */
  @NonNull public final AppCompatButton btnPolicy;

  @NonNull public final MaterialButton btnPremium;

  @NonNull public final MaterialButton btnStart;

  @NonNull public final AppCompatButton btnTerms;

  public FragmentTutorialBinding(View _root,
      AppCompatButton btnPolicy, MaterialButton btnPremium, MaterialButton btnStart,
      AppCompatButton btnTerms) {
    super(null, _root, 0);
    this.btnPolicy = btnPolicy;
    this.btnPremium = btnPremium;
    this.btnStart = btnStart;
    this.btnTerms = btnTerms;
  }

  public static FragmentTutorialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and attach flag to DataBindingUtil, which picks the binding class
    // registered for this layout.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_tutorial, root, attachToRoot);
  }
}
