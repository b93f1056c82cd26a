package app.sectioned

/**
 * Which items a section holds, and the section row made for them. While its filter is active
 * the section's items get no rows.
 */
abstract class SectionSpec<T> {

    var filterActive: Boolean = false
        private set

    /** The section made before any item is seen; null makes it from the first item instead. */
    open fun createSection(): SectionItem? = null

    open fun createSection(item: T): SectionItem = createSection() ?: SectionItem()

    abstract fun isInSection(item: T): Boolean

    fun applyFilter(active: Boolean) {
        filterActive = active
    }
}
