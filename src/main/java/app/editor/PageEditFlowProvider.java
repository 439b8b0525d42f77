/*
 * Produces one of two values from a PageEditViewModel, chosen by the kind given at construction.
 * Kind 0 returns the current value of historyLimit, unboxed to an int. Any other kind passes the
 * model's editor menu source through CommonUtils.observeEditorMenus and wraps the resulting Flow
 * in a mapping flow that also holds the model.
 */
package app.editor;

import app.flow.CommonUtils;

import com.fentafen.novewrite.android.ui.fenvaria.page.edit.PageEditViewModel;
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.PageEditViewModel$editorMenuList_delegate$lambda$5$$inlined$map$1;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

public final class PageEditFlowProvider implements Function0 {
    public final int kind;
    public final PageEditViewModel model;

    public PageEditFlowProvider(PageEditViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ((Number) this.model.historyLimit.getValue()).intValue();
            default:
                {
                    PageEditViewModel model = this.model;
                    Flow flow = CommonUtils.observeEditorMenus(model.editorMenuSource);
                    return new PageEditViewModel$editorMenuList_delegate$lambda$5$$inlined$map$1(flow, model);
                }
        }
    }
}
