/*
 * Declares attaching a CreateVia2 to a subscription, with an OperationStatus reported once through
 * a Single.
 */
package app.api

import app.config2.OperationStatus
import io.reactivex.Single
import java.util.UUID
import subscription.model.CreateVia2

interface SubscriptionCreateRepository {
    fun addSubscriptionVia(subscriptionId: UUID, createVia: CreateVia2, refresh:Boolean= true): Single<OperationStatus>
}
