/*
 * Abstract data-binding holder for the fragment_search_page_list layout. It exposes a folder
 * button, two search chips, a search text field, an empty-state area and a list. It also holds a
 * PageSearchListViewModel, which the subclass binds both ways to the chips and the text field.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;
import com.google.android.material.chip.Chip;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBigOutline;
import com.fentafen.novewrite.android.ui.fenvaria.page.list.search.PageSearchListViewModel;

public abstract class FragmentSearchPageListBinding extends ViewDataBinding {

    public static final int defaultBindingId = 0;

    public final View emptyArea;

    public final Chip firstSearchChip;

    public final Chip secondSearchChip;

    public final EditText searchEditText;

    public final CustomButtonBigOutline selectFolderButton;

    public final RecyclerView pageList;

    public PageSearchListViewModel viewModel;

    public FragmentSearchPageListBinding(View view, CustomButtonBigOutline customButtonBigOutline, Chip chip, Chip chip2, View view2, EditText editText, RecyclerView recyclerView) {
        // Three observable slots, one each for the two chip flows and the search text flow.
        super(null, view, 3);
        this.selectFolderButton = customButtonBigOutline;
        // The first chip parameter is stored as secondSearchChip and the second as
        // firstSearchChip; the subclass passes slot 3 and then slot 2 to match.
        this.secondSearchChip = chip;
        this.firstSearchChip = chip2;
        this.emptyArea = view2;
        this.searchEditText = editText;
        this.pageList = recyclerView;
    }

    public static FragmentSearchPageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_search_page_list, root, attachToRoot);
    }
}
