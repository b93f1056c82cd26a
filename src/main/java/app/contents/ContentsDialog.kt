/*
 * Shows one piece of text content in a dialog, driven by an injected presenter through the
 * ContentsView callbacks. onAttach passes the presenter and this dialog to registerLifecycle, and
 * onViewCreated sets the contents_dialog layout. The presenter then calls showLoading,
 * hideLoading, showError, showContent or showNoContent. textView and loadingBar come from the
 * kotlinx synthetic import of that layout.
 */
package app.contents

import android.content.Context
import android.os.Bundle
import android.view.View
import app.content.Content2
import app.views.TextViewUtils
import com.telmerio.vls.app.dialogs.contents.BaseContentsDialog
import com.telmerio.vls.vilnius.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.contents_dialog.*

abstract class ContentsDialog :
    BaseContentsDialog(),
    ContentsView {

    // lateinit: onAttach reads this, so injection must have set it first, or the read throws
    // UninitializedPropertyAccessException.
    @Inject
    override lateinit var presenter: ContentsPresenterContract

    // Each replace swaps every occurrence of its placeholder, and a missing placeholder leaves the
    // text as it is. For example, "See @@@websiteHref@@@ for @@@contractName@@@" gets the redirect
    // host string and the product name string.
    override fun showContent(content: Content2) {
        val productName = getString(R.string.product_name)
        val contractOwner = getString(R.string.contract_owner)
        val websiteHost = getString(R.string.redirect_uri_host)

        // Fill the placeholders of the content text with this contract's values
        TextViewUtils.setFormattedText(
            textView,
            content.obj
                .replace("@@@websiteHref@@@", websiteHost)
                .replace("@@@contractName@@@", productName)
                .replace("@@@contractOwner@@@", contractOwner)
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Called after super.onAttach, so the presenter is registered against a fully attached
        // fragment.
        registerLifecycle(presenter, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentLayout(R.layout.contents_dialog)
    }

    // Overwrites any earlier text with the no_content string.
    override fun showNoContent() {
        textView.text = getString(R.string.no_content)
    }

    override fun showLoading() {
        loadingBar.showLoading()
    }

    override fun hideLoading() {
        loadingBar.hideLoading()
    }

    override fun showError(error: Throwable) {
        loadingBar.showError(error)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
