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

    open fun createSection(item: T): SectionItem = createSectionItem(item)

    open fun createSectionItem(item: T): SectionItem = buildHeader(item)

    open fun buildHeader(item: T): SectionItem = createSection() ?: SectionItem()

    /** Whether the item belongs here; subclasses override one of the three names. */
    open fun isInSection(item: T): Boolean = matches(item)

    open fun matches(item: T): Boolean = matchesMonth(item)

    open fun matchesMonth(item: T): Boolean = false

    fun applyFilter(active: Boolean) {
        filterActive = active
    }
}
