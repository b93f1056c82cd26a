/*
 * Unchecked downcast of an Activity to EmailSendActivity; passing any other activity throws
 * ClassCastException.
 */
package app.reclamation.email

import android.app.Activity
import com.telmerio.vls.app.reclamation.EmailSendActivity

object EmailSendActivityCast {
    fun asEmailSendActivity(activity: Activity): EmailSendActivity = activity as EmailSendActivity
}
