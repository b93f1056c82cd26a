/*
 * Loader that fetches the venue list through getSettings(false) and maps it to the first venue
 * offering a CRC service.
 */
package shop

import app.base.Loader
import app.service.SettingsRepository
import javax.inject.Inject
import venue.Venue

class ShopRepositoryImpl @Inject constructor(private val repository: SettingsRepository) : Loader {
    override fun execute() = repository.getSettings(false).map(::findCrcShop)

    /**
     * first throws NoSuchElementException when no venue matches, and also when the list is empty.
     */
    private fun findCrcShop(list: List<Venue>) = list.first { it.hasCrcService() }
}
