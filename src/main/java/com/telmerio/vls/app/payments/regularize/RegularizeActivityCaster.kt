package com.telmerio.vls.app.payments.regularize

import android.app.Activity

object RegularizeActivityCaster {

    /**
     * Throws ClassCastException when the activity is not a RegularizeActivity.
     */
    fun castToRegularizeActivity(activity: Activity): RegularizeActivity {
        return activity as RegularizeActivity
    }

}
