// Written from its callers: the generated class was missing from the first commit.
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

/**
 * Holds the share dialog's six image views, from the close icon to the preview, which
 * DialogNovelShareBindingImpl sets once.
 */
public abstract class DialogNovelShareBinding extends ViewDataBinding {

    public final ImageView ivClose;
    public final ImageView ivInstagram;
    public final ImageView ivLine;
    public final ImageView ivPreview;
    public final ImageView ivShare;
    public final ImageView ivTwitter;

    public DialogNovelShareBinding(View root
        , ImageView ivClose
        , ImageView ivInstagram
        , ImageView ivLine
        , ImageView ivPreview
        , ImageView ivShare
        , ImageView ivTwitter
        ) {
        // There is no binding component and there are zero observed fields, so the images are only
        // looked up, never bound to data.
        super(null, root, 0);
        this.ivClose = ivClose;
        this.ivInstagram = ivInstagram;
        this.ivLine = ivLine;
        this.ivPreview = ivPreview;
        this.ivShare = ivShare;
        this.ivTwitter = ivTwitter;
    }

    /**
     * Inflates dialog_novel_share with no parent and without attaching it, so the caller must
     * place the returned root itself.
     */
    public static DialogNovelShareBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_novel_share, null, false);
    }
}
