/*
 * Both screen branches replace whatever R.id.fragment_container holds, through the host fragment's
 * parent FragmentManager, and record the transaction on the back stack. The web branch leaves the
 * fragment stack alone and starts an activity chooser instead.
 */
package app.ui.premium;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.setting.login.LoginFragment;
import com.fentafen.novewrite.android.ui.setting.premium.PremiumUpgradeInfoFragment;
import com.fentafen.novewrite.android.ui.setting.premium.PurchaseFragment;

/**
 * Click handler of {@link PremiumUpgradeInfoFragment}: opens the login screen, the web page
 * or the purchase screen depending on {@code kind}.
 */
public final class PremiumUpgradeClickListener implements View.OnClickListener {

    public final int kind;

    public final PremiumUpgradeInfoFragment fragment;

    public PremiumUpgradeClickListener(PremiumUpgradeInfoFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final Fragment host = fragment;
        switch (kind) {
            case 0: {
                final int DEFAULT_TAB = PremiumUpgradeInfoFragment.DEFAULT_TAB;
                // getParentFragmentManager throws IllegalStateException when the fragment is not
                // attached, so a click that arrives after detachment fails here.
                final FragmentManager fm = host.getParentFragmentManager();
                final FragmentTransaction tx = fm.beginTransaction();
                tx.replace(R.id.fragment_container, new LoginFragment(), null);
                // Recording the replacement on the back stack lets Back undo it and show the
                // upgrade screen again.
                tx.addToBackStack("");
                // commit runs asynchronously, and it throws IllegalStateException if called after
                // the host's state has been saved.
                tx.commit();
                break;
            }
            case 1: {
                final int DEFAULT_TAB = PremiumUpgradeInfoFragment.DEFAULT_TAB;
                Intent intent;
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://homepage.example/"));
                {
                    String titleUrl;
                    titleUrl = "https://homepage.example/";
                    // Wrapping the intent in a chooser makes the system show an app picker instead
                    // of going straight to a default handler. The page address also serves as the
                    // chooser title.
                    host.startActivity(Intent.createChooser(intent, titleUrl));
                }
                break;
            }
            default: {
                final int DEFAULT_TAB = PremiumUpgradeInfoFragment.DEFAULT_TAB;
                final FragmentManager fm = host.getParentFragmentManager();
                final FragmentTransaction tx = fm.beginTransaction();
                tx.replace(R.id.fragment_container, new PurchaseFragment(), null);
                tx.addToBackStack("");
                tx.commit();
            }
        }
    }
}
