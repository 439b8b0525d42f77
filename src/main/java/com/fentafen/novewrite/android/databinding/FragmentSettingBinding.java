/*
 * Exposes every referenced view of the settings screen as a final field, set once by the
 * constructor from views that FragmentSettingBindingImpl finds in the inflated tree. Rows of type
 * CustomListItem sit beside SwitchCompat, TextView or image views whose names end in Current. This
 * lets callers show each setting's present state next to the row that opens it. The static inflate
 * method creates the layout and this binding together.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomListItem;

public abstract class FragmentSettingBinding extends ViewDataBinding {

  /**
   * No observable fields, so nothing here is refreshed through the rebind machinery. Callers set
   * view state on these fields directly.
   */
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull public final CustomListItem aboutApp;

  /**
   * Paired with autoHideWideModeCurrent. The same row-plus-switch pattern repeats for
   * autoQuestionAfterSpace, autoSpace, darkMode, passcode, quickMenuOneline, scrollPreview,
   * scrollReturnOnPreview, showQuickMenu and threepointReaderRule.
   */
  @NonNull public final CustomListItem autoHideWideMode;

  @NonNull public final SwitchCompat autoHideWideModeCurrent;

  @NonNull public final CustomListItem autoQuestionAfterSpace;

  @NonNull public final SwitchCompat autoQuestionAfterSpaceCurrent;

  @NonNull public final CustomListItem autoSpace;

  @NonNull public final SwitchCompat autoSpaceCurrent;

  @NonNull public final CustomListItem backupRestore;

  /**
   * Typed as a CustomListItem row like most entries, not as a button, even though the name starts
   * with btn.
   */
  @NonNull public final CustomListItem btnLogin;

  /**
   * A plain AppCompatButton, the type shared by btnMail, btnReview and btnShare, unlike the
   * CustomListItem rows.
   */
  @NonNull public final AppCompatButton btnMail;

  @NonNull public final AppCompatButton btnReview;

  @NonNull public final AppCompatButton btnShare;

  @NonNull public final CustomListItem darkMode;

  @NonNull public final SwitchCompat darkModeCurrent;

  @NonNull public final CustomListItem debug;

  @NonNull public final CustomListItem editQuickMenu;

  /**
   * Rows with a text readout rather than a switch: font pairs with tvFontCurrent, fontLineSpacing
   * with tvFontLineSpacingCurrent, and listItemFontSize with tvFontSizeCurrent.
   */
  @NonNull public final CustomListItem font;

  @NonNull public final CustomListItem fontLineSpacing;

  @NonNull public final CustomListItem help;

  /**
   * The only plain ImageView. The two theme previews use AppCompatImageView instead.
   */
  @NonNull public final ImageView ivBanner;

  @NonNull public final CustomListItem listItemFontSize;

  @NonNull public final CustomListItem openHistory;

  @NonNull public final CustomListItem passcode;

  @NonNull public final SwitchCompat passcodeCurrent;

  @NonNull public final CustomListItem policy;

  @NonNull public final CustomListItem quickMenuOneline;

  @NonNull public final SwitchCompat quickMenuOnelineCurrent;

  @NonNull public final CustomListItem scrollPreview;

  @NonNull public final SwitchCompat scrollPreviewCurrent;

  @NonNull public final CustomListItem scrollReturnOnPreview;

  @NonNull public final SwitchCompat scrollReturnOnPreviewCurrent;

  @NonNull public final CustomListItem showQuickMenu;

  @NonNull public final SwitchCompat showQuickMenuCurrent;

  @NonNull public final CustomListItem terms;

  /**
   * Shows its current choice through two image views, themeCurrentPrimary and themeCurrentAccent,
   * instead of a switch or text.
   */
  @NonNull public final CustomListItem theme;

  @NonNull public final AppCompatImageView themeCurrentAccent;

  @NonNull public final AppCompatImageView themeCurrentPrimary;

  @NonNull public final CustomListItem threepointReaderRule;

  @NonNull public final SwitchCompat threepointReaderRuleCurrent;

  @NonNull public final TextView tvFontCurrent;

  @NonNull public final TextView tvFontLineSpacingCurrent;

  @NonNull public final TextView tvFontSizeCurrent;

  @NonNull public final CustomListItem updateHistory;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout order. The
   * subclass must pass each view in exactly this position. Neighbouring parameters often share a
   * type, so a swap would still compile but would wire the wrong view to a field.
   */
  public FragmentSettingBinding(View _root,
      CustomListItem aboutApp, CustomListItem autoHideWideMode,
      SwitchCompat autoHideWideModeCurrent, CustomListItem autoQuestionAfterSpace,
      SwitchCompat autoQuestionAfterSpaceCurrent, CustomListItem autoSpace,
      SwitchCompat autoSpaceCurrent, CustomListItem backupRestore, CustomListItem btnLogin,
      AppCompatButton btnMail, AppCompatButton btnReview, AppCompatButton btnShare,
      CustomListItem darkMode, SwitchCompat darkModeCurrent, CustomListItem debug,
      CustomListItem editQuickMenu, CustomListItem font, CustomListItem fontLineSpacing,
      CustomListItem help, ImageView ivBanner, CustomListItem listItemFontSize,
      CustomListItem openHistory, CustomListItem passcode, SwitchCompat passcodeCurrent,
      CustomListItem policy, CustomListItem quickMenuOneline,
      SwitchCompat quickMenuOnelineCurrent, CustomListItem scrollPreview,
      SwitchCompat scrollPreviewCurrent, CustomListItem scrollReturnOnPreview,
      SwitchCompat scrollReturnOnPreviewCurrent, CustomListItem showQuickMenu,
      SwitchCompat showQuickMenuCurrent, CustomListItem terms, CustomListItem theme,
      AppCompatImageView themeCurrentAccent, AppCompatImageView themeCurrentPrimary,
      CustomListItem threepointReaderRule, SwitchCompat threepointReaderRuleCurrent,
      TextView tvFontCurrent, TextView tvFontLineSpacingCurrent, TextView tvFontSizeCurrent,
      CustomListItem updateHistory) {
    // Registers only the root view. The zero here matches LOCAL_FIELD_COUNT.
    super(null, _root, 0);
    this.aboutApp = aboutApp;
    this.autoHideWideMode = autoHideWideMode;
    this.autoHideWideModeCurrent = autoHideWideModeCurrent;
    this.autoQuestionAfterSpace = autoQuestionAfterSpace;
    this.autoQuestionAfterSpaceCurrent = autoQuestionAfterSpaceCurrent;
    this.autoSpace = autoSpace;
    this.autoSpaceCurrent = autoSpaceCurrent;
    this.backupRestore = backupRestore;
    this.btnLogin = btnLogin;
    this.btnMail = btnMail;
    this.btnReview = btnReview;
    this.btnShare = btnShare;
    this.darkMode = darkMode;
    this.darkModeCurrent = darkModeCurrent;
    this.debug = debug;
    this.editQuickMenu = editQuickMenu;
    this.font = font;
    this.fontLineSpacing = fontLineSpacing;
    this.help = help;
    this.ivBanner = ivBanner;
    this.listItemFontSize = listItemFontSize;
    this.openHistory = openHistory;
    this.passcode = passcode;
    this.passcodeCurrent = passcodeCurrent;
    this.policy = policy;
    this.quickMenuOneline = quickMenuOneline;
    this.quickMenuOnelineCurrent = quickMenuOnelineCurrent;
    this.scrollPreview = scrollPreview;
    this.scrollPreviewCurrent = scrollPreviewCurrent;
    this.scrollReturnOnPreview = scrollReturnOnPreview;
    this.scrollReturnOnPreviewCurrent = scrollReturnOnPreviewCurrent;
    this.showQuickMenu = showQuickMenu;
    this.showQuickMenuCurrent = showQuickMenuCurrent;
    this.terms = terms;
    this.theme = theme;
    this.themeCurrentAccent = themeCurrentAccent;
    this.themeCurrentPrimary = themeCurrentPrimary;
    this.threepointReaderRule = threepointReaderRule;
    this.threepointReaderRuleCurrent = threepointReaderRuleCurrent;
    this.tvFontCurrent = tvFontCurrent;
    this.tvFontLineSpacingCurrent = tvFontLineSpacingCurrent;
    this.tvFontSizeCurrent = tvFontSizeCurrent;
    this.updateHistory = updateHistory;
  }

  public static FragmentSettingBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the returned root to
    // a container.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_setting, null, false);
  }
}
