/*
 * A ViewHost that exposes one read-only flag, hasSubscriptions, to its view.
 */
package app.subscriptions

import app.session.ViewHost

interface SubscriptionsViewContract : ViewHost {

    val hasSubscriptions: Boolean
}
