/*
 * Supplies one of three editor values from the same EditPageFragment, chosen by the kind given at
 * construction. Kinds 0 and 1 read string arrays from the fragment's resources, so the fragment
 * must be attached when invoke runs. Any other kind builds a new TextHistoryWatcher on every call.
 */
package app.editor;

import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditCallback;
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment;
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.ReformatAction;
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.TextHistoryWatcher;

import kotlin.jvm.functions.Function0;

public final class EditPageProvider implements Function0 {
    public final int kind;
    public final EditPageFragment fragment;

    public EditPageProvider(EditPageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        EditPageFragment fragment = this.fragment;
        // Each invoke builds a fresh result, so a caller that wants to reuse one must keep it
        // itself. Callers cast the Object result, so the cast has to match the kind.
        switch (kind) {
            case 0:
                {
                    EditPageFragment.Companion companion = EditPageFragment.Companion;
                    return fragment.getResources().getStringArray(com.fentafen.novewrite.R.array.font_sizes);
                }
            case 1:
                {
                    EditPageFragment.Companion companion = EditPageFragment.Companion;
                    return fragment.getResources().getStringArray(com.fentafen.novewrite.R.array.font_line_space_sizes);
                }
            // Any kind other than 0 and 1 lands here, so a wrong kind yields a watcher rather than
            // an array.
            default:
                {
                    EditPageFragment.Companion companion = EditPageFragment.Companion;
                    // The view model's character count is the count the watcher keeps up to date
                    // and measures typed text against. The callbacks all capture the same fragment.
                    return new TextHistoryWatcher(fragment.getPageViewModel().charCount,
                            new EditCallback(fragment, 1),
                            new ReformatAction(fragment, 0),
                            new EditCallback(fragment, 0));
                }
        }
    }
}
