/*
 * Handles clicks on a novel list screen's controls, with the action fixed by kind. Kind 0 and the
 * default kind swap the container's content for a new screen through the parent fragment manager
 * and push the change onto the back stack. Kinds 3 to 5 show dialogs owned by the fragment's child
 * manager. Kinds 1 and 2 both open the editor with no novel. The default kind also saves an
 * updated application setting before navigating.
 */
package ui.clicks;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.SortSelectDialog;
import com.fentafen.novewrite.android.ui.novels.list.InformationDialog;
import com.fentafen.novewrite.android.ui.novels.list.NovelListFragment;
import com.fentafen.novewrite.android.ui.novels.list.NovelListSettingDialog;
import com.fentafen.novewrite.android.ui.setting.UpdateDetailFragment;
import com.fentafen.novewrite.android.ui.setting.premium.PremiumUpgradeInfoFragment;
import com.fentafen.novewrite.model.ApplicationSetting;
import com.fentafen.novewrite.model.NovelListDisplaySetting;

/** Click handler for the buttons of NovelListFragment, selected by kind. */
public final class NovelListClickListener implements View.OnClickListener {
    public final int kind;
    public final NovelListFragment fragment;

    public NovelListClickListener(NovelListFragment novelListFragment, int i) {
        this.kind = i;
        this.fragment = novelListFragment;
    }

    @Override
    public final void onClick(View view) {
        NovelListFragment novelListFragment = this.fragment;
        switch (kind) {
            case 0:
                int i = NovelListFragment.DEFAULT_VALUE;
                FragmentManager parentFragmentManager = novelListFragment.getParentFragmentManager();
                FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                // replace, unlike add, removes the fragments currently in fragment_container
                // before showing the premium info screen.
                transaction.replace(R.id.fragment_container, new PremiumUpgradeInfoFragment(), null);
                // Adding the transaction to the back stack lets Back undo the replacement and
                // return to the previous content.
                transaction.addToBackStack("");
                transaction.commit();
                return;
            case 1:
                int i2 = NovelListFragment.DEFAULT_VALUE;
                // null is passed instead of an existing novel; kind 2 repeats this exact call, so
                // both buttons behave the same.
                novelListFragment.openEditNovel(null);
                return;
            case 2:
                int i3 = NovelListFragment.DEFAULT_VALUE;
                novelListFragment.openEditNovel(null);
                return;
            case 3:
                int i4 = NovelListFragment.DEFAULT_VALUE;
                NovelListSettingDialog novelListSettingDialog = new NovelListSettingDialog();
                FragmentManager childFragmentManager = novelListFragment.getChildFragmentManager();
                // The child fragment manager ties the dialog to this fragment, and the tag setting
                // lets it be found again by that name.
                novelListSettingDialog.show(childFragmentManager, "setting");
                return;
            case 4:
                int i5 = NovelListFragment.DEFAULT_VALUE;
                String[] strArr = {"更新日", "作成日", "タイトル"};
                // The sort order is read from the display setting flow's current value at click
                // time, so the dialog receives the order in effect when clicked.
                int value = ((NovelListDisplaySetting) novelListFragment.getNovelListViewModel().getDisplaySettingFlow().getValue()).getSortOrder();
                SortSelectDialog.Companion companion = SortSelectDialog.Companion;
                companion.getClass();
                SortSelectDialog sortSelectDialog = SortSelectDialog.Companion.newInstance(value, strArr);
                FragmentManager childFragmentManager2 = novelListFragment.getChildFragmentManager();
                sortSelectDialog.show(childFragmentManager2, "sort");
                return;
            case 5:
                int i6 = NovelListFragment.DEFAULT_VALUE;
                InformationDialog informationDialog = new InformationDialog();
                // The information dialog is shown with a null tag, so it cannot be looked up by
                // tag later.
                informationDialog.show(novelListFragment.getChildFragmentManager(), (String) null);
                return;
            default:
                int i7 = NovelListFragment.DEFAULT_VALUE;
                // Stores the version the notice shows, so the notice stays hidden, before the update
                // detail screen is opened the same way as kind 0.
                ApplicationSetting setting = (ApplicationSetting) novelListFragment.getMainAppViewModel().getApplicationSettingFlow().getValue();
                // copy is given every other field of the current setting unchanged, so only its
                // fourth argument differs from what was stored.
                novelListFragment.getMainAppViewModel().saveApplicationSetting(setting.copy(setting.getSetupCompleted(), setting.getPasscode(),
                        setting.getShowInfo(), "2.1.0", setting.getLastSyncTime(), setting.getUserId(), setting.getAdsEnabled(), setting.getShowAdsOnStart()));
                // Navigation uses the same replace-and-back-stack steps as kind 0, after the save
                // call has been issued.
                FragmentManager parentFragmentManager2 = novelListFragment.getParentFragmentManager();
                FragmentTransaction transaction2 = parentFragmentManager2.beginTransaction();
                transaction2.replace(R.id.fragment_container, new UpdateDetailFragment(), null);
                transaction2.addToBackStack("");
                transaction2.commit();
                return;
        }
    }
}
