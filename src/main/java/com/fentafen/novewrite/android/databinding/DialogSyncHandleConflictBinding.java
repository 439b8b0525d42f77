/*
 * Base binding for a dialog that shows a local copy and a server copy side by side. For each side
 * it keeps a title, content, date-time and status text, an outlined preview button and a big
 * choice button, plus one shared label. All thirteen references are final, and the constructor,
 * which a concrete subclass calls, sets each of them once.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBigOutline;

public abstract class DialogSyncHandleConflictBinding extends ViewDataBinding {

    public static final int ZERO;
    public final CustomButtonBig btnApp;
    public final CustomButtonBig btnServer;
    public final TextView localStatusFlag;
    public final CustomButtonBigOutline previewLocal;
    public final CustomButtonBigOutline previewServer;
    public final TextView serverStatusFlag;
    public final TextView tvLabel;
    public final TextView tvLocalContent;
    public final TextView tvLocalDatetime;
    public final TextView tvLocalTitle;
    public final TextView tvServerContent;
    public final TextView tvServerDatetime;
    public final TextView tvServerTitle;

    static {
        ZERO = 0;
    }

    /**
     * Parameters run in name order, not by side, so a local view and its server counterpart are
     * not next to each other. Many share the type TextView, so a swapped argument still compiles.
     */
    public DialogSyncHandleConflictBinding(View root
        , CustomButtonBig btnApp
        , CustomButtonBig btnServer
        , TextView localStatusFlag
        , CustomButtonBigOutline previewLocal
        , CustomButtonBigOutline previewServer
        , TextView serverStatusFlag
        , TextView tvLabel
        , TextView tvLocalContent
        , TextView tvLocalDatetime
        , TextView tvLocalTitle
        , TextView tvServerContent
        , TextView tvServerDatetime
        , TextView tvServerTitle
        ) {
        // No component and zero observed fields are passed on. The thirteen arguments are then
        // stored as given, nulls included.
        super(null, root, 0);
        this.btnApp = btnApp;
        this.btnServer = btnServer;
        this.localStatusFlag = localStatusFlag;
        this.previewLocal = previewLocal;
        this.previewServer = previewServer;
        this.serverStatusFlag = serverStatusFlag;
        this.tvLabel = tvLabel;
        this.tvLocalContent = tvLocalContent;
        this.tvLocalDatetime = tvLocalDatetime;
        this.tvLocalTitle = tvLocalTitle;
        this.tvServerContent = tvServerContent;
        this.tvServerDatetime = tvServerDatetime;
        this.tvServerTitle = tvServerTitle;
    }
}
