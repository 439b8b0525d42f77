// Written from its callers: the generated class was missing from the first commit.
package com.fentafen.novewrite.android.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the novel list setting dialog's seven check boxes and its opacity seek bar, which
 * DialogNovelListSettingBindingImpl hands in once.
 */
public abstract class DialogNovelListSettingBinding extends ViewDataBinding {

    public final CheckBox chkA;
    public final CheckBox chkB;
    public final CheckBox chkC;
    public final CheckBox chkD;
    public final CheckBox chkE;
    public final CheckBox chkF;
    public final CheckBox chkG;
    public final SeekBar sbOpacity;

    public DialogNovelListSettingBinding(View root
        , CheckBox chkA
        , CheckBox chkB
        , CheckBox chkC
        , CheckBox chkD
        , CheckBox chkE
        , CheckBox chkF
        , CheckBox chkG
        , SeekBar sbOpacity
        ) {
        // Fields are assigned by position, in the subclass's slot order: chkA to chkG, then
        // sbOpacity. Because all seven boxes share one type, passing them in another order still
        // compiles but gives a box the wrong name.
        super(null, root, 0);
        this.chkA = chkA;
        this.chkB = chkB;
        this.chkC = chkC;
        this.chkD = chkD;
        this.chkE = chkE;
        this.chkF = chkF;
        this.chkG = chkG;
        this.sbOpacity = sbOpacity;
    }
}
