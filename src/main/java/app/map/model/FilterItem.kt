package app.map.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A map filter entry of the filter popup. Selecting it deselects [selectedType], its exclusive
 * counterpart, when there is one.
 */
data class FilterItem(
    val type: FilterType,
    @StringRes val title: Int,
    @DrawableRes val iconRes: Int,
    val selectedType: FilterType?
) {
    enum class FilterType {
        STATIONS,
        BANKING_STATIONS,
        PARKS
    }
}
