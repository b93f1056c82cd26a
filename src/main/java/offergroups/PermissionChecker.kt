package offergroups

import app.platform.PlatformListUseCase

/**
 * The use cases of the offer groups screen.
 */
interface PermissionChecker {

    val getGroups: PlatformListUseCase
}
