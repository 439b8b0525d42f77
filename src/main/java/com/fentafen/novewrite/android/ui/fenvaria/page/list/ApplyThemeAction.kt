/*
 * Function object that hands a root ViewGroup to the fragment's calcNeedApplyViews.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import android.view.ViewGroup

private class ApplyThemeAction(
    private val fragment: PageListFragment
) : (ViewGroup) -> Unit {

    override fun invoke(root: ViewGroup) {
        fragment.calcNeedApplyViews(root)
    }
}
