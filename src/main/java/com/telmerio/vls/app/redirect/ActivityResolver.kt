/*
 * Casts an activity to RedirectionActivity, throwing ClassCastException otherwise.
 */
package com.telmerio.vls.app.redirect

import android.app.Activity

object ActivityResolver {

    fun asRedirectionActivity(activity: Activity): RedirectionActivity {
        return activity as RedirectionActivity
    }
}
