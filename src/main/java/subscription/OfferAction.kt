/*
 * Names the two actions a checkout applies to an offer: subscribe or change badge.
 */
package subscription

enum class OfferAction {
    SUBSCRIBE, CHANGE_BADGE
}
