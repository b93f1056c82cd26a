package app.sectioned

/**
 * A section row of a [SectionedAdapter]: its id, its title and, once the adapter has built it,
 * how many items it holds and whether they are shown.
 */
open class SectionItem(
    val sectionId: Int = 0,
    val sectionName: String? = null,
    val enableHeader: Boolean = false
) {

    interface SectionListener {
        val itemCount: Int
        val isHidden: Boolean
    }

    private var listener: SectionListener? = null

    val uniqueId: Int
        get() = sectionId

    val title: String?
        get() = sectionName

    val itemCount: Int
        get() = listener?.itemCount ?: 0

    val count: Int
        get() = itemCount

    val isExpanded: Boolean
        get() = listener?.isHidden?.not() ?: true

    fun setListener(listener: SectionListener) {
        this.listener = listener
    }
}
