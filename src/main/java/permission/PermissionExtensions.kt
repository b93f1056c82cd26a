package permission

import android.content.Context
import com.telmerio.vls.app.permissions.PermissionChecker
import io.reactivex.Completable

/**
 * Completes once the location permissions are granted. When a rationale is due,
 * [onPermissionRationale] runs instead and the stream does not complete.
 */
fun PermissionChecker.grantPermission(
    context: Context,
    rationale: String?,
    onPermissionRationale: (() -> Unit)?
): Completable = Completable.create { emitter ->
    requestLocationPermissions(context, rationale, onPermissionRationale) { emitter.onComplete() }
}
