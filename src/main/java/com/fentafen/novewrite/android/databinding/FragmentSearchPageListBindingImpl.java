/*
 * Two-way binding for fragment_search_page_list. executeBindings reads three MutableStateFlows
 * from the view model, registers on each in its own slot and pushes their values into the two
 * chips and the search field. Three inverse listeners, attached on the first bind, write user
 * edits back into the same flows. onFieldChange turns a flow change into a dirty bit, which leads
 * to another executeBindings pass.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBigOutline;
import com.fentafen.novewrite.android.ui.customview.CustomTextArrow;
import com.fentafen.novewrite.android.ui.fenvaria.page.list.search.PageSearchListViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public class FragmentSearchPageListBindingImpl extends FragmentSearchPageListBinding {

    /**
     * The id map starts at slot 4, because mapBindings fills slot 0 (the root) and slots 1 to 3
     * (the search field and chips) from the views' binding tags instead.
     */
    public static final SparseIntArray viewIdMap;

    /**
     * Copies the second chip's checked state into secondSearchChecked when the user toggles it.
     */
    public final InverseBindingListener secondChipCheckedListener;

    public final InverseBindingListener firstChipCheckedListener;

    /**
     * Copies the field's current text into searchText on each text change.
     */
    public final InverseBindingListener searchTextListener;

    // Bit 1: first chip flow, bit 2: search text flow, bit 4: second chip flow, bit 16: initial full bind.
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.empty_area, 4);
        sparseIntArray.put(R.id.not_empty_area, 5);
        sparseIntArray.put(R.id.top_bar, 6);
        sparseIntArray.put(R.id.tv_search_target, 7);
        sparseIntArray.put(R.id.chip_g_search, 8);
        sparseIntArray.put(R.id.btn_select_folder, 9);
        sparseIntArray.put(R.id.rv_list, 10);
    }

    public FragmentSearchPageListBindingImpl(View view) {
        // Eleven slots: the root, the three tag-found views and the seven mapped ids.
        this(view, ViewDataBinding.mapBindings(view, 11, viewIdMap));
    }

    private FragmentSearchPageListBindingImpl(View view, Object[] bindings) {
        super(view, (CustomButtonBigOutline) bindings[9], (Chip) bindings[3], (Chip) bindings[2], (View) bindings[4], (EditText) bindings[1], (RecyclerView) bindings[10]);
        this.secondChipCheckedListener = new InverseBindingListener() {
            @Override
            public final void onChange() {
                FragmentSearchPageListBinding fragmentSearchPageListBinding = FragmentSearchPageListBindingImpl.this;
                // Reads the state the user just set; nothing is written when the view model or its
                // flow is null.
                boolean isChecked = fragmentSearchPageListBinding.secondSearchChip.isChecked();
                PageSearchListViewModel pageSearchListViewModel = fragmentSearchPageListBinding.viewModel;
                if (pageSearchListViewModel != null) {
                    MutableStateFlow mutableStateFlow = pageSearchListViewModel.secondSearchChecked;
                    if (mutableStateFlow != null) {
                        mutableStateFlow.setValue(Boolean.valueOf(isChecked));
                    }
                }
            }
        };
        this.firstChipCheckedListener = new InverseBindingListener() {
            @Override
            public final void onChange() {
                FragmentSearchPageListBinding fragmentSearchPageListBinding = FragmentSearchPageListBindingImpl.this;
                boolean isChecked = fragmentSearchPageListBinding.firstSearchChip.isChecked();
                PageSearchListViewModel pageSearchListViewModel = fragmentSearchPageListBinding.viewModel;
                if (pageSearchListViewModel != null) {
                    MutableStateFlow mutableStateFlow = pageSearchListViewModel.firstSearchChecked;
                    if (mutableStateFlow != null) {
                        mutableStateFlow.setValue(Boolean.valueOf(isChecked));
                    }
                }
            }
        };
        this.searchTextListener = new InverseBindingListener() {
            @Override
            public final void onChange() {
                FragmentSearchPageListBinding fragmentSearchPageListBinding = FragmentSearchPageListBindingImpl.this;
                String text = TextViewBindingAdapter.getTextString(fragmentSearchPageListBinding.searchEditText);
                PageSearchListViewModel pageSearchListViewModel = fragmentSearchPageListBinding.viewModel;
                if (pageSearchListViewModel != null) {
                    MutableStateFlow mutableStateFlow = pageSearchListViewModel.searchText;
                    if (mutableStateFlow != null) {
                        // Each keystroke replaces searchText, which sets bit 2 again through
                        // onFieldChange; the setText adapter skips text that has not changed, so
                        // this echo does not loop.
                        mutableStateFlow.setValue(text);
                    }
                }
            }
        };
        this.dirtyFlags = -1;
        ChipGroup chipGroup = (ChipGroup) bindings[8];
        CoordinatorLayout notEmptyArea = (CoordinatorLayout) bindings[5];
        AppBarLayout topBar = (AppBarLayout) bindings[6];
        CustomTextArrow searchTargetText = (CustomTextArrow) bindings[7];
        // Clears the binding tags that mapBindings used to find these views.
        this.secondSearchChip.setTag(null);
        this.firstSearchChip.setTag(null);
        this.searchEditText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 16 drives the first pass: it is in every mask below and is the only bit that
            // attaches the listeners.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        long j;
        // Snapshots and clears the flags under the lock, so flow changes that arrive during the
        // pass set bits for the next one.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PageSearchListViewModel pageSearchListViewModel = this.viewModel;
        boolean secondChecked = false;
        String str = null;
        boolean firstChecked;
        // 31 covers every bit from 1 to 16; masks 25, 26 and 28 are 16|8 plus each flow's own bit
        // 1, 2 or 4.
        if ((31 & j) != 0) {
            if ((j & 25) != 0) {
                MutableStateFlow mutableStateFlow = pageSearchListViewModel != null ? pageSearchListViewModel.firstSearchChecked : null;
                // Moves slot 0's observer onto the current flow, or drops it when the view model
                // is absent.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, mutableStateFlow);
                // A null flow or a null value unboxes to false.
                firstChecked = ViewDataBinding.safeUnbox(mutableStateFlow != null ? (Boolean) mutableStateFlow.getValue() : null);
            } else {
                firstChecked = false;
            }
            // Example: after the user types, only bit 2 is set, so 2 & 26 is nonzero while 2 & 25
            // and 2 & 28 are zero, and only the text is read again.
            if ((26 & j) != 0) {
                MutableStateFlow mutableStateFlow2 = pageSearchListViewModel != null ? pageSearchListViewModel.searchText : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, mutableStateFlow2);
                if (mutableStateFlow2 != null) {
                    str = (String) mutableStateFlow2.getValue();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            if ((28 & j) != 0) {
                MutableStateFlow mutableStateFlow3 = pageSearchListViewModel != null ? pageSearchListViewModel.secondSearchChecked : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, mutableStateFlow3);
                secondChecked = ViewDataBinding.safeUnbox(mutableStateFlow3 != null ? (Boolean) mutableStateFlow3.getValue() : null);
            }
        } else {
            firstChecked = false;
        }
        if ((j & 28) != 0) {
            Chip chip = this.secondSearchChip;
            // Calls setChecked only on a real difference, so a value that came from the chip's own
            // listener is not written back and sent again.
            if (chip.isChecked() != secondChecked) {
                chip.setChecked(secondChecked);
            }
        }
        if ((16 & j) != 0) {
            // Attached only on the first pass, so each view gets a single inverse listener.
            CompoundButtonBindingAdapter.setListeners(this.secondSearchChip, this.secondChipCheckedListener);
            CompoundButtonBindingAdapter.setListeners(this.firstSearchChip, this.firstChipCheckedListener);
            TextViewBindingAdapter.setTextWatcher(this.searchEditText, this.searchTextListener);
        }
        if ((j & 25) != 0) {
            Chip chip2 = this.firstSearchChip;
            if (chip2.isChecked() != firstChecked) {
                chip2.setChecked(firstChecked);
            }
        }
        if ((j & 26) != 0) {
            // Applies the flow's text, or null when the view model or flow is absent.
            TextViewBindingAdapter.setText(this.searchEditText, str);
        }
    }

    @Override
    public final boolean onFieldChange(int i, int fieldId, Object obj) {
        // Slot numbers match the registrations in executeBindings: 0 is the first chip, 1 the
        // search text and 2 the second chip; each sets its own dirty bit.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    MutableStateFlow flow = (MutableStateFlow) obj;
                    // Field id 0 is the flow's value change; any other id, or an unknown slot,
                    // returns false and leaves the binding clean.
                    if (fieldId == 0) {
                        synchronized (this) {
                            this.dirtyFlags |= 4;
                        }
                        return true;
                    }
                }
                return false;
            }
            MutableStateFlow flow = (MutableStateFlow) obj;
            return onSearchTextChanged(fieldId);
        }
        MutableStateFlow flow = (MutableStateFlow) obj;
        return onFirstSearchCheckedChanged(fieldId);
    }

    /**
     * Sets bit 1, which masks 25 and 31 pick up, so only the first chip is refreshed on the next
     * pass.
     */
    public final boolean onFirstSearchCheckedChanged(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 2 so that the next pass reads searchText again and updates the field.
     */
    public final boolean onSearchTextChanged(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
}
