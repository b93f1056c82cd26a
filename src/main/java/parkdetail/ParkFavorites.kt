package parkdetail

import com.orhanobut.hawk.Hawk
import javax.inject.Inject

/**
 * The parks the user marked as favourite, kept on the device by park number.
 */
class ParkFavorites @Inject constructor() {

    fun isFavorite(number: Int): Boolean = numbers().contains(number)

    fun add(number: Int) {
        Hawk.put(KEY, numbers() + number)
    }

    fun remove(number: Int) {
        Hawk.put(KEY, numbers() - number)
    }

    private fun numbers(): Set<Int> = Hawk.get(KEY, emptySet())

    private companion object {
        const val KEY = "PREF_FAVORITE_PARKS"
    }
}
