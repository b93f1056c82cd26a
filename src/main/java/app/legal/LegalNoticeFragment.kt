/*
 * Shows the legal notice in a contents dialog: once the view exists, it sets the disclaimer
 * heading and asks the inherited presenter to load LEGAL_NOTICE contents.
 */
package app.legal

import android.os.Bundle
import android.view.View
import app.content.ContentType
import app.contents.ContentsDialog
import com.telmerio.vls.vilnius.R

class LegalNoticeFragment : ContentsDialog() {

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeading(getString(R.string.legal_disclaimer))
        presenter.loadContents(ContentType.LEGAL_NOTICE)
    }
}
