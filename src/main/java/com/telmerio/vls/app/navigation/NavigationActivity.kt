package com.telmerio.vls.app.navigation

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.telmerio.vls.app.consent.ConsentSdk
import com.telmerio.vls.app.howto.HowToActivity
import com.telmerio.vls.app.sponsoring.SponsoringActivity
import com.telmerio.vls.databinding.ActivityNavigationBinding
import com.telmerio.vls.databinding.EmptyBinding
import com.telmerio.vls.preferences.getPreference
import com.telmerio.vls.settings.Settings
import com.telmerio.vls.vilnius.R

class NavigationActivity : NavigationActivityBase() {

    private var resultReceived = false

    private var sponsoringLaunched = false

    private val navigationFragment: NavigationFragment
        get() = supportFragmentManager.findFragmentById(R.id.navigationFragment) as NavigationFragment

    private fun inflateContentView() {
        val binding = ActivityNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun registerSponsoringResult() {
        // Registration happens during onCreate, before STARTED, as the result API requires. The
        // real layout is inflated only once the sponsoring screen returns.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            resultReceived = true
            inflateContentView()
            if (!getPreference(Settings.onboardingComplete, false)) startActivity(Intent(this, HowToActivity::class.java))
        }.takeIf { !sponsoringLaunched }?.launch(Intent(this, SponsoringActivity::class.java))
    }

    /**
     * The navigationFragment getter throws before the real layout exists, because an absent
     * fragment cannot be cast.
     */
    override fun onBackPressed() {
        navigationFragment.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        resultReceived = savedInstanceState?.getBoolean("resultReceived") ?: false
        sponsoringLaunched = savedInstanceState != null
        // Keep the splash screen visible until the sponsoring screen returns a result
        installSplashScreen().setKeepOnScreenCondition { !resultReceived }
        super.onCreate(savedInstanceState)
        if (resultReceived) {
            inflateContentView()
            return
        }
        // This placeholder stays in place until the sponsoring result arrives.
        val binding = EmptyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        registerSponsoringResult()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("resultReceived", resultReceived)
    }

    override fun onDestroy() {
        super.onDestroy()
        ConsentSdk.clear()
    }

    /**
     * Perform "Up" navigation for this screen, such that pressing the Up affordance in the
     * action bar is seen as going up the hierarchy rather than a Back press
     */
    override fun onNavigateUp(): Boolean {
        return navigationFragment.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onSupportNavigateUp(): Boolean = onNavigateUp()

    /**
     * When the existing navigation activity receives a new intent, e.g. from a notification,
     * the extras of that intent are passed on to the navigation fragment
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Later getIntent calls then return this intent instead of the one that created the
        // activity.
        setIntent(intent)
        navigationFragment.handleIntent(intent?.extras)
    }
}
