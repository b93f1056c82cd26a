/*
 * Picks one of three error layouts from the error carried by the launching intent: payment
 * exception first, then invalidated payment mode, otherwise the third, also used when the intent
 * holds no error.
 */
package com.telmerio.vls.app.subscribe.step.error

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telmerio.vls.vilnius.R
import app.extensions.getError

class SubscribeErrorActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val error = intent.getError()
        if (error?.isPaymentException == true)
            setContentView(R.layout.activity_subscribe_error_1)
        else if (error?.isPaymentModeInvalidated == true)
            setContentView(R.layout.activity_subscribe_error_2)
        else
            setContentView(R.layout.activity_subscribe_error_3)
    }
}
