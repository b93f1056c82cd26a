/*
 * Shows a non-cancelable prompt telling the user they must sign in for the action named by
 * userEvent, then sends them either to sign-in or to sign-up. The cancel button starts the account
 * manager's sign-in with the caller's withResult flag. The ok button either asks a migration
 * question or goes straight to sign-up, depending on the config's isDisplayMigration flag. Both
 * buttons dismiss this dialog before moving on.
 */
package com.telmerio.vls.app.signin

import android.content.Context
import android.net.Uri
import android.view.ContextThemeWrapper
import android.widget.Button
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import app.config2.AppConfig
import ui.dialog.ConfirmDialog
import app.ui.dialog.UserEvent
import app.extensions.startSignUp
import navigation.ActivityStarter

internal class NotConnectedDialog(
    context: Context,
    private val withResult: Boolean,
    private val userEvent: UserEvent,
    private val accountManager: AndroidAccountManager,
    private val behavior: AppConfig
) : ConfirmDialog(context) {

    init {
        setContentView(R.layout.dialog_signin)
        // Back press and outside taps cannot close it, so the user must pick one of the two
        // buttons.
        setCancelable(false)
        // Must run after setContentView, since it finds the buttons through findViewById on the
        // inflated layout.
        setupMessage()
    }

    private fun setupMessage() {
        setMessage(
            when (userEvent) {
                UserEvent.FREE_BIKE -> context.getString(R.string.you_are_not_connected_to_free_bike, context.getString(R.string.product_name))
                UserEvent.OPEN_PARK -> context.getString(R.string.you_are_not_connected_to_open_park)
                UserEvent.ADD_STATION_TO_FAVORITE -> context.getString(R.string.you_are_not_connected_to_add_station)
                UserEvent.ADD_PARK_TO_FAVORITE -> context.getString(R.string.you_are_not_connected_to_add_park)
                UserEvent.BOOK_BIKE -> context.getString(R.string.you_are_not_connected_to_book_bike, context.getString(R.string.product_name))
            }
        )

        findViewById<Button>(ViewIds.cancel_action_button).setOnClickListener {
            dismiss()
            // Only one level of wrapping is removed: signIn receives the theme wrapper's base
            // context instead of the wrapper itself.
            if (context is ContextThemeWrapper) {
                accountManager.signIn((context as ContextThemeWrapper).baseContext, withResult)
            } else {
                accountManager.signIn(context, withResult)
            }
        }

        findViewById<Button>(ViewIds.ok_action_button).setOnClickListener {
            dismiss()
            if (behavior.contract.settings.isDisplayMigration) {
                // The path is appended directly to description, so description must end with a
                // path separator for the URL to be well formed.
                val url = "${behavior.description}account/migration/login"
                showMigrationDialog(url)
            } else {
                launchLogin()
            }
        }
    }

    /**
     * Yes opens the migration URL, no falls back to sign-up, and any other action does nothing.
     */
    private fun showMigrationDialog(url: String) {
        val msg = context.getString(R.string.dialog_do_you_have_a_subscription, context.getString(R.string.product_name))
        ConfirmDialog.Builder(context)
            .setMessage(msg)
            .setCancelButton(R.string.permission_dialog_no)
            .setOkButton(R.string.permission_dialog_yes)
            .setResultListener { action, _ ->
                when (action) {
                    ConfirmDialog.DialogAction.OK -> ActivityStarter.openUri(context, Uri.parse(url))
                    ConfirmDialog.DialogAction.CANCEL -> launchLogin()
                    else -> {
                    }
                }
            }
            .show()
    }

    private fun launchLogin() {
        // Always starts sign-up without expecting a result, unlike the cancel route, which passes
        // withResult.
        context.startSignUp(forResult = false)
    }
}
