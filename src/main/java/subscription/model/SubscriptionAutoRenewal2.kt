package subscription.model

/** Auto renewal setting of a subscription */
data class SubscriptionAutoRenewal2(val isAutoRenewal: Boolean) {
    /**
     * Printed name drops the trailing 2, as in the other model types.
     */
    override fun toString(): String = "SubscriptionAutoRenewal(isAutoRenewal=$isAutoRenewal)"
}
