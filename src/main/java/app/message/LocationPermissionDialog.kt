/*
 * Non-cancelable ConfirmDialog asking the user to allow location access from system settings. The
 * settings button records OK, dismisses, then opens this app's details screen, while the cancel
 * button records CANCEL and only dismisses.
 */
package app.message

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import navigation.ActivityStarter
import ui.dialog.ConfirmDialog

class LocationPermissionDialog(context: Context) : ConfirmDialog(context) {

  init {
    setContentView(R.layout.dialog_location_permission)
    // Back presses and outside taps do not close it, so the result is normally set by one of the
    // two buttons.
    setCancelable(false)
    setUp()
  }

  private fun setUp() {
    val appName = context.getString(R.string.app_name)
    val textView = findViewById<TextView>(ViewIds.messageTextView)
    textView.text = context.getString(R.string.permission_location_dialog_message, appName)
    findViewById<Button>(ViewIds.settingsButton).setOnClickListener { _ ->
      setResult(ConfirmDialog.DialogAction.OK)
      dismiss()
      openAppSettings(context)
    }
    findViewById<Button>(ViewIds.cancelButton).setOnClickListener { _ ->
      setResult(ConfirmDialog.DialogAction.CANCEL)
      dismiss()
    }
  }

  private fun openAppSettings(context: Context) {
    val intent = Intent().apply {
      action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
      // The package: scheme points the details screen at this application's own entry, for example
      // package: followed by context.packageName.
      val uri = Uri.parse("package:${context.packageName}")
      data = uri
    }
    ActivityStarter.startActivity(context, intent)
  }
}
