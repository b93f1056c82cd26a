/*
 * Inserts a row for each section into a RecyclerView adapter's filtered item list and groups the
 * items under those rows. rebuild gives each item to the first SectionSpec that accepts it,
 * creates at most one SectionState per spec, and fills the map from adapter positions to item
 * indexes, with each state placing itself after the previous one. The view type, id, count and
 * bind methods then find section rows by matching a position against the states' start positions.
 * Snapshot and DiffCallback let the base-class diffing tell section rows from item rows across
 * rebuilds. Specs added with addSectionSpec are read only when rebuild runs.
 */
package app.sectioned

import android.util.Log
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import com.telmerio.cyclocity.vls.core.app.adapter.recyclerview.SectionedRecyclerViewException

/**
 * canCollapseSection stops rows being listed for specs whose filter is active. hideSectionIfSingle
 * drops every section row once no more than one section has a precreated item or any items.
 */
@Suppress("MemberVisibilityCanBePrivate")
abstract class SectionedAdapter<T> constructor(
    private val canCollapseSection: Boolean = false,
    private val hideSectionIfSingle: Boolean = false
) : BaseRecyclerAdapter<T>(!canCollapseSection) {

    abstract fun createSectionViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder

    protected open class Snapshot<T>(adapter: SectionedAdapter<T>) :
        BaseRecyclerAdapter.SnapshotBase<T>(adapter) {

        /**
         * Captured so that a diff treats section rows as plain rows when sections were hidden at
         * snapshot time.
         */
        val isCollapsed = adapter.hideSections

        /**
         * Keyed by start position, so the diff callbacks can ask whether a given old or new
         * position was a section row.
         */
        val sections = SparseArray<SectionItem>().also { sa ->
            adapter.sectionStates.entries.forEach {
                val state = it.value
                sa.put(state.startPosition, state.section)
            }
        }

    }

    protected open class DiffCallback<T>(
        adapter: SectionedAdapter<T>,
        private val oldSnapshot: Snapshot<T>,
        private val newSnapshot: Snapshot<T>
    ) :
        BaseRecyclerAdapter.DiffCallbackBase<T>(adapter, oldSnapshot, newSnapshot) {

        /**
         * A side is null when the position is an item row or when that snapshot had sections
         * hidden, so both cases fall through to the base-class item comparison.
         */
        private fun pairSections(oldItemPosition: Int, newItemPosition: Int): Pair<SectionItem?, SectionItem?> {
            val oldSection = oldSnapshot.sections[oldItemPosition]?.takeIf { !oldSnapshot.isCollapsed }
            val newSection = newSnapshot.sections[newItemPosition]?.takeIf { !newSnapshot.isCollapsed }
            return Pair(oldSection, newSection)
        }

        /**
         * Section rows never match item rows, and two section rows match by uniqueId. For example,
         * an old section with id 7 at 0 and a new one with id 7 at 4 count as the same row, moved.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            pairSections(oldItemPosition, newItemPosition).let {
                when (it.first) {
                    null -> when (it.second) {
                        null -> super.areItemsTheSame(oldItemPosition, newItemPosition)
                        else -> false
                    }
                    else -> when (val section = it.second) {
                        null -> false
                        else -> it.first!!.let { sectionA -> sectionA.uniqueId == section.uniqueId }
                    }
                }
            }

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame accepted, so a mixed
         * section/item pair cannot reach the throwing branches. Sections count as unchanged only
         * when both expansion state and item count match.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            pairSections(oldItemPosition, newItemPosition).let {
                when (it.first) {
                    null -> when (it.second) {
                        null -> super.areContentsTheSame(oldItemPosition, newItemPosition)
                        else -> throw AssertionError("unreachable statement")
                    }
                    else -> when (val section = it.second) {
                        null -> throw AssertionError("unreachable statement")
                        else -> it.first!!.let { sectionA ->
                            sectionA.isExpanded == section.isExpanded && sectionA.itemCount == section.itemCount
                        }
                    }
                }
            }

        /**
         * Section rows get no payload, so a changed section is rebound in full.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
            pairSections(oldItemPosition, newItemPosition).let {
                when (it.first) {
                    null -> when (it.second) {
                        null -> super.getChangePayload(oldItemPosition, newItemPosition)
                        else -> throw AssertionError("unreachable statement")
                    }
                    else -> when (it.second) {
                        null -> throw AssertionError("unreachable statement")
                        else -> null
                    }
                }
            }

    }

    /**
     * Used in place of sectionSpecs whenever none were added.
     */
    private val catchAllSpec: CatchAllSpec = CatchAllSpec()
    private val sectionSpecs: MutableList<SectionSpec<in T>> = mutableListOf()
    private var hideSections = false
    /**
     * Cleared and refilled on every rebuild, and lookups by position scan all entries.
     */
    private val sectionStates: HashMap<SectionSpec<in T>, SectionState> = hashMapOf()

    /* Types:
    * 0 = header
    * 1 = section
    */
    final override fun getItemViewType(position: Int): Int =
        if (!hideSections) {
            // A position equal to some state's start position is a section row: a section with
            // enableHeader gives type 0, otherwise 1. Any other position, or every position while
            // sections are hidden, goes to the base class.
            sectionStates.entries.firstOrNull {
                it.value.startPosition == position
            }?.let {
                if (!it.value.enableHeader) 1 else 0
            } ?: super.getItemViewType(position)
        } else {
            super.getItemViewType(position)
        }

    /**
     * Types 0 and 1 are checked before the base class, so its own view types must not use these
     * values.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase =
        when (viewType) {
            1 -> createSectionViewHolder(parent, viewType)
            0 -> createHeaderViewHolder(parent, viewType)
            else -> super.onCreateViewHolder(parent, viewType)
        }

    final override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        when (holder) {
            is SectionViewHolder -> {
                // Binding at a non-section position throws, since getSectionAt needs an exact
                // start position.
                holder.bindSection(getSectionAt(position))
            }
            is HeaderViewHolder -> {
                // header
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    open fun createHeaderViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder =
        HeaderViewHolder(View(parent.context))

    protected fun getSectionAt(position: Int): SectionItem =
        sectionStates.entries.firstOrNull {
            it.value.startPosition == position
        }?.value?.section ?: throw SectionedRecyclerViewException("Section position does not match")

    /**
     * Specs are searched in the order they were added, as in rebuild.
     */
    protected fun getSectionForItem(item: T): SectionItem =
        (sectionSpecs.takeIf { it.isNotEmpty() } ?: listOf<SectionSpec<in T>>(catchAllSpec))
            .firstOrNull { it.isInSection(item) && sectionStates.containsKey(it) }
            ?.let { sectionStates[it] }
            ?.section ?: throw SectionedRecyclerViewException("Section of item does not exist")

    /**
     * Adds one row per section state unless sections are hidden. A spec whose createSection
     * returned null and that got no items has no state and so adds no row.
     */
    final override fun getItemCount(): Int =
        super.getItemCount().let {
            if (!hideSections) {
                it + sectionStates.size
            } else {
                it
            }
        }

    /**
     * A section row's id is a fixed constant ORed with the section's uniqueId, and item rows defer
     * to getItemIdFor.
     */
    final override fun getItemId(position: Int): Long =
        if (!hideSections) {
            sectionStates.entries.firstOrNull {
                it.value.startPosition == position
            }?.let {
                0x5ec7100100000000L or it.value.sectionId.toLong()
            } ?: getItemIdFor(position, getItem(position))
        } else {
            getItemIdFor(position, getItem(position))
        }

    /**
     * Override to give item rows their own stable ids; by default the base-class id is used.
     */
    open fun getItemIdFor(position: Int, item: T): Long =
        super.getItemId(position)

    @Suppress("UNCHECKED_CAST")
    override fun createDiffCallback(oldSnapshot: BaseRecyclerAdapter.SnapshotBase<T>): DiffCallback<T> =
        DiffCallback(this, oldSnapshot as Snapshot<T>, createSnapshot())

    override fun createSnapshot(): Snapshot<T> =
        Snapshot(this)

    /**
     * Each spec, in order, takes the items it accepts from those left by earlier specs, so an item
     * that matches two specs lands only in the first. Adapter positions are produced in increasing
     * order, which suits SparseIntArray.append.
     */
    override fun rebuild(filteredItemList: Iterable<IndexedValue<T>>, itemPositions: SparseIntArray) {
        sectionStates.clear()
        var remainingItems = filteredItemList
        val sections: MutableList<Triple<SectionSpec<in T>, SectionItem?, List<IndexedValue<T>>>> = mutableListOf()
        @Suppress("ComplexRedundantLet")
        (sectionSpecs.takeIf { it.isNotEmpty() } ?: listOf<SectionSpec<in T>>(catchAllSpec))
            .forEach { sectionSpec ->
                val section = sectionSpec.createSection()
                val itemsInSection: List<IndexedValue<T>>
                val otherItems: List<IndexedValue<T>>
                remainingItems.partition { sectionSpec.isInSection(it.value) }.also {
                    itemsInSection = it.first
                    otherItems = it.second
                }
                sections.add(Triple(sectionSpec, section, itemsInSection))
                remainingItems = otherItems
            }

        // section hidden due to single item count?
        val hideBySizeLimit = sections.takeIf { hideSectionIfSingle }
            ?.count { it.second != null || it.third.isNotEmpty() }
            ?.let {
                // For example, with hideSectionIfSingle set, spec A with three items and spec B
                // with no items and no precreated section give a count of one, so all section rows
                // are hidden.
                it <= 1
            } ?: false

        // create sections
        val appendPositions = !canCollapseSection || hideBySizeLimit
        hideSections = hideBySizeLimit
        var lastSection: SectionState? = null
        sections.forEach {

            val sectionSpec = it.first
            val section = it.second
            val sectionItems = it.third

            // A precreated section gets its state here even without items, so it still shows a row
            // and moves the next section's start.
            var sectionState = section?.let { sect -> addSection(sect, sectionSpec, hideBySizeLimit, lastSection) }
            // With collapsing on, rows are listed only for specs whose filter is inactive. Item
            // counts still include every item.
            val showSection = appendPositions || !sectionSpec.filterActive
            sectionItems.forEach { item ->

                val itemPosition = item.index
                val value = item.value

                // When createSection() returned null, the section is created from the first item.
                // A spec with neither gets no state.
                sectionState = sectionState ?: run { addSection(sectionSpec.createSection(value), sectionSpec, hideBySizeLimit, lastSection) }
                sectionState?.let { state ->

                    state.incrementItemCount()
                    if (showSection) {
                        // Maps the section's next adapter position to the item's index in the
                        // filtered list.
                        itemPositions.append(state.nextPosition(), itemPosition)
                    }

                }
            }

            // Specs that produced no state leave lastSection unchanged, so the next section
            // continues after the last real one.
            sectionState?.let { state ->
                lastSection = state
            }

        }

    }

    /**
     * Throws if an existing state already uses the same uniqueId, so section ids must be distinct
     * within one rebuild.
     */
    private fun addSection(
        section: SectionItem,
        spec: SectionSpec<in T>,
        hideBySizeLimit: Boolean,
        previousSection: SectionState?
    ): SectionState {
        val sectionId = section.uniqueId
        if (sectionStates.values.any { it.sectionId == sectionId }) {
            throw SectionedRecyclerViewException("duplicate section ID: $sectionId")
        }
        return SectionState(section, spec, hideBySizeLimit, previousSection)
            .also { sectionState ->
                sectionStates[spec] = sectionState
            }
    }

    /**
     * Only with collapsing on and sections shown does this find the section's state and call
     * applyVisibility, which may notify list changes before the section's own isExpanded is
     * returned. Otherwise every section reports expanded.
     */
    fun isSectionExpanded(section: SectionItem): Boolean =
        if (canCollapseSection && !hideSections) {
            val sectionId = section.uniqueId
            val entry = sectionStates.entries.firstOrNull { it.value.sectionId == sectionId }
            if (entry != null) {
                applyVisibility(entry.key)
            } else {
                Log.w("SectionedAdapter", "Could not fin section with ID $sectionId")
            }
            section.isExpanded
        } else {
            true
        }

    fun addSectionSpec(sectionSpec: SectionSpec<in T>) {
        sectionSpecs.add(sectionSpec)
    }

    /**
     * enable is always true when collapsing is off or sections are hidden, and otherwise it is
     * true only when the filter is inactive. When it differs from filterActive, the snapshot must
     * be taken before applyFilter so that notifyChanges can compare old against new.
     */
    private fun applyVisibility(sectionSpec: SectionSpec<in T>): Boolean =
        sectionSpec.filterActive.let { hidden ->
            val enable = !canCollapseSection || hideSections || !hidden
            if (enable != hidden) {
                val oldSnapshot = createSnapshot()
                sectionSpec.applyFilter(enable)
                notifyChanges(oldSnapshot)
            }
            enable
        }

    abstract inner class SectionViewHolder(
        view: View
    ) : ViewHolderBase(view) {

        abstract fun bindSection(section: SectionItem)

    }

    inner class HeaderViewHolder(
        view: View
    ) : ViewHolderBase(view)

    abstract inner class ItemViewHolder(
        view: View
    ) : BaseRecyclerAdapter<T>.ItemViewHolder(view) {

        /**
         * Finds the item's section by scanning the specs on every bind.
         */
        final override fun bind(item: T, position: Int) {
            bindItem(item, position, getSectionForItem(item))
        }

        final override fun bindPayloads(item: T, position: Int, payloads: List<Any>) {
            bindItemPayloads(item, position, getSectionForItem(item), payloads)
        }

        abstract fun bindItem(item: T, position: Int, section: SectionItem)

        /**
         * By default the payloads are ignored and the item is rebound in full.
         */
        open fun bindItemPayloads(item: T, position: Int, section: SectionItem, payloads: List<Any>) {
            bindItem(item, position, section)
        }

    }

    // used when no section spec was added: puts every item into one section
    private class CatchAllSpec :
        SectionSpec<Any?>() {
        override fun createSection(): SectionItem = SectionItem()
        override fun isInSection(item: Any?) = true
    }

    /**
     * Tracks one section's start row, the positions handed to its items and its item count, and
     * registers itself as the section's listener.
     */
    private class SectionState(
        val section: SectionItem,
        private val sectionSpec: SectionSpec<*>,
        private val hidden: Boolean,
        previousSection: SectionState?
    ) : SectionItem.SectionListener {

        /**
         * Counts every item of the section, including those whose rows are not listed.
         */
        override var itemCount: Int = 0
            private set
        val startPosition: Int
        private var firstPosition: Int = -1
        val sectionId: Int = section.uniqueId
        val enableHeader: Boolean = section.enableHeader
        /**
         * True when sections are hidden by size or the spec's filter is active.
         */
        override val isHidden: Boolean
            get() = hidden || sectionSpec.filterActive
        private var currentPosition: Int = -1

        init {
            // continue after the previous section's current position, or after its start position
            // when it has no positions yet
            startPosition = previousSection?.let {
                // With rows shown, a section follows its predecessor's last item row: a
                // predecessor starting at 0 with items at 1 to 3 gives a start of 4. If the
                // predecessor listed no items, the start is the row right after its section row.
                when (val position = it.currentPosition) {
                    -1 -> it.startPosition.adjustForHidden()
                    else -> position.adjustForHidden()
                }
            } ?: 0
            section.setListener(this)
        }

        /**
         * The first call skips the section's own row, so a start of 4 yields 5, then 6. With
         * hidden sections there is no section row, and the first item takes the start position
         * itself.
         */
        fun nextPosition(): Int {

            // return starting position when current position is not yet set
            currentPosition = when (val position = currentPosition) {
                -1 -> startPosition.adjustForHidden().also { firstPosition = it }
                else -> position + 1
            }
            return currentPosition
        }

        private fun Int.adjustForHidden(): Int =
            if (!hidden) this + 1 else this

        fun incrementItemCount() {
            itemCount++
        }

    }

    companion object

}
