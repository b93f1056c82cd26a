package com.telmerio.vls.app.permissions

import android.os.Bundle
import com.telmerio.vls.vilnius.R
import javax.inject.Inject

class PermissionActivity : BasePermissionActivity() {

    @Inject
    lateinit var mChecker: PermissionChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Issues the system request for the code carried in the intent. A code with no pending
        // request finishes the screen.
        mChecker.requestFromActivity(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        mChecker.dispatchResult(requestCode, grantResults)

        // Closes after every result, granted or denied.
        finish()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out)
    }

}
