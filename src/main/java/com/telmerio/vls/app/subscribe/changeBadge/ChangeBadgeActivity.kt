package com.telmerio.vls.app.subscribe.changeBadge

import com.telmerio.vls.app.subscribe.SubscribeActivity
import subscription.OfferAction

/**
 * The subscribe stepper run to change the badge of the current period given in the intent.
 */
class ChangeBadgeActivity : SubscribeActivity() {

    override val action: OfferAction
        get() = OfferAction.CHANGE_BADGE
}
