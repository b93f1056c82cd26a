/*
 * Offer-step presenter contract: loads the offer as a Completable, tracks submit state, resets,
 * and takes a start date.
 */
package app.subscribe.offer

import io.reactivex.Completable
import app.session.ViewHost
import java.util.Date

interface OfferPresenter : ViewHost {

    fun getOffer(): Completable

    val isEnabled: Boolean

    fun setSubmitEnabled(enabled: Boolean)

    fun reset()

    fun setDate(date: Date?)
}
