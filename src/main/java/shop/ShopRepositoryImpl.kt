package shop

import app.base.Loader
import app.service.SettingsRepository
import javax.inject.Inject
import venue.Shop

class ShopRepositoryImpl @Inject constructor(private val repository: SettingsRepository) : Loader {
    override fun build() = repository.getAll(false).b0(::findCrcShop)

    /**
     * first throws NoSuchElementException when no shop's hasCrcService() is true; otherwise the
     * earliest match wins.
     */
    private fun findCrcShop(list: List<Shop>) = list.first { it.hasCrcService() }
}
