/*
 * Declares the button, outline-button, text, arrow and spinner views of the fragment_convert_rubi
 * layout, along with the ConvertRubiViewModel its expressions read. The constructor fixes the view
 * fields, while viewModel can be replaced at any time. FragmentConvertRubiBindingImpl reads
 * viewModel on each executeBindings pass to fill and show or hide the result views.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBigOutline;
import com.fentafen.novewrite.android.ui.customview.CustomTextArrow;
import com.fentafen.novewrite.android.ui.fenvaria.page.list.convert.ConvertRubiViewModel;

public abstract class FragmentConvertRubiBinding extends ViewDataBinding  {

    /**
     * Not final and not set by the constructor. executeBindings reads whatever it holds at the
     * time; when it is null, a pass leaves the message empty and hides the result views.
     */
    public ConvertRubiViewModel viewModel;
    public final CustomButtonBig btnConvert;
    public final CustomButtonBigOutline btnOutline1;
    public final CustomButtonBigOutline btnOutline2;
    public final CustomButtonBigOutline btnOutline3;
    public final TextView tvMessage;
    public final CustomTextArrow textArrow;
    public final AppCompatSpinner spinnerSiteType;

    public FragmentConvertRubiBinding(View view, CustomButtonBig btnConvert,
            CustomButtonBigOutline btnOutline1,
            CustomButtonBigOutline btnOutline2,
            CustomButtonBigOutline btnOutline3, TextView tvMessage,
            CustomTextArrow textArrow, AppCompatSpinner spinnerSiteType) {
        // Reserves one observed-field slot, which the subclass uses for viewModel.convertedText.
        super(null, view, 1);
        this.btnConvert = btnConvert;
        this.btnOutline1 = btnOutline1;
        this.btnOutline2 = btnOutline2;
        this.btnOutline3 = btnOutline3;
        this.tvMessage = tvMessage;
        this.textArrow = textArrow;
        this.spinnerSiteType = spinnerSiteType;
    }

    /**
     * Inflates R.layout.fragment_convert_rubi through DataBindingUtil, which returns the binding
     * for that layout.
     */
    public static FragmentConvertRubiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_convert_rubi, root, attachToRoot);
    }
}
