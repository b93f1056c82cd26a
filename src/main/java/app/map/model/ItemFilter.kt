package app.map.model

/**
 * Chooses the items of a map group that are shown.
 */
interface ItemFilter<in T> {

    fun accept(item: T): Boolean

    companion object {
        private val NONE = object : ItemFilter<Any?> {
            override fun accept(item: Any?) = false
        }

        private val ALL = object : ItemFilter<Any?> {
            override fun accept(item: Any?) = true
        }

        /** Shows no item */
        fun <T> none(): ItemFilter<T> = NONE

        /** Shows every item */
        fun <T> all(): ItemFilter<T> = ALL
    }
}
