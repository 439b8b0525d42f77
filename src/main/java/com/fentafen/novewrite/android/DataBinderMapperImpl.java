/*
 * Maps this app's Android layout resource ids to data binding objects, as one mapper that the data
 * binding library consults when it needs a binding for an inflated layout. A static SparseIntArray
 * is filled once when the class loads and turns each R.layout id into a small private constant
 * from 1 to 64. getDataBinder(View, int) switches on that constant and compares the root view's
 * tag string to decide which binding class to build. An unknown id yields null, while a known id
 * with a missing or unexpected tag throws. The View[] overload never builds a binding, and
 * collectDependencies hands the library one further mapper to consult.
 */
package com.fentafen.novewrite.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.databinding.BottomSheetTemplateSelectBindingImpl;
import com.fentafen.novewrite.android.databinding.DialogAboutAppBindingImpl;
import com.fentafen.novewrite.android.databinding.DialogInformationBindingImpl;
import com.fentafen.novewrite.android.databinding.DialogNovelListSettingBindingImpl;
import com.fentafen.novewrite.android.databinding.DialogNovelShareBindingImpl;
import com.fentafen.novewrite.android.databinding.DialogPageListSettingBindingImpl;
import com.fentafen.novewrite.android.databinding.DialogProgressBindingImpl;
import com.fentafen.novewrite.android.databinding.DialogReformatBindingImpl;
import com.fentafen.novewrite.android.databinding.DialogRubiInputBindingImpl;
import com.fentafen.novewrite.android.databinding.DialogSasieInputBindingImpl;
import com.fentafen.novewrite.android.databinding.DialogSettingBindingImpl;
import com.fentafen.novewrite.android.databinding.DialogSingleInputBindingImpl;
import com.fentafen.novewrite.android.databinding.DialogSinpleTextBindingImpl;
import com.fentafen.novewrite.android.databinding.DialogSortSelectBindingImpl;
import com.fentafen.novewrite.android.databinding.DialogSyncHandleConflictBindingImpl;
import com.fentafen.novewrite.android.databinding.DialogTextCountBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentBackupRestoreBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentConvertRubiBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentCopyConvertPageBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentDocumentListBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentEditDocumentBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentEditNovelBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentEditPageBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentLeaveCloudBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentLoginBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentFenvaRiaBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentFenvaRiaBindingW600dpLandImpl;
import com.fentafen.novewrite.android.databinding.FragmentNovelListBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentPageHistoryDiffBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentPageHistoryDiffBindingW600dpLandImpl;
import com.fentafen.novewrite.android.databinding.FragmentPageHistoryListBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentPageImportBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentPageListBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentPageMoveFolderSelectBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentPageOrderEditBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentPasscodeBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentPasscodeBindingLandImpl;
import com.fentafen.novewrite.android.databinding.FragmentPlotListBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentPlotOrderEditBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentPremiumUpgradeInfoBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentPreviewBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentPurchaseBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentSearchPageListBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentSendContactBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentSettingBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentSettingQuickMenuBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentThemeListBindingImpl;
import com.fentafen.novewrite.android.databinding.FragmentTutorialBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemBackupFileBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemDocumentBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemDocumentPhotoBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemInformationBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemMultiChoiceBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemNovelBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemPageBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemPageHistoryBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemPlotItemBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemPlotSectionBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemPlotSectionEndBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemQuickMenuBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemQuickMenuSettingBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemSimpleTitleButtonBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemSingleChoiceBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemSortTypeBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemTemplateTextBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemThemeBindingImpl;
import com.fentafen.novewrite.android.databinding.ListItemUiThemeSettingBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance state. Every field is static and is filled in the static initializer before any
 * method can run, so all instances behave the same and read the same lookup table. The final on
 * each override stops a subclass from changing how ids and tags are resolved.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private switch keys run from 1 to 64 with no gaps. None is 0, because SparseIntArray.get
   * returns 0 for a key it does not hold and getDataBinder treats 0 as "not mapped", so a constant
   * equal to 0 would make its layout unreachable. Adding a layout needs an unused positive value
   * here, a put in the static block and a matching case in the switch.
   */
  private static final int LAYOUT_BOTTOMSHEETTEMPLATESELECT = 1;

  private static final int LAYOUT_DIALOGABOUTAPP = 2;

  private static final int LAYOUT_DIALOGINFORMATION = 3;

  private static final int LAYOUT_DIALOGNOVELLISTSETTING = 4;

  private static final int LAYOUT_DIALOGNOVELSHARE = 5;

  private static final int LAYOUT_DIALOGPAGELISTSETTING = 6;

  private static final int LAYOUT_DIALOGPROGRESS = 7;

  private static final int LAYOUT_DIALOGREFORMAT = 8;

  private static final int LAYOUT_DIALOGRUBIINPUT = 9;

  private static final int LAYOUT_DIALOGSASIEINPUT = 10;

  private static final int LAYOUT_DIALOGSETTING = 11;

  private static final int LAYOUT_DIALOGSINGLEINPUT = 12;

  private static final int LAYOUT_DIALOGSINPLETEXT = 13;

  private static final int LAYOUT_DIALOGSORTSELECT = 14;

  private static final int LAYOUT_DIALOGSYNCHANDLECONFLICT = 15;

  private static final int LAYOUT_DIALOGTEXTCOUNT = 16;

  private static final int LAYOUT_FRAGMENTBACKUPRESTORE = 17;

  private static final int LAYOUT_FRAGMENTCONVERTRUBI = 18;

  private static final int LAYOUT_FRAGMENTCOPYCONVERTPAGE = 19;

  private static final int LAYOUT_FRAGMENTDOCUMENTLIST = 20;

  private static final int LAYOUT_FRAGMENTEDITDOCUMENT = 21;

  private static final int LAYOUT_FRAGMENTEDITNOVEL = 22;

  private static final int LAYOUT_FRAGMENTEDITPAGE = 23;

  private static final int LAYOUT_FRAGMENTLEAVECLOUD = 24;

  private static final int LAYOUT_FRAGMENTLOGIN = 25;

  /**
   * The table keys this constant by fragment_novel_detail, but its case constructs
   * FragmentFenvaRiaBindingImpl or FragmentFenvaRiaBindingW600dpLandImpl. The layout name and the
   * binding class name differ here, so a search by one name will not find the other.
   */
  private static final int LAYOUT_FRAGMENTNOVELDETAIL = 26;

  private static final int LAYOUT_FRAGMENTNOVELLIST = 27;

  /**
   * This key, 26 and 34 are the only keys whose cases accept two tags, one for each resource
   * directory of the layout. Every other case accepts exactly one tag.
   */
  private static final int LAYOUT_FRAGMENTPAGEHISTORYDIFF = 28;

  private static final int LAYOUT_FRAGMENTPAGEHISTORYLIST = 29;

  private static final int LAYOUT_FRAGMENTPAGEIMPORT = 30;

  private static final int LAYOUT_FRAGMENTPAGELIST = 31;

  private static final int LAYOUT_FRAGMENTPAGEMOVEFOLDERSELECT = 32;

  private static final int LAYOUT_FRAGMENTPAGEORDEREDIT = 33;

  /**
   * Its case checks the layout-land tag before the default layout tag. The two tags are distinct
   * exact strings, so either order returns the same binding for a given view.
   */
  private static final int LAYOUT_FRAGMENTPASSCODE = 34;

  private static final int LAYOUT_FRAGMENTPLOTLIST = 35;

  private static final int LAYOUT_FRAGMENTPLOTORDEREDIT = 36;

  private static final int LAYOUT_FRAGMENTPREMIUMUPGRADEINFO = 37;

  private static final int LAYOUT_FRAGMENTPREVIEW = 38;

  private static final int LAYOUT_FRAGMENTPURCHASE = 39;

  private static final int LAYOUT_FRAGMENTSEARCHPAGELIST = 40;

  private static final int LAYOUT_FRAGMENTSENDCONTACT = 41;

  private static final int LAYOUT_FRAGMENTSETTING = 42;

  private static final int LAYOUT_FRAGMENTSETTINGQUICKMENU = 43;

  private static final int LAYOUT_FRAGMENTTHEMELIST = 44;

  private static final int LAYOUT_FRAGMENTTUTORIAL = 45;

  private static final int LAYOUT_LISTITEMBACKUPFILE = 46;

  private static final int LAYOUT_LISTITEMDOCUMENT = 47;

  private static final int LAYOUT_LISTITEMDOCUMENTPHOTO = 48;

  private static final int LAYOUT_LISTITEMINFORMATION = 49;

  private static final int LAYOUT_LISTITEMMULTICHOICE = 50;

  private static final int LAYOUT_LISTITEMNOVEL = 51;

  private static final int LAYOUT_LISTITEMPAGE = 52;

  private static final int LAYOUT_LISTITEMPAGEHISTORY = 53;

  private static final int LAYOUT_LISTITEMPLOTITEM = 54;

  private static final int LAYOUT_LISTITEMPLOTSECTION = 55;

  private static final int LAYOUT_LISTITEMPLOTSECTIONEND = 56;

  private static final int LAYOUT_LISTITEMQUICKMENU = 57;

  private static final int LAYOUT_LISTITEMQUICKMENUSETTING = 58;

  private static final int LAYOUT_LISTITEMSIMPLETITLEBUTTON = 59;

  private static final int LAYOUT_LISTITEMSINGLECHOICE = 60;

  private static final int LAYOUT_LISTITEMSORTTYPE = 61;

  private static final int LAYOUT_LISTITEMTEMPLATETEXT = 62;

  /**
   * The only key whose case builds its binding in this class, with mapBindings and a four-argument
   * constructor. Every other case uses the binding's one-argument constructor.
   */
  private static final int LAYOUT_LISTITEMTHEME = 63;

  /**
   * The highest constant, 64, equals both the number of keys and the initial capacity given to the
   * lookup table below.
   */
  private static final int LAYOUT_LISTITEMUITHEMESETTING = 64;

  /**
   * Keys are R.layout resource ids and values are the constants above. A capacity of 64 holds
   * every entry without growing the backing arrays. A value stored here that has no case in the
   * switch would reach the final return null without throwing, because the switch has no default
   * branch.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(64);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // puts does not affect lookups. If two puts ever used the same key, the later one would
    // replace the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_template_select, LAYOUT_BOTTOMSHEETTEMPLATESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_about_app, LAYOUT_DIALOGABOUTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_information, LAYOUT_DIALOGINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_novel_list_setting, LAYOUT_DIALOGNOVELLISTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_novel_share, LAYOUT_DIALOGNOVELSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_page_list_setting, LAYOUT_DIALOGPAGELISTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reformat, LAYOUT_DIALOGREFORMAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rubi_input, LAYOUT_DIALOGRUBIINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sasie_input, LAYOUT_DIALOGSASIEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_setting, LAYOUT_DIALOGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_single_input, LAYOUT_DIALOGSINGLEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sinple_text, LAYOUT_DIALOGSINPLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sort_select, LAYOUT_DIALOGSORTSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sync_handle_conflict, LAYOUT_DIALOGSYNCHANDLECONFLICT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_text_count, LAYOUT_DIALOGTEXTCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_backup_restore, LAYOUT_FRAGMENTBACKUPRESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_convert_rubi, LAYOUT_FRAGMENTCONVERTRUBI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_copy_convert_page, LAYOUT_FRAGMENTCOPYCONVERTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_document_list, LAYOUT_FRAGMENTDOCUMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_document, LAYOUT_FRAGMENTEDITDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_novel, LAYOUT_FRAGMENTEDITNOVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_page, LAYOUT_FRAGMENTEDITPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_leave_cloud, LAYOUT_FRAGMENTLEAVECLOUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    // fragment_novel_detail maps to 26, whose case uses the tag to choose between the default and
    // the w600dp-land FragmentFenvaRia binding classes.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_novel_detail, LAYOUT_FRAGMENTNOVELDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_novel_list, LAYOUT_FRAGMENTNOVELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_page_history_diff, LAYOUT_FRAGMENTPAGEHISTORYDIFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_page_history_list, LAYOUT_FRAGMENTPAGEHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_page_import, LAYOUT_FRAGMENTPAGEIMPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_page_list, LAYOUT_FRAGMENTPAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_page_move_folder_select, LAYOUT_FRAGMENTPAGEMOVEFOLDERSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_page_order_edit, LAYOUT_FRAGMENTPAGEORDEREDIT);
    // fragment_passcode maps to 34, one of the three keys whose case accepts a second,
    // landscape-only tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_passcode, LAYOUT_FRAGMENTPASSCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_plot_list, LAYOUT_FRAGMENTPLOTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_plot_order_edit, LAYOUT_FRAGMENTPLOTORDEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_premium_upgrade_info, LAYOUT_FRAGMENTPREMIUMUPGRADEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview, LAYOUT_FRAGMENTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_purchase, LAYOUT_FRAGMENTPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_page_list, LAYOUT_FRAGMENTSEARCHPAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_contact, LAYOUT_FRAGMENTSENDCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_quick_menu, LAYOUT_FRAGMENTSETTINGQUICKMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_theme_list, LAYOUT_FRAGMENTTHEMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial, LAYOUT_FRAGMENTTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_backup_file, LAYOUT_LISTITEMBACKUPFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_document, LAYOUT_LISTITEMDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_document_photo, LAYOUT_LISTITEMDOCUMENTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_information, LAYOUT_LISTITEMINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_multi_choice, LAYOUT_LISTITEMMULTICHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_novel, LAYOUT_LISTITEMNOVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_page, LAYOUT_LISTITEMPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_page_history, LAYOUT_LISTITEMPAGEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_plot_item, LAYOUT_LISTITEMPLOTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_plot_section, LAYOUT_LISTITEMPLOTSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_plot_section_end, LAYOUT_LISTITEMPLOTSECTIONEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_quick_menu, LAYOUT_LISTITEMQUICKMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_quick_menu_setting, LAYOUT_LISTITEMQUICKMENUSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_simple_title_button, LAYOUT_LISTITEMSIMPLETITLEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_single_choice, LAYOUT_LISTITEMSINGLECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_sort_type, LAYOUT_LISTITEMSORTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_template_text, LAYOUT_LISTITEMTEMPLATETEXT);
    // list_item_theme maps to 63, the one case that finds its child views and initialises the
    // binding in this class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_theme, LAYOUT_LISTITEMTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_ui_theme_setting, LAYOUT_LISTITEMUITHEMESETTING);
  }

  /**
   * Resolves a binding for a single root view in three stages. The table turns layoutId into a
   * constant, a null tag is rejected, and the switch compares the tag with the literal strings for
   * that layout's resource variants. For example, R.layout.dialog_progress gives 7. A view tagged
   * "layout/dialog_progress_0" then returns a new DialogProgressBindingImpl, while any other tag
   * throws an IllegalArgumentException naming dialog_progress and the received tag. A layoutId not
   * in the table returns null without the view's tag ever being read.
   */
  @Override
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
    // Any id that was never put gives SparseIntArray's default of 0. The check below sends that
    // straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The strict greater-than test is what keeps 0 meaning "absent". It works because every stored
    // value is at least 1.
    if(localizedLayoutId > 0) {
      // The tag is read once and kept in a final local, so the null check and every comparison in
      // the chosen case see the same object. Each case compares it by calling equals on a String
      // literal. A tag of any other type therefore never matches and ends in that case's
      // IllegalArgumentException rather than a ClassCastException.
      final Object tag = view.getTag();
      // A mapped layout whose root view has no tag fails here with a plain RuntimeException before
      // any case runs. The null-tag error therefore differs in type and message from the wrong-tag
      // error thrown inside each case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every constant from 1 to 64 has a case, and every case ends in a return or a throw.
      // Control never falls through to a neighbouring case or leaves the switch for a mapped id.
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMSHEETTEMPLATESELECT: {
          // Each accepted tag is the resource directory, a slash, the layout name and then "_0".
          // Putting the literal first in equals means a tag that is not a String simply compares
          // false.
          if ("layout/bottom_sheet_template_select_0".equals(tag)) {
            return new BottomSheetTemplateSelectBindingImpl(view);
          }
          // A mapped layout with an unrecognised tag throws IllegalArgumentException instead of
          // returning null, so a view whose tag disagrees with the id fails loudly. The message is
          // this text followed by the rejected tag, and every case below ends the same way.
          throw new IllegalArgumentException("The tag for bottom_sheet_template_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGABOUTAPP: {
          if ("layout/dialog_about_app_0".equals(tag)) {
            return new DialogAboutAppBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dialog_about_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINFORMATION: {
          if ("layout/dialog_information_0".equals(tag)) {
            return new DialogInformationBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dialog_information is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOVELLISTSETTING: {
          if ("layout/dialog_novel_list_setting_0".equals(tag)) {
            return new DialogNovelListSettingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dialog_novel_list_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOVELSHARE: {
          if ("layout/dialog_novel_share_0".equals(tag)) {
            return new DialogNovelShareBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dialog_novel_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAGELISTSETTING: {
          if ("layout/dialog_page_list_setting_0".equals(tag)) {
            return new DialogPageListSettingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dialog_page_list_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESS: {
          if ("layout/dialog_progress_0".equals(tag)) {
            return new DialogProgressBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREFORMAT: {
          if ("layout/dialog_reformat_0".equals(tag)) {
            return new DialogReformatBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dialog_reformat is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRUBIINPUT: {
          if ("layout/dialog_rubi_input_0".equals(tag)) {
            return new DialogRubiInputBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dialog_rubi_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSASIEINPUT: {
          if ("layout/dialog_sasie_input_0".equals(tag)) {
            return new DialogSasieInputBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dialog_sasie_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETTING: {
          if ("layout/dialog_setting_0".equals(tag)) {
            return new DialogSettingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dialog_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSINGLEINPUT: {
          if ("layout/dialog_single_input_0".equals(tag)) {
            return new DialogSingleInputBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dialog_single_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSINPLETEXT: {
          if ("layout/dialog_sinple_text_0".equals(tag)) {
            return new DialogSinpleTextBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dialog_sinple_text is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSORTSELECT: {
          if ("layout/dialog_sort_select_0".equals(tag)) {
            return new DialogSortSelectBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dialog_sort_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSYNCHANDLECONFLICT: {
          if ("layout/dialog_sync_handle_conflict_0".equals(tag)) {
            return new DialogSyncHandleConflictBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dialog_sync_handle_conflict is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTEXTCOUNT: {
          if ("layout/dialog_text_count_0".equals(tag)) {
            return new DialogTextCountBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for dialog_text_count is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBACKUPRESTORE: {
          if ("layout/fragment_backup_restore_0".equals(tag)) {
            return new FragmentBackupRestoreBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_backup_restore is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONVERTRUBI: {
          if ("layout/fragment_convert_rubi_0".equals(tag)) {
            return new FragmentConvertRubiBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_convert_rubi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOPYCONVERTPAGE: {
          if ("layout/fragment_copy_convert_page_0".equals(tag)) {
            return new FragmentCopyConvertPageBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_copy_convert_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCUMENTLIST: {
          if ("layout/fragment_document_list_0".equals(tag)) {
            return new FragmentDocumentListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_document_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITDOCUMENT: {
          if ("layout/fragment_edit_document_0".equals(tag)) {
            return new FragmentEditDocumentBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_document is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITNOVEL: {
          if ("layout/fragment_edit_novel_0".equals(tag)) {
            return new FragmentEditNovelBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_novel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITPAGE: {
          if ("layout/fragment_edit_page_0".equals(tag)) {
            return new FragmentEditPageBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEAVECLOUD: {
          if ("layout/fragment_leave_cloud_0".equals(tag)) {
            return new FragmentLeaveCloudBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_leave_cloud is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        // The default-directory tag selects FragmentFenvaRiaBindingImpl. A view inflated from
        // layout-w600dp-land carries a different tag and skips this branch.
        case  LAYOUT_FRAGMENTNOVELDETAIL: {
          if ("layout/fragment_novel_detail_0".equals(tag)) {
            return new FragmentFenvaRiaBindingImpl(view);
          }
          // Matching uses the whole directory name, so only a tag from exactly layout-w600dp-land
          // selects this class. A tag naming any other qualified directory for
          // fragment_novel_detail matches neither literal.
          if ("layout-w600dp-land/fragment_novel_detail_0".equals(tag)) {
            return new FragmentFenvaRiaBindingW600dpLandImpl(view);
          }
          // Reached when the tag matches neither variant. For example,
          // "layout-land/fragment_novel_detail_0" lands here, because only the w600dp-land
          // directory has its own class in this case.
          throw new IllegalArgumentException("The tag for fragment_novel_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOVELLIST: {
          if ("layout/fragment_novel_list_0".equals(tag)) {
            return new FragmentNovelListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_novel_list is invalid. Received: " + tag);
        }
        // Same two-variant pattern as fragment_novel_detail. The default tag is checked first and
        // the w600dp-land tag second, and each maps to its own binding class.
        case  LAYOUT_FRAGMENTPAGEHISTORYDIFF: {
          if ("layout/fragment_page_history_diff_0".equals(tag)) {
            return new FragmentPageHistoryDiffBindingImpl(view);
          }
          // A view from layout-w600dp-land gets FragmentPageHistoryDiffBindingW600dpLandImpl.
          // Callers receive it through the ViewDataBinding return type, like every other binding
          // here.
          if ("layout-w600dp-land/fragment_page_history_diff_0".equals(tag)) {
            return new FragmentPageHistoryDiffBindingW600dpLandImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_page_history_diff is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGEHISTORYLIST: {
          if ("layout/fragment_page_history_list_0".equals(tag)) {
            return new FragmentPageHistoryListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_page_history_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGEIMPORT: {
          if ("layout/fragment_page_import_0".equals(tag)) {
            return new FragmentPageImportBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_page_import is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGELIST: {
          if ("layout/fragment_page_list_0".equals(tag)) {
            return new FragmentPageListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_page_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGEMOVEFOLDERSELECT: {
          if ("layout/fragment_page_move_folder_select_0".equals(tag)) {
            return new FragmentPageMoveFolderSelectBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_page_move_folder_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGEORDEREDIT: {
          if ("layout/fragment_page_order_edit_0".equals(tag)) {
            return new FragmentPageOrderEditBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_page_order_edit is invalid. Received: " + tag);
        }
        // Here the qualified directory is layout-land rather than layout-w600dp-land. Its literal
        // is tested before the default one.
        case  LAYOUT_FRAGMENTPASSCODE: {
          // The two literals differ, so a given tag satisfies at most one of these checks, and
          // swapping their order would not change which binding is returned.
          if ("layout-land/fragment_passcode_0".equals(tag)) {
            return new FragmentPasscodeBindingLandImpl(view);
          }
          // A tag from the plain layout directory gets FragmentPasscodeBindingImpl. Any third
          // directory's tag falls through to the throw below.
          if ("layout/fragment_passcode_0".equals(tag)) {
            return new FragmentPasscodeBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_passcode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLOTLIST: {
          if ("layout/fragment_plot_list_0".equals(tag)) {
            return new FragmentPlotListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_plot_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLOTORDEREDIT: {
          if ("layout/fragment_plot_order_edit_0".equals(tag)) {
            return new FragmentPlotOrderEditBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_plot_order_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREMIUMUPGRADEINFO: {
          if ("layout/fragment_premium_upgrade_info_0".equals(tag)) {
            return new FragmentPremiumUpgradeInfoBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_premium_upgrade_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEW: {
          if ("layout/fragment_preview_0".equals(tag)) {
            return new FragmentPreviewBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPURCHASE: {
          if ("layout/fragment_purchase_0".equals(tag)) {
            return new FragmentPurchaseBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHPAGELIST: {
          if ("layout/fragment_search_page_list_0".equals(tag)) {
            return new FragmentSearchPageListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_page_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENDCONTACT: {
          if ("layout/fragment_send_contact_0".equals(tag)) {
            return new FragmentSendContactBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_send_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGQUICKMENU: {
          if ("layout/fragment_setting_quick_menu_0".equals(tag)) {
            return new FragmentSettingQuickMenuBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_quick_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTHEMELIST: {
          if ("layout/fragment_theme_list_0".equals(tag)) {
            return new FragmentThemeListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_theme_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIAL: {
          if ("layout/fragment_tutorial_0".equals(tag)) {
            return new FragmentTutorialBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMBACKUPFILE: {
          if ("layout/list_item_backup_file_0".equals(tag)) {
            return new ListItemBackupFileBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_backup_file is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDOCUMENT: {
          if ("layout/list_item_document_0".equals(tag)) {
            return new ListItemDocumentBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_document is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDOCUMENTPHOTO: {
          if ("layout/list_item_document_photo_0".equals(tag)) {
            return new ListItemDocumentPhotoBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_document_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMINFORMATION: {
          if ("layout/list_item_information_0".equals(tag)) {
            return new ListItemInformationBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_information is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMULTICHOICE: {
          if ("layout/list_item_multi_choice_0".equals(tag)) {
            return new ListItemMultiChoiceBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_multi_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMNOVEL: {
          if ("layout/list_item_novel_0".equals(tag)) {
            return new ListItemNovelBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_novel is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPAGE: {
          if ("layout/list_item_page_0".equals(tag)) {
            return new ListItemPageBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_page is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPAGEHISTORY: {
          if ("layout/list_item_page_history_0".equals(tag)) {
            return new ListItemPageHistoryBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_page_history is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPLOTITEM: {
          if ("layout/list_item_plot_item_0".equals(tag)) {
            return new ListItemPlotItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_plot_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPLOTSECTION: {
          if ("layout/list_item_plot_section_0".equals(tag)) {
            return new ListItemPlotSectionBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_plot_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPLOTSECTIONEND: {
          if ("layout/list_item_plot_section_end_0".equals(tag)) {
            return new ListItemPlotSectionEndBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_plot_section_end is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMQUICKMENU: {
          if ("layout/list_item_quick_menu_0".equals(tag)) {
            return new ListItemQuickMenuBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_quick_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMQUICKMENUSETTING: {
          if ("layout/list_item_quick_menu_setting_0".equals(tag)) {
            return new ListItemQuickMenuSettingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_quick_menu_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSIMPLETITLEBUTTON: {
          if ("layout/list_item_simple_title_button_0".equals(tag)) {
            return new ListItemSimpleTitleButtonBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_simple_title_button is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSINGLECHOICE: {
          if ("layout/list_item_single_choice_0".equals(tag)) {
            return new ListItemSingleChoiceBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_single_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSORTTYPE: {
          if ("layout/list_item_sort_type_0".equals(tag)) {
            return new ListItemSortTypeBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_sort_type is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTEMPLATETEXT: {
          if ("layout/list_item_template_text_0".equals(tag)) {
            return new ListItemTemplateTextBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_template_text is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTHEME: {
          // Unlike every other case, the binding here is put together from the views that
          // ViewDataBinding.mapBindings finds under the root. It is then initialised in a fixed
          // order of steps before being returned.
          if ("layout/list_item_theme_0".equals(tag)) {
            // Map the layout's four child views, build the binding from them and request the first rebind.
            Object[] boundViews = ViewDataBinding.mapBindings(view, 4, ListItemThemeBindingImpl.sViewsWithIds);
            // The constructor takes boundViews in the order 2, 1, 3, not in index order. The
            // indices follow ListItemThemeBindingImpl.sViewsWithIds and the count of 4 passed to
            // mapBindings, so a layout change that adds, removes or reorders views must update the count, the
            // indices and the casts together. Each cast throws ClassCastException if the view at
            // that position in list_item_theme has a different class. The LinearLayout at index 0
            // then has its tag cleared, since the tag was only needed to pick this case.
            ListItemThemeBindingImpl binding = new ListItemThemeBindingImpl(view,
                (AppCompatImageButton) boundViews[2], (EditText) boundViews[1], (AppCompatEditText) boundViews[3]);
            // All bits of mDirtyFlags are set while m(view) runs, and only afterwards is the field
            // narrowed to exactly 1L before j() is called. The order of these steps is part of how
            // this binding is first set up: calling j() before the reset to 1L would run it with
            // every bit still set.
            binding.mDirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            // setRootTag records the binding on the root view, so the library can find the binding
            // again later from that view. This comes after the child LinearLayout's tag is cleared
            // and before the dirty flags are narrowed.
            binding.setRootTag(view);
            // The write of 1L is made while holding the binding's own monitor. Any code that
            // synchronizes on the same binding object therefore sees the narrowed value as one
            // consistent update.
            synchronized (binding) {
              binding.mDirtyFlags = 1L;
            }
            // requestRebind schedules the binding pass rather than running it at once. The caller
            // receives the binding before its views show bound values, and calling
            // executePendingBindings on the result forces the pass immediately.
            binding.requestRebind();
            // The returned object is the same binding that setRootTag attached to the root view,
            // not a copy.
            return binding;
          }
          // Reached only when the tag is not "layout/list_item_theme_0". In that case mapBindings
          // is never called, and the view's children are left untouched.
          throw new IllegalArgumentException("The tag for list_item_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMUITHEMESETTING: {
          if ("layout/list_item_ui_theme_setting_0".equals(tag)) {
            return new ListItemUiThemeSettingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for list_item_ui_theme_setting is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an id absent from the table. Null tells the calling merged mapper that this
    // mapper does not handle layoutId, so it can ask other mappers, such as the one listed in
    // collectDependencies.
    return null;
  }

  /**
   * Overload for layouts inflated as several root views. In this class it never returns a binding:
   * every path either returns null or throws. A caller passing a mapped id gets null when the
   * first view has a tag, and a RuntimeException when it has none.
   */
  @Override
  public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
    // The empty-array guard comes before views[0] is read, so a zero-length array returns null
    // instead of throwing ArrayIndexOutOfBoundsException. This check runs even before the layout
    // id is looked up.
    if(views.length == 0) {
      return null;
    }
    // Uses the same table lookup as the single-view overload, so an id maps to the same constant
    // in both overloads.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. Tags on the remaining views in the array are never
      // checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for an unmapped id and for a mapped id whose first view has a tag. The caller
    // cannot tell these two cases apart from the result.
    return null;
  }

  /**
   * Returns a new list on each call, holding one new instance of the base adapters mapper from
   * androidx.databinding.library.baseAdapters. The library can then resolve layouts or ids that
   * this mapper does not handle. The raw List and ArrayList types come from the overridden
   * signature.
   */
  @Override
  public final List collectDependencies() {
    // A capacity of 1 matches the single element added below, so the list never needs to grow.
    ArrayList list = new ArrayList(1);
    // The fully qualified name is required because this class is also named DataBinderMapperImpl.
    // An unqualified name here would refer to this class itself.
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return list;
  }
}
