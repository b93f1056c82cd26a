package com.telmerio.vls.app.subscriptions.details

import android.app.Activity

internal object SubscriptionActivityCaster {

    fun toSubscriptionActivity(activity: Activity): SubscriptionActivity {
        // Unchecked cast. It throws ClassCastException for any other Activity type.
        return activity as SubscriptionActivity
    }
}
