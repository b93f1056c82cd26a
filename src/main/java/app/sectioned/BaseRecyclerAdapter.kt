/*
 * Keeps three layers of state: the sorted items, the subset that passes the visibility filter, and
 * a map from adapter position to index in that subset, built by rebuild. Every change to the items
 * or the filter follows one order. It snapshots the rows, changes the state, refreshes the subset
 * and the map, then diffs the old snapshot against a new one. Binding reads items through the map,
 * marks selected rows and installs a click listener. The listener updates the selection before
 * calling the select and click callbacks.
 */
package app.sectioned

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter over a sorted, filtered copy of its items, with optional selection, item clicks
 * and an "empty" row when nothing is shown. Subclasses map adapter positions to items in
 * [rebuild]; changes are dispatched as a diff between two [SnapshotBase]s.
 */
abstract class BaseRecyclerAdapter<T>(
    private val showEmptyItem: Boolean = true
) : RecyclerView.Adapter<BaseRecyclerAdapter<T>.ViewHolderBase>() {

    private var itemList: List<T> = emptyList()
    private var filteredItems: List<T> = emptyList()
    /**
     * Positions missing from this map are not item rows. getItemOrNull answers null for them, and
     * the empty row sits at such a position.
     */
    private var itemPositions = SparseIntArray()
    private var visibilityFilter: ((T) -> Boolean)? = null
    /**
     * NONE by default, so clicks call the listeners but select nothing.
     */
    private var countMode = ItemCountMode.NONE
    // A list, not a hash set: items may change after they are shown (a badge's or a supplement's image loads), and
    // with them their hash, which would drop them from a hash set.
    private val selectedItems = mutableListOf<T>()
    private var onItemClick: ((View, T, Int) -> Unit)? = null
    private var onItemSelect: ((View, T, Int) -> Unit)? = null

    /** The items as given (sorted), hidden ones included. */
    var items: List<T>
        get() = itemList
        /**
         * Gives the setter another JVM name; as setItems(List) it would clash with the open
         * setItems(List?) below.
         */
        @JvmName("assignItems")
        set(value) = setItems(value)

    /**
     * Also true when items exist but the filter hides them all.
     */
    val isEmpty: Boolean
        get() = filteredItems.isEmpty()

    val hasSelection: Boolean
        get() = selectedItems.isNotEmpty()

    /**
     * Scans all items in sorted order, so it can return a selected item that the filter hides.
     */
    val selectedItem: T?
        get() = itemList.firstOrNull { it in selectedItems }

    /**
     * Null clears the list. The stable sort keeps the given order wherever compareItems answers 0.
     * Selections of items that are no longer present are dropped.
     */
    open fun setItems(items: List<T>?) {
        val oldSnapshot = createSnapshot()
        itemList = (items ?: emptyList()).sortedWith { lhs, rhs -> compareItems(lhs, rhs) }
        selectedItems.retainAll(itemList.toSet())
        notifyChanges(oldSnapshot)
    }

    fun replaceItems(items: List<T>?) = setItems(items)

    fun add(item: T) = setItems(itemList + item)

    fun addItems(items: List<T>) = setItems(itemList + items)

    fun removeItem(position: Int) {
        // Takes an adapter position. A non-item row does nothing, and List.minus drops only the
        // first item equal to the one found.
        getItemOrNull(position)?.let { item -> setItems(itemList - item) }
    }

    /** Order of the items; 0 keeps the given order. */
    open fun compare(lhs: T, rhs: T): Int = 0

    /**
     * Sorting goes through this hook, which uses compare by default.
     */
    open fun compareItems(lhs: T, rhs: T): Int = compare(lhs, rhs)

    fun setVisibilityFilter(filter: ((T) -> Boolean)?) {
        val oldSnapshot = createSnapshot()
        visibilityFilter = filter
        notifyChanges(oldSnapshot)
    }

    fun visibleItemCount(): Int = filteredItems.size

    /**
     * Leaves the current selection untouched and triggers no redraw.
     */
    fun setCountMode(mode: ItemCountMode) {
        countMode = mode
    }

    fun setOnItemClickListener(listener: ((View, T, Int) -> Unit)?) {
        onItemClick = listener
    }

    fun setOnItemClick(listener: ((View, T, Int) -> Unit)?) = setOnItemClickListener(listener)

    fun setItemSelectHandler(handler: ((View, T, Int) -> Unit)?) {
        onItemSelect = handler
    }

    /**
     * Replaces the selection whatever the count mode, so SINGLE can end up with several items;
     * hidden matches are selected too.
     */
    fun setSelectedMatcher(matcher: (T) -> Boolean) {
        selectedItems.clear()
        selectedItems.addAll(itemList.filter(matcher))
        notifyDataSetChanged()
    }

    fun hasSelectedItem(): Boolean = selectedItems.size == 1

    fun hasSelectedItems(): Boolean = selectedItems.isNotEmpty()

    fun selectItem(position: Int) {
        getItemOrNull(position)?.let { select(it) }
    }

    private fun select(item: T) {
        when (countMode) {
            ItemCountMode.SINGLE -> {
                selectedItems.clear()
                selectedItems.add(item)
            }
            // remove answers false when the item is absent, so the item is added; a second click
            // removes it.
            ItemCountMode.MULTIPLE -> if (!selectedItems.remove(item)) selectedItems.add(item)
            // Returns before notifying, so nothing is redrawn.
            ItemCountMode.NONE -> return
        }
        notifyDataSetChanged()
    }

    fun isSelected(item: T): Boolean = item in selectedItems

    fun isSelected(position: Int): Boolean = getItemOrNull(position)?.let { it in selectedItems } ?: false

    /** Takes the item at the position out of the selection, or adds it. */
    fun toggleSelection(position: Int) {
        // Ignores the count mode, and redraws even when the position holds no item.
        getItemOrNull(position)?.let { if (!selectedItems.remove(it)) selectedItems.add(it) }
        notifyDataSetChanged()
    }

    /** The adapter position of the first shown item that matches, or -1. */
    fun findPosition(predicate: (T) -> Boolean): Int =
        (0 until itemCount).firstOrNull { position -> getItemOrNull(position)?.let(predicate) == true } ?: -1

    /** The adapter positions of the shown items that match. */
    fun indicesMatching(predicate: (T) -> Boolean): List<Int> =
        (0 until itemCount).filter { position -> getItemOrNull(position)?.let(predicate) == true }

    fun anyItemMatches(predicate: (T) -> Boolean): Boolean = itemList.any(predicate)

    /** The adapter position of the first selected item, or -1. */
    val currentPosition: Int
        get() = findPosition { it in selectedItems }

    /** Selects the item now at a position read from [currentPosition]; -1 selects nothing. */
    fun restorePosition(position: Int) {
        // Goes through select, so it does nothing in NONE mode, and in MULTIPLE mode it unselects
        // an item that is already selected.
        if (position >= 0) selectItem(position)
    }

    // Other names under which callers reach the members above.
    fun setItemCountMode(mode: ItemCountMode) = setCountMode(mode)

    fun setSelectionMode(mode: ItemCountMode) = setCountMode(mode)

    fun isPositionSelected(position: Int): Boolean = isSelected(position)

    fun isSelectedAt(position: Int): Boolean = isSelected(position)

    fun setSelectedPosition(position: Int) = selectItem(position)

    fun setOnItemSelectedListener(listener: ((View, T, Int) -> Unit)?) = setItemSelectHandler(listener)

    fun setAvailabilityFilter(filter: ((T) -> Boolean)?) = setVisibilityFilter(filter)

    /**
     * SparseIntArray.get answers 0 for a missing key. A non-item position therefore reads the
     * first shown item, or throws when none is shown, so use this only for item rows.
     */
    fun getItem(position: Int): T = filteredItems[itemPositions[position]]

    /**
     * indexOfKey answers a negative value for a missing key, which maps to null.
     */
    fun getItemOrNull(position: Int): T? =
        itemPositions.indexOfKey(position).takeIf { it >= 0 }?.let { filteredItems[itemPositions.valueAt(it)] }

    /**
     * Maps each adapter position to the index of its item in the filtered list; by default the
     * items follow one another from position 0.
     */
    open fun rebuild(filteredItemList: Iterable<IndexedValue<T>>, itemPositions: SparseIntArray) {
        // Key and value are both the filtered index, so positions run 0, 1, 2 in order; append
        // suits keys that only grow.
        filteredItemList.forEach { itemPositions.append(it.index, it.index) }
    }

    private fun refresh() {
        filteredItems = itemList.filter { visibilityFilter?.invoke(it) ?: true }
        // A new array is built each time, so rows from the last build never linger.
        itemPositions = SparseIntArray().also { rebuild(filteredItems.withIndex(), it) }
    }

    /** Rebuilds the rows and tells the view what changed since the snapshot. */
    fun notifyChanges(oldSnapshot: SnapshotBase<T>) {
        // refresh must come first, because the diff callback takes its new snapshot from the
        // current state. The caller must take oldSnapshot before changing anything.
        refresh()
        DiffUtil.calculateDiff(createDiffCallback(oldSnapshot)).dispatchUpdatesTo(this)
    }

    protected open fun createSnapshot(): SnapshotBase<T> = SnapshotBase(this)

    protected open fun createDiffCallback(oldSnapshot: SnapshotBase<T>): DiffCallbackBase<T> =
        DiffCallbackBase(this, oldSnapshot, createSnapshot())

    /**
     * Needs all three: the flag, nothing shown, and a subclass that builds an empty view.
     */
    private val hasEmptyRow: Boolean
        get() = showEmptyItem && filteredItems.isEmpty() && providesEmptyView

    private val providesEmptyView: Boolean by lazy {
        // Computed once per adapter by reflection. getMethod finds the public method, and its
        // declaring class differs from this base only when a subclass overrides it.
        javaClass.getMethod("createEmptyViewHolder", ViewGroup::class.java, Int::class.javaPrimitiveType)
            .declaringClass != BaseRecyclerAdapter::class.java
    }

    /**
     * Example: with showEmptyItem true, an empty view provided and every item filtered out, the
     * count is 0 + 1 = 1.
     */
    override fun getItemCount(): Int = itemPositions.size() + if (hasEmptyRow) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (hasEmptyRow && getItemOrNull(position) == null) TYPE_EMPTY else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase =
        if (viewType == TYPE_EMPTY) createEmptyViewHolder(parent, viewType)
        else onCreateItemViewHolder(parent, viewType)

    open fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase =
        createSearchableViewHolder(parent, viewType)

    /**
     * Subclasses override this or onCreateItemViewHolder; otherwise creating an item row throws.
     */
    open fun createSearchableViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase =
        throw IllegalStateException("${javaClass.simpleName} creates no item view")

    /**
     * Overriding this is what turns on the empty row, through providesEmptyView.
     */
    open fun createEmptyViewHolder(parent: ViewGroup, viewType: Int): BaseEmptyHolder =
        throw IllegalStateException("${javaClass.simpleName} creates no empty view")

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        bindHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int, payloads: MutableList<Any>) {
        // Only item holders take payloads; other holders get a full bind.
        if (holder is BaseRecyclerAdapter<*>.ItemViewHolder) bindHolder(holder, position, payloads)
        else onBindViewHolder(holder, position)
    }

    private fun bindHolder(holder: ViewHolderBase, position: Int, payloads: List<Any>) {
        when (holder) {
            is BaseRecyclerAdapter<T>.ItemViewHolder -> {
                val item = getItem(position)
                holder.itemView.isSelected = item in selectedItems
                // Set anew on each bind, so the listener always holds the item from the latest
                // bind.
                holder.itemView.setOnClickListener { view ->
                    val adapterPosition = holder.bindingAdapterPosition
                    // The position is NO_POSITION while the holder has no current adapter
                    // position, and the click is then dropped.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // The selection changes first, so both callbacks see the new selection.
                    select(item)
                    onItemSelect?.invoke(view, item, adapterPosition)
                    onItemClick?.invoke(view, item, adapterPosition)
                }
                // Non-empty payloads go to bindPayloads, which does a full bind by default.
                if (payloads.isEmpty()) holder.bind(item, position) else holder.bindPayloads(item, position, payloads)
            }
            is BaseRecyclerAdapter<T>.BaseEmptyHolder -> holder.bindEmpty()
        }
    }

    protected fun inflate(@LayoutRes layoutRes: Int, parent: ViewGroup, attachToRoot: Boolean = false): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, parent, attachToRoot)

    protected fun inflateChild(@LayoutRes layoutRes: Int, parent: ViewGroup): View = inflate(layoutRes, parent)

    protected fun inflateView(@LayoutRes layoutRes: Int, parent: ViewGroup): View = inflate(layoutRes, parent)

    open inner class ViewHolderBase(view: View) : RecyclerView.ViewHolder(view)

    abstract inner class ItemViewHolder(view: View) : ViewHolderBase(view) {

        abstract fun bind(item: T, position: Int)

        open fun bindPayloads(item: T, position: Int, payloads: List<Any>) {
            bind(item, position)
        }
    }

    /** Item holder whose rows are bound by either [bind] or [bindItem]. */
    abstract inner class BaseViewHolder(view: View) : ItemViewHolder(view) {

        override fun bind(item: T, position: Int) {
            bindItem(item, position)
        }

        open fun bindItem(item: T, position: Int) {}
    }

    abstract inner class BaseEmptyHolder(view: View) : ViewHolderBase(view) {
        open fun bindEmpty() {}
    }

    /** The item shown at each adapter position (null for rows that are not items). */
    open class SnapshotBase<T>(adapter: BaseRecyclerAdapter<T>) {
        val rows: List<T?> = (0 until adapter.itemCount).map { adapter.getItemOrNull(it) }
    }

    open class DiffCallbackBase<T>(
        adapter: BaseRecyclerAdapter<T>,
        private val oldSnapshot: SnapshotBase<T>,
        private val newSnapshot: SnapshotBase<T>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldSnapshot.rows.size

        override fun getNewListSize(): Int = newSnapshot.rows.size

        /**
         * Items compare with equals, and null equals null, so the empty row matches the empty row.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldSnapshot.rows[oldItemPosition] == newSnapshot.rows[newItemPosition]

        /**
         * Identity and contents use the same equals, so an item whose data changes is not reported
         * as a change. It shows up as one removal and one insertion.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            areItemsTheSame(oldItemPosition, newItemPosition)

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? = null
    }

    companion object {
        private const val TYPE_ITEM = 2
        private const val TYPE_EMPTY = 3
    }
}
