package app.rxcache

/**
 * Options for cache pick-up occurrence through the RxJava extension functions.
 */
data class CacheOptions(
    /**
     * Force a new subscription to the original source instead of reusing the cached one.
     *
     * Default: true.
     */
    val refresh: Boolean = true,
    /**
     * Share the original observable subscription among occurrences or not.
     *
     * Default: true.
     */
    val share: Boolean = true,
    /**
     * Evict the cached value when the original subscription is disposed. After that all new
     * occurrences will not receive previous cached values from older occurrences.
     *
     * Default: false.
     */
    val autoDispose: Boolean = false,
) {
    /**
     * This prints the RxCacheOptions name. Equality and hashing still compare all three fields.
     */
    override fun toString(): String =
        "RxCacheOptions(refresh=$refresh, share=$share, autoDispose=$autoDispose)"
}
