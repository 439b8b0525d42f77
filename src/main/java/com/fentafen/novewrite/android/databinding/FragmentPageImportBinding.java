/*
 * Exposes the views of the import page layout as final, non-null fields: a save button, a
 * select-file text view, the title, content and encode spinners, a convert-ruby switch, section
 * headers and preview text views. The constructor receives every view already found by a concrete
 * subclass and stores each one once. inflate has DataBindingUtil inflate
 * R.layout.fragment_page_import and return the binding for it. No fields are observed, so the
 * class only gives typed access to views.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;
import com.fentafen.novewrite.android.ui.customview.CustomTextArrow;

public abstract class FragmentPageImportBinding extends ViewDataBinding {

  /**
   * Count of observable local fields; it is zero and must match the 0 passed to the super
   * constructor.
   */
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final CustomButtonBig btnSave;

  @NonNull
  public final TextView btnSelectFile;

  @NonNull
  public final CustomTextArrow sectionContent;

  @NonNull
  public final TextView sectionPreview;

  @NonNull
  public final TextView sectionSelectFileCountInfo;

  @NonNull
  public final CustomTextArrow sectionTitle;

  @NonNull
  public final AppCompatSpinner spContent;

  @NonNull
  public final AppCompatSpinner spEncode;

  @NonNull
  public final AppCompatSpinner spTitle;

  @NonNull
  public final SwitchCompat switchConvertRuby;

  @NonNull
  public final TextView tvContentPreview;

  @NonNull
  public final TextView tvSelectFileCount;

  @NonNull
  public final TextView tvTitlePreview;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public FragmentPageImportBinding(View root,
      CustomButtonBig btnSave, TextView btnSelectFile, CustomTextArrow sectionContent,
      TextView sectionPreview, TextView sectionSelectFileCountInfo, CustomTextArrow sectionTitle,
      AppCompatSpinner spContent, AppCompatSpinner spEncode, AppCompatSpinner spTitle,
      SwitchCompat switchConvertRuby, TextView tvContentPreview, TextView tvSelectFileCount,
      TextView tvTitlePreview) {
    // A null DataBindingComponent and zero local fields are passed, since nothing here is observed
    // or evaluated.
    super(null, root, 0);
    this.btnSave = btnSave;
    this.btnSelectFile = btnSelectFile;
    this.sectionContent = sectionContent;
    this.sectionPreview = sectionPreview;
    this.sectionSelectFileCountInfo = sectionSelectFileCountInfo;
    this.sectionTitle = sectionTitle;
    this.spContent = spContent;
    this.spEncode = spEncode;
    this.spTitle = spTitle;
    this.switchConvertRuby = switchConvertRuby;
    this.tvContentPreview = tvContentPreview;
    this.tvSelectFileCount = tvSelectFileCount;
    this.tvTitlePreview = tvTitlePreview;
  }

  /**
   * If attachToRoot is false, root only supplies layout parameters and the caller adds the view;
   * if true, the view is added to root during inflation.
   */
  public static FragmentPageImportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_page_import, root, attachToRoot);
  }
}
