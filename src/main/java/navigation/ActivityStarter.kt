package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Starts activities from any context; an address opens in the app that handles it.
 */
object ActivityStarter {

    fun startActivity(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun openUri(context: Context, uri: Uri) = startActivity(context, Intent(Intent.ACTION_VIEW, uri))

    fun openUrl(context: Context, uri: Uri) = openUri(context, uri)

    fun startExternalUrl(context: Context, uri: Uri) = openUri(context, uri)
}
