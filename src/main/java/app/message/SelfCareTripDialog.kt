/*
 * Non-cancelable, titled ConfirmDialog with a single action: the force-unlock button reports
 * SELECT together with an Intent whose OPERATION extra is Operation.FORCE_UNLOCK, then dismisses.
 */
package app.message

import android.content.Context
import android.content.Intent
import android.widget.Button
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import ui.dialog.ConfirmDialog

class SelfCareTripDialog(context: Context) : ConfirmDialog(context) {

    companion object {}

    enum class Operation {
        FORCE_UNLOCK
    }

    init {
        setContentView(R.layout.dialog_self_care_trip)
        setCancelable(false)
        setTitle(R.string.dialog_self_care_trip_title)
        setUp()
    }

    private fun setUp() {
        findViewById<Button>(ViewIds.forceUnlockButton).setOnClickListener { _ ->
            setResult(ConfirmDialog.DialogAction.SELECT, Intent().apply {
                // An enum is stored as a Serializable extra, so readers must read the OPERATION
                // key back as an Operation.
                putExtra("OPERATION", Operation.FORCE_UNLOCK)
            })
            dismiss()
        }
    }
}
