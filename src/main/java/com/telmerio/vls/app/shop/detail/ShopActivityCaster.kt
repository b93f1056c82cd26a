package com.telmerio.vls.app.shop.detail

import android.app.Activity

object ShopActivityCaster {
    fun cast(activity: Activity): ShopActivity {
        // Throws ClassCastException for any activity that is not a ShopActivity.
        return activity as ShopActivity
    }
}
