/*
 * Fetches settings as a list of venues and caches the latest emission in shops, which isEmpty
 * reads.
 */
package app.shops

import app.service.SettingsRepository
import itemlist.ItemListUseCase
import io.reactivex.Observable
import javax.inject.Inject
import venue.Venue

class ShopListLoader @Inject constructor(private val repository: SettingsRepository) : ItemListUseCase {
    /**
     * Stays empty until the Observable from execute is subscribed and emits.
     */
    var shops: List<Venue> = emptyList()

    override fun isEmpty(): Boolean =
        shops.isEmpty()

    override fun execute(): Observable<List<Venue>> {
        return repository.getSettings(false).doOnNext(::storeShops)
    }

    private fun storeShops(list: List<Venue>) {
        shops = list
    }
}
