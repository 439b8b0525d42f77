/*
 * Keeps the document editor in step with DocumentEditViewModel. The title and content LiveData are
 * written into editTitle and editBody, user edits flow back through titleListener and
 * bodyListener, and progress decides whether panelLayout is shown. Each LiveData has its own
 * registration slot and dirty bit (progress 1, title 2, content 4), set by onFieldChange, and bit
 * 16 marks the first pass. executeBindings snapshots and clears the bits under the lock, then
 * refreshes only the views whose bits are set.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomListItem;
import com.fentafen.novewrite.android.ui.fenvaria.document.edit.DocumentEditViewModel;

public class FragmentEditDocumentBindingImpl extends FragmentEditDocumentBinding  {

    /**
     * Ids start at slot 4. The root LinearLayout in slot 0, panelLayout in slot 1, editBody in
     * slot 2 and editTitle in slot 3 have no entry here.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_edit_setting_title, 4);
        viewIds.put(R.id.tv_load_other_setting, 5);
        viewIds.put(R.id.btn_font_size, 6);
        viewIds.put(R.id.tv_font_size_current, 7);
        viewIds.put(R.id.btn_font_line_space, 8);
        viewIds.put(R.id.tv_font_line_spacing_current, 9);
        viewIds.put(R.id.btn_font, 10);
        viewIds.put(R.id.tv_font_current, 11);
        viewIds.put(R.id.btn_background_color, 12);
        viewIds.put(R.id.background_current, 13);
        viewIds.put(R.id.btn_text_color, 14);
        viewIds.put(R.id.textcolor_current, 15);
        viewIds.put(R.id.btn_add_photo, 16);
        viewIds.put(R.id.rv_photo, 17);
    }

    // Writes the edited title text back to the view model
    public final InverseBindingListener titleListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Reads the EditText's current text as a String and stores it in viewModel.title. The
            // edit is dropped when viewModel or its title LiveData is null.
            String titleText = TextViewBindingAdapter.getTextString(FragmentEditDocumentBindingImpl.this.editTitle);

            DocumentEditViewModel viewModel = FragmentEditDocumentBindingImpl.this.viewModel;

            if (viewModel != null) {
                MutableLiveData<String> title = viewModel.title;
                if (title != null) {
                    // Setting the LiveData fires the title registration, so the next pass writes
                    // the same text back into editTitle. TextViewBindingAdapter.setText skips text
                    // that already matches, which stops this from looping.
                    title.setValue(titleText);
                }
            }
        }
    };

    // Writes the edited body text back to the view model
    public final InverseBindingListener bodyListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String bodyText = TextViewBindingAdapter.getTextString(FragmentEditDocumentBindingImpl.this.editBody);

            DocumentEditViewModel viewModel = FragmentEditDocumentBindingImpl.this.viewModel;

            if (viewModel != null) {
                MutableLiveData<String> content = viewModel.content;
                if (content != null) {
                    content.setValue(bodyText);
                }
            }
        }
    };
    /**
     * Bits 1, 2 and 4 mark progress, title and content changes, and 16 marks the initial bind. The
     * -1 lasts only until the constructor sets 16.
     */
    public long dirtyFlags = -1L;
    /**
     * The panel whose visibility follows viewModel.progress. It comes from slot 1 and is kept here
     * because the abstract class has no field for it.
     */
    public final LinearLayout panelLayout;

    public FragmentEditDocumentBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 18, FragmentEditDocumentBindingImpl.viewIds));
    }

    // Receives the mapped views so they can be handed to the super constructor
    private FragmentEditDocumentBindingImpl(View view, Object[] bindings) {
        super(view, (AppCompatImageView) bindings[13], (AppCompatImageView) bindings[16],
                (CustomListItem) bindings[12], (CustomListItem) bindings[10], (CustomListItem) bindings[8],
                (CustomListItem) bindings[6], (CustomListItem) bindings[14], (EditText) bindings[3],
                (EditText) bindings[2], (RecyclerView) bindings[17], (AppCompatImageView) bindings[15],
                (TextView) bindings[11], (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[5]);

        this.editTitle.setTag(null);
        this.editBody.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.panelLayout = (LinearLayout) bindings[1];
        this.panelLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Only bit 16 is set. It lies inside every mask executeBindings checks (31, 25, 26, 28
            // and 16), so the first pass reads all three LiveData and attaches the text watchers.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String title = null;
        String content = null;
        int i = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock lets a change that arrives mid-pass set
            // a new bit and schedule another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DocumentEditViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 31L) != 0L) {
            // Mask 25 (1|8|16) selects progress; masks 26 and 28 below do the same for title (2)
            // and content (4).
            if ((dirtyFlags & 25L) != 0L) {
                MutableLiveData<Boolean> progress = null;

                if (viewModel != null) {
                    progress = viewModel.progress;
                }
                // Slot 0 pairs with case 0 in onFieldChange. A null LiveData clears that slot's
                // registration.
                updateLiveDataRegistration(0, progress);

                // safeUnbox turns a missing or null progress value into false. i then becomes 8
                // (View.GONE), which hides panelLayout, while true gives 0 (View.VISIBLE).
                final boolean isVisible = ViewDataBinding.safeUnbox(progress != null ? progress.getValue() : null);

                if ((dirtyFlags & 25L) != 0L) dirtyFlags |= isVisible ? 64 : 32;

                i = isVisible ? 0 : 8;
            }
            if ((dirtyFlags & 26L) != 0L) {
                MutableLiveData<String> titleStr = null;

                if (viewModel != null) {
                    titleStr = viewModel.title;
                }
                updateLiveDataRegistration(1, titleStr);


                if (titleStr != null) {
                    title = titleStr.getValue();
                }
            }
            if ((dirtyFlags & 28L) != 0L) {
                MutableLiveData<String> contentStr = null;

                if (viewModel != null) {
                    contentStr = viewModel.content;
                }
                updateLiveDataRegistration(2, contentStr);

                if (contentStr != null) {
                    content = contentStr.getValue();
                }
            }
        }
        if ((dirtyFlags & 26L) != 0L) {
            TextViewBindingAdapter.setText(this.editTitle, title);
        }
        // Only the constructor in this file sets bit 16, so the text watchers are attached on the
        // first pass and not on later ones.
        if ((dirtyFlags & 16) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.editTitle, this.titleListener);
            TextViewBindingAdapter.setTextWatcher(this.editBody, this.bodyListener);
        }
        if ((dirtyFlags & 28L) != 0L) {
            TextViewBindingAdapter.setText(this.editBody, content);
        }
        if ((dirtyFlags & 25L) != 0L) {
            this.panelLayout.setVisibility(i);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags==0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Routes a LiveData change by slot: 0 (progress) sets bit 1, 1 (title) sets bit 2 and 2
        // (content) sets bit 4. Only fieldId 0, the id a LiveData change reports, counts; any
        // other id or slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible(fieldId);
            case 1 :
                return onChangeViewModelTitle(fieldId);
            case 2 :
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }


    /**
     * Handles slot 0 (viewModel.progress) by setting bit 1, so the next pass recomputes
     * panelLayout's visibility.
     */
    public final boolean onChangeViewModelVisible(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }
    /**
     * Handles slot 1 (viewModel.title) by setting bit 2, so the next pass rewrites editTitle.
     */
    public final boolean onChangeViewModelTitle(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }
}
