/*
 * Holds direct references to the views of the send-contact screen, so callers reach them without
 * lookups. FragmentSendContactBindingImpl finds the views in the inflated tree and passes them to
 * the constructor. The static inflate method is the entry point that creates the layout and this
 * binding together.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBigOutline;

public abstract class FragmentSendContactBinding extends ViewDataBinding {

  /**
   * Zero observable fields, matching the 0 passed to the base class, so no data change can trigger
   * a rebind of these views.
   */
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull public final CustomButtonBig btnFile;

  @NonNull public final CustomButtonBigOutline btnHelp;

  @NonNull public final CustomButtonBigOutline btnMail;

  @NonNull public final CustomButtonBig btnSend;

  @NonNull public final EditText etMessage;

  @NonNull public final RadioGroup rgType;

  @NonNull public final RecyclerView rvFileList;

  @NonNull public final TextView tvTwitterLink;

  public FragmentSendContactBinding(View _root,
      CustomButtonBig btnFile, CustomButtonBigOutline btnHelp, CustomButtonBigOutline btnMail,
      CustomButtonBig btnSend, EditText etMessage, RadioGroup rgType, RecyclerView rvFileList,
      TextView tvTwitterLink) {
    // Passes no binding component and no observable fields, so only the root view is registered
    // with the base class.
    super(null, _root, 0);
    this.btnFile = btnFile;
    this.btnHelp = btnHelp;
    this.btnMail = btnMail;
    this.btnSend = btnSend;
    this.etMessage = etMessage;
    this.rgType = rgType;
    this.rvFileList = rvFileList;
    this.tvTwitterLink = tvTwitterLink;
  }

  public static FragmentSendContactBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a container itself. DataBindingUtil picks the binding class registered for this layout.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_send_contact, null, false);
  }
}
