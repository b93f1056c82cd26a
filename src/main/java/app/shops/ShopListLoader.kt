package app.shops

import app.service.SettingsRepository
import itemlist.ItemListUseCase
import fo.n_2
import javax.inject.Inject
import venue.Venue

class ShopListLoader @Inject constructor(private val repository: SettingsRepository) : ItemListUseCase {
    /**
     * Replaced only by storeShops; empty until that first runs.
     */
    var shops: List<Venue> = emptyList()

    override val isEmpty: Boolean
        get() = shops.size > 1

    override fun build(): n_2<List<Venue>> {
        return repository.getSettings(false).C(::storeShops)
    }

    private fun storeShops(list: List<Venue>) {
        shops = list
    }
}
