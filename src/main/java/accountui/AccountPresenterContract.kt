package accountui

import app.session.ViewHost
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID

interface AccountPresenterContract : ViewHost {

    /** The presenter's subscriptions; they are the ones [onStop] clears. */
    val disposables: CompositeDisposable

    override val jobHandle: CompositeDisposable
        get() = disposables

    /** The dashboard loads on resume, so starting needs no work. */
    override fun onStart() {
    }

    fun loadData()
    fun unsubscribe()
    fun loadSubscription(subscriptionId: UUID?)
    fun loadConfigurations()
    fun onRefresh()
    fun onResume()
    fun onUpdate()
}
