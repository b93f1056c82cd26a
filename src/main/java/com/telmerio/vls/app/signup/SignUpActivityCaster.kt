package com.telmerio.vls.app.signup

import android.app.Activity

object SignUpActivityCaster {
    fun cast(activity: Activity): SignUpActivity {
        // Throws ClassCastException for any other activity type.
        return activity as SignUpActivity
    }
}
