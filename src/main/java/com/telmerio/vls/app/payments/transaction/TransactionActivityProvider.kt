/*
 * Gives activity-scoped bindings a TransactionDetailActivity by casting the component's Activity,
 * so the cast throws ClassCastException when any other activity type is hosting it.
 */
package com.telmerio.vls.app.payments.transaction

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

import android.app.Activity

@Module
@InstallIn(ActivityComponent::class)
object TransactionActivityProvider {
    @Provides
    fun toTransactionActivity(activity: Activity):TransactionDetailActivity  {
        return activity as TransactionDetailActivity
    }
}
