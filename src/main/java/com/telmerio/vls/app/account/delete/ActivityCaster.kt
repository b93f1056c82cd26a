package com.telmerio.vls.app.account.delete

import android.app.Activity

object ActivityCaster {
    /**
     * Throws ClassCastException for any other activity type.
     */
    fun cast(activity: Activity): DeleteAccountActivity = activity as DeleteAccountActivity
}
