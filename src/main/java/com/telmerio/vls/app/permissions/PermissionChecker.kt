/*
 * Runs runtime permission requests for the app from one shared instance. Each public method picks
 * the permission set for the platform version and calls requestPermissions. That call either
 * grants at once, shows a rationale or settings dialog, or records a pending request under a fresh
 * code and starts PermissionActivity. The activity calls requestFromActivity to issue the system
 * prompt, then hands the outcome to dispatchResult, which removes the pending entry and calls its
 * listeners only when every permission was granted.
 */
package com.telmerio.vls.app.permissions

import javax.inject.Inject
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.telmerio.vls.vilnius.R
import ui.dialog.ConfirmDialog
import navigation.ActivityStarter

/**
 * Singleton scope matters: PermissionActivity must read back the same pending map and request
 * codes that were stored here.
 */
@javax.inject.Singleton
class PermissionChecker @Inject constructor() {

    private var settingsDialogShown = false  // Prevents opening the settings dialog again while it is shown
    /**
     * Codes grow by one per new system request, starting at 9000, so the first is 9000 and the
     * next 9001; they are never reused.
     */
    private var nextRequestCode = 9000
    /**
     * Maps each request code to its PermissionRequest; an entry stays until dispatchResult handles
     * that code.
     */
    private val pendingRequests = SparseArray<PermissionRequest>()

    private fun hasAllPermissions(context: Context, permissions: Array<String>): Boolean {
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    /**
     * Compares arrays element by element in order, so the same permissions listed in another order
     * do not match.
     */
    private fun findPendingRequest(permissions: Array<String>): PermissionRequest? {
        for (i in 0 until pendingRequests.size()) {
            val pendingRequest = pendingRequests.valueAt(i)
            if (permissions.contentEquals(pendingRequest.permissions)) {
                return pendingRequest
            }
        }
        return null
    }

    private fun requestPermissions(
        context: Context,
        permissions: Array<String>,
        rationaleListener: (() -> Unit)?,
        grantListener: () -> Unit,
        messagePermission: String?
    ) {
        if (hasAllPermissions(context, permissions)) {
            grantListener.invoke()
        } else if (shouldShowRationale(context, permissions)) {
            // A caller-supplied rationale takes over fully; the settings dialog appears only when
            // no listener is given.
            if (rationaleListener != null) {
                rationaleListener.invoke()
            } else {
                showSettingsDialog(context, messagePermission)
            }
        } else {
            // Reached when not all permissions are granted and no rationale applies; a second
            // caller for the same set joins the existing request instead of launching another
            // prompt.
            val pendingRequest = findPendingRequest(permissions)
            if (pendingRequest != null) {
                pendingRequest.listeners.add(grantListener)
            } else {
                // The post-increment hands out the current value, so the stored code and the one
                // sent to the activity are the same.
                val requestCode = nextRequestCode++
                pendingRequests.put(requestCode, PermissionRequest(permissions, arrayListOf(grantListener)))
                startPermissionActivity(context, requestCode)
            }
        }
    }

    /**
     * True only for an Activity context and only when every permission needs a rationale; if just
     * one does, the flow falls through to a new system request.
     */
    private fun shouldShowRationale(context: Context, permissions: Array<String>): Boolean {
        return context is Activity && permissions.all { ActivityCompat.shouldShowRequestPermissionRationale(context, it) }
    }

    /**
     * A call made while the dialog is open is dropped, its message included.
     */
    private fun showSettingsDialog(context: Context, messagePermission: String?) {
        if (!settingsDialogShown) {
            settingsDialogShown = true
            ConfirmDialog.Builder(context)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(messagePermission ?: context.getString(R.string.permission_dialog_message))
                .setOkButton(R.string.permission_dialog_settings)
                .setCancelButton(R.string.permission_dialog_quit)
                .setResultListener { action, _ ->
                    if (action == ConfirmDialog.DialogAction.OK) {
                        openAppSettings(context)
                    }
                    // Cleared on any dialog result, OK or cancel, so the next call can show the
                    // dialog again.
                    settingsDialogShown = false
                }
                .show()
        }
    }

    private fun openAppSettings(context: Context) {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:${context.packageName}")
        }.run {
            ActivityStarter.startActivity(context, this)
        }
    }

    /**
     * Only the code travels in the intent; the permissions stay in pendingRequests for the
     * activity to look up.
     */
    private fun startPermissionActivity(context: Context, requestCode: Int) {
        val intent = Intent(context, PermissionActivity::class.java)
        intent.putExtra("EXTRA_PERMISSION_REQUEST_CODE", requestCode)
        context.startActivity(intent)
    }

    fun requestFromActivity(activity: PermissionActivity) {
        // A missing extra reads as 0, which never matches a stored code since codes start at 9000,
        // so the activity just finishes.
        val requestCode = activity.intent.getIntExtra("EXTRA_PERMISSION_REQUEST_CODE", 0)
        val pendingRequest = pendingRequests[requestCode]
        if (pendingRequest != null) {
            ActivityCompat.requestPermissions(activity, pendingRequest.permissions, requestCode)
        } else {
            activity.finish()
        }
    }

    fun requestBluetoothPermissions(
        context: Context,
        messagePermission: String?,
        rationaleListener: (() -> Unit)?,
        grantListener: () -> Unit
    ) {
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions only from Android 12 (S),
        // so older versions grant straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissions(
                context,
                arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
                ),
                rationaleListener = rationaleListener,
                grantListener = grantListener,
                messagePermission = messagePermission
            )
        } else {
            grantListener.invoke()
        }
    }

    fun requestCameraPermissions(
        context: Context, rationaleListener: (() -> Unit)?, grantListener: () -> Unit
    ) {
        // From Android 13, image access uses READ_MEDIA_IMAGES in place of READ_EXTERNAL_STORAGE;
        // the camera is asked for in both cases.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        requestPermissions(
            context,
            permissions,
            rationaleListener = rationaleListener,
            grantListener = grantListener,
            messagePermission = null
        )
    }

    fun requestLocationPermissions(
        context: Context,
        messagePermission: String?,
        rationaleListener: (() -> Unit)?,
        grantListener: () -> Unit
    ) {
        requestPermissions(
            context,
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            rationaleListener = rationaleListener,
            grantListener = grantListener,
            messagePermission = messagePermission
        )
    }

    fun requestMediaPermissions(
        context: Context, rationaleListener: (() -> Unit)?, grantListener: () -> Unit) {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        requestPermissions(
            context,
            arrayOf(permission),
            rationaleListener = rationaleListener,
            grantListener = grantListener,
            messagePermission = null
        )
    }

    /**
     * Codes with no pending entry, such as a repeat delivery after removal, are ignored.
     */
    fun dispatchResult(requestCode: Int, results: IntArray) {
        val pendingRequest = pendingRequests[requestCode]
        if (pendingRequest != null) {
            // The entry is removed before the result is checked, so a denied or interrupted
            // request drops its listeners without calling them.
            pendingRequests.delete(requestCode)
            // An empty result means the request was interrupted
            if (results.isNotEmpty() && results.all { it == PackageManager.PERMISSION_GRANTED }) {
                for (listener in pendingRequest.listeners) {
                    listener.invoke()
                }
            }
        }
    }

}
