/*
 * Declares the views of the page history diff layout, grouped as a top set and a bottom set. Each
 * set has header and name text, a RecyclerView, apply and copy buttons, and up and down arrow
 * images. There are also diffLayout, diffNoneText and a progress container with its indicator. Two
 * layout variants subclass this class, and inflate returns whichever one the current configuration
 * selects.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fentafen.novewrite.android.ui.customview.AccentBackgroundImageButton;
import com.fentafen.novewrite.android.ui.customview.CustomButtonSmall;

public abstract class FragmentPageHistoryDiffBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final CustomButtonSmall applyBottomButton;

  @NonNull
  public final CustomButtonSmall applyTopButton;

  @NonNull
  public final AppCompatImageView arrowDownBottomImage;

  @NonNull
  public final AppCompatImageView arrowUpBottomImage;

  public final AccentBackgroundImageButton copyBottomButton;

  public final AccentBackgroundImageButton copyTopButton;

  @NonNull
  public final AppCompatImageView arrowDownTopImage;

  @NonNull
  public final AppCompatImageView arrowUpTopImage;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final LinearLayout diffLayout;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView scrollBottom;

  /**
   * scrollTop and scrollBottom are RecyclerViews, so they show content through an adapter.
   */
  @NonNull
  public final RecyclerView scrollTop;

  @NonNull
  public final TextView bottomHeaderText;

  @NonNull
  public final TextView bottomNameText;

  @NonNull
  public final TextView diffNoneText;

  @NonNull
  public final TextView topHeaderText;

  @NonNull
  public final TextView topNameText;

  /**
   * Takes eighteen views in a fixed order that subclasses match by position. With several TextView
   * and RecyclerView parameters, swapped arguments compile unnoticed.
   */
  public FragmentPageHistoryDiffBinding(View view,
      CustomButtonSmall applyBottomButton, CustomButtonSmall applyTopButton,
      AppCompatImageView arrowDownBottomImage, AppCompatImageView arrowUpBottomImage,
      AccentBackgroundImageButton copyBottomButton, AccentBackgroundImageButton copyTopButton,
      AppCompatImageView arrowDownTopImage, AppCompatImageView arrowUpTopImage,
      FrameLayout progressContainer, LinearLayout diffLayout, CircularProgressIndicator progressIndicator,
      RecyclerView scrollBottom, RecyclerView scrollTop, TextView bottomHeaderText,
      TextView bottomNameText, TextView diffNoneText, TextView topHeaderText, TextView topNameText) {
    // Passes a null component and 0 observed fields, which matches LOCAL_FIELD_COUNT.
    super(null, view, 0);
    this.applyBottomButton = applyBottomButton;
    this.applyTopButton = applyTopButton;
    this.arrowDownBottomImage = arrowDownBottomImage;
    this.arrowUpBottomImage = arrowUpBottomImage;
    this.copyBottomButton = copyBottomButton;
    this.copyTopButton = copyTopButton;
    this.arrowDownTopImage = arrowDownTopImage;
    this.arrowUpTopImage = arrowUpTopImage;
    this.progressContainer = progressContainer;
    this.diffLayout = diffLayout;
    this.progressIndicator = progressIndicator;
    this.scrollBottom = scrollBottom;
    this.scrollTop = scrollTop;
    this.bottomHeaderText = bottomHeaderText;
    this.bottomNameText = bottomNameText;
    this.diffNoneText = diffNoneText;
    this.topHeaderText = topHeaderText;
    this.topNameText = topNameText;
  }

  /**
   * Uses DataBindingUtil to return the implementation for the layout variant that inflation
   * resolves. The wide landscape one leaves both copy buttons null.
   */
  public static FragmentPageHistoryDiffBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_page_history_diff, root, attachToRoot);
  }
}
