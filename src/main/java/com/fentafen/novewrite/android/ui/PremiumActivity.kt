package com.fentafen.novewrite.android.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.setting.premium.PremiumUpgradeInfoFragment

/**
 * The premium upgrade information on its own screen, opened from the tutorial before the app is set
 * up.
 */
class PremiumActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, PremiumUpgradeInfoFragment())
                .commit()
        }
    }

    // The up arrow acts as back, as in MainActivity.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
