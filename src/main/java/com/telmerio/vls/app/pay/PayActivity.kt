/*
 * Hosts the payment flow for an Order passed in the launching intent: it sets up the toolbar and
 * title, applies the configuration locales, and on first resume hands the order to the PayFragment
 * in its layout. The fragment's step listener turns the flow's outcome into this activity's result
 * and finishes it: OK, canceled, or the custom code 2 carrying an error.
 */
package com.telmerio.vls.app.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.model.Order
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.databinding.ActionBarLayoutBinding
import com.telmerio.vls.databinding.ActivityPayBinding
import com.telmerio.vls.vilnius.R
import androidx.core.os.LocaleListCompat
import app.config2.ApiError2 as ApiError
import app.extensions.getOrder
import app.extensions.putError
import app.extensions.putOrder
import locale.LocaleManager
import app.callback.ResultCallback
import app.callback.ResultCallback.ResultCode
import ui.DialogHelper

class PayActivity : BaseActivity() {

    private lateinit var binding: ActivityPayBinding
    private lateinit var actionBarBinding: ActionBarLayoutBinding
    /**
     * Never reassigned in this class, so isBackEnabled reports true.
     */
    private var backEnabled: Boolean = true
    /**
     * Guards onResume so the fragment is configured only once per activity instance; it is not
     * saved, so a recreated activity configures the fragment again.
     */
    private var orderHandled = false

    private var appLocales: LocaleListCompat? = null

    private fun setupActionBar() {
        setSupportActionBar(actionBarBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val background = ContextCompat.getDrawable(this, R.drawable.toolbar_background)
        supportActionBar?.setBackgroundDrawable(background)
    }

    private fun showPayFragment(order: Order) = binding.run {
        // The fragment comes from the container declared in the layout; its existing arguments
        // bundle is reused, or a new one is attached, and the order is written into it.
        val fragment = fragmentContainer.getFragment<PayFragment>()
        (fragment.arguments
            ?: Bundle().also { fragment.arguments = it }).apply {
            putOrder(order)
        }
        fragment.setStepListener(object : ResultCallback {
            override fun onResult(state: ResultCode, exception: Throwable?) {
                when (state) {
                    ResultCode.OK -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                        // Called right after finish so the exit uses the slide animations instead
                        // of the default transition.
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)
                    }

                    ResultCode.Cancel -> {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                    ResultCode.RESULT_PROCESSES_FAILED -> {
                        val result = Intent()
                        // The error message is attached only when an exception was passed;
                        // otherwise the result intent carries no error.
                        exception?.let {
                            result.putError(ApiError(it.message))
                        }
                        // custom result code for a failed payment process
                        setResult(2, result)
                        finish()
                    }
                    else -> {}
                }
            }
        })
        // Needs the fragment's view, because getBinding throws before onCreateView and after
        // onDestroyView; running from onResume meets that condition.
        fragment.selectCardBrandStep()
    }

    private fun configureSoftInputMode() {
        // From API 23 the window pans to keep the focused field visible when the keyboard opens;
        // older versions leave the layout unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    fun updateTitle(order: Order) {
        // Editable orders get the edit-card title; all others get the plain payment title.
        if (order.isEditable) {
            setTitle(R.string.title_activity_payment_edit_cb)
        } else {
            setTitle(R.string.title_activity_payment)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Captures the locales of the incoming context before super handles it, and onCreate
            // applies them later. Below API 24 nothing is captured and no locale is applied.
            appLocales = LocaleListCompat.wrap(newBase.resources.configuration.locales)
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The action bar layout is bound from the already inflated root, so this must follow the
        // content binding and setContentView.
        actionBarBinding = ActionBarLayoutBinding.bind(binding.root)
        setupActionBar()
        configureSoftInputMode()


        updateTitle(intent.getOrder())
        // The shared dialog helper is reset before a progress dialog tied to this activity is
        // created.
        DialogHelper.reset()
        DialogHelper.createProgressDialog(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appLocales?.let {
                LocaleManager.setLocale(this, it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!orderHandled) {
            showPayFragment(intent.getOrder())
            orderHandled = true
        }

    }

    override fun handleIntent(intent: Bundle?) {
    }

    override val isBackEnabled: Boolean get() = backEnabled

    companion object

}
