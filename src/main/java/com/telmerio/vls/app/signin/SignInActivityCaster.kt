package com.telmerio.vls.app.signin

import android.app.Activity

/**
 * This throws ClassCastException if the activity is not a SignInActivity.
 */
internal object SignInActivityCaster {
    fun toSignInActivity(activity: Activity): SignInActivity {
        return activity as SignInActivity
    }
}
