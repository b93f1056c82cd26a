/*
 * Stores up to ten integer settings in an array indexed by id, with a bitmask recording which ids
 * have been assigned. The typed getters return the stored value only when its bit is set and fall
 * back to a default otherwise. merge copies only the entries the other instance has set.
 */
package http2

class Settings {
    /**
     * Bit i is 1 once id i has been assigned; after set(4, 100) and set(7, 1) the mask is 144 and
     * size is 2.
     */
    private var set = 0
    private val values = IntArray(10)

    val headerTableSize: Int
        get() = if (set and (1 shl HEADER_TABLE_SIZE) != 0) values[HEADER_TABLE_SIZE] else -1

    val initialWindowSize: Int
        get() = if (set and (1 shl INITIAL_WINDOW_SIZE) != 0) values[INITIAL_WINDOW_SIZE] else 65535

    val maxConcurrentStreams: Int
        get() = if (set and (1 shl MAX_CONCURRENT_STREAMS) != 0) values[MAX_CONCURRENT_STREAMS] else Integer.MAX_VALUE

    /**
     * Reads the raw array whether or not the id was set, so unset ids return 0 rather than a
     * default.
     */
    fun get(id: Int): Int = values[id]

    fun getMaxFrameSize(defaultValue: Int): Int =
        if (set and (1 shl MAX_FRAME_SIZE) != 0) values[MAX_FRAME_SIZE] else defaultValue

    fun isSet(id: Int): Boolean = set and (1 shl id) != 0

    fun merge(other: Settings) {
        for (i in 0 until 10) {
            if (other.isSet(i)) set(i, other.get(i))
        }
    }

    operator fun set(id: Int, value: Int): Settings {
        // Ids outside 0..9 are silently dropped, with no bit set and no exception.
        if (id in values.indices) {
            set = set or (1 shl id)
            values[id] = value
        }
        return this
    }

    val size: Int
        get() = Integer.bitCount(set)

    companion object {
        const val HEADER_TABLE_SIZE = 1
        const val MAX_CONCURRENT_STREAMS = 4
        const val MAX_FRAME_SIZE = 5
        const val INITIAL_WINDOW_SIZE = 7
    }
}
