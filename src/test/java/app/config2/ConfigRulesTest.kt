/*
 * Covers Version's parsing, code unpacking and ordering, and how ApiError2 derives its flags from
 * the server's error code string.
 */
package app.config2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the configuration rests on: version parsing and ordering, and the server's error codes. */
class ConfigRulesTest {
    @Test
    fun versionsParsePackAndOrder() {
        // A pre-release suffix is read as the patch: "2.5-beta3" gives 2, 5, 3.
        assertEquals(Version(2, 5, 3), Version.parse("2.5-beta3"))
        assertEquals(Version(1, 0, 0), Version.parse("v1"))
        // Expected here: two digits per part, so 10203 unpacks to 1, 02, 03.
        assertEquals(Version(1, 2, 3), Version.fromCode(10203))
        // The comparison is numeric per part, not textual, so minor 10 beats minor 9.
        assertTrue(Version.parse("1.10.0") > Version.parse("1.9.9"))
    }

    @Test
    fun errorCodesSetTheirFlagsOnly() {
        val notFound = ApiError2("identities.exception.notfound.user")
        assertTrue(notFound.isUserNotFound)
        assertFalse(notFound.isAccountLocked)

        val rewards = ApiError2("rewards.exception.no.valid.subscription")
        assertTrue(rewards.isNoValidRewardsSubscription)
        assertFalse(rewards.isNoValidParkingSubscription)
        assertTrue(ApiError2("parkings.exception.no.valid.subscription").isNoValidParkingSubscription)

        val none = ApiError2(null)
        // A null code must set none of the flags.
        assertFalse(none.isUserNotFound || none.isPaymentModeInvalidated || none.isPaymentException || none.isInsufficientRewards)
    }
}
