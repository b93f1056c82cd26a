// Plain stand-in for the live-chat SDK, which is not served here: a chat with a web address opens in the browser, others open nothing.
package chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.util.Locale

object ChatLauncher {

    fun open(activity: Activity?, url: String?, userId: String?, userName: String?) {
        if (activity != null && url != null) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    fun openChat(activity: Activity?, chatId: String?, locale: Locale?, country: String?) {
    }
}
