/*
 * Shows the 3-D Secure HTML of a card registration and carries the step's outcome to the parent
 * PayFragment. The view is a FrameLayout built in code, holding a full-size WebView with a
 * centered spinner over it. The presenter is bound on attach and talks back through the
 * DirectLinkView methods here. Its showMessage loads the page, and each URL the page tries to open
 * goes to presenter.openUrl through RedirectClient. The stepper drives the step through the
 * annotated methods: initializing starts the presenter, and validating waits on the presenter's
 * result.
 */
package com.telmerio.vls.app.pay.step.directlink

import com.telmerio.vls.app.base.BaseStepFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.callback.ResultCallback
import com.telmerio.vls.app.pay.PayFragment
import stepper.OnStepEvent
import stepper.StepEvent
import stepper.StepWork
import valdetec.DirectLinkActions
import valdetec.DirectLinkView
import javax.inject.Inject

/**
 * Payment step that shows the bank's 3-D Secure page of a card registration in a web view.
 */
class DirectLinkFragment : BaseStepFragment(), DirectLinkView {

    @Inject
    override lateinit var presenter: DirectLinkActions
    private var payFragment: PayFragment? = null
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach, and the presenter must be set by then, because reading a
        // lateinit property before it is assigned throws.
        bindTo(presenter, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val web = WebView(context)
        web.settings.javaScriptEnabled = true
        web.webViewClient = RedirectClient()
        val progress = ProgressBar(context)
        progress.visibility = View.GONE
        webView = web
        progressBar = progress
        return FrameLayout(context).apply {
            addView(web, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when the parent is not a PayFragment, and then showFatalError and
        // navigateNext do nothing.
        payFragment = parentFragment as? PayFragment
    }

    /**
     * Both references are cleared so that the fragment holds no views after they are destroyed,
     * and every later view call becomes a no-op through the safe calls.
     */
    override fun onDestroyView() {
        // A plain client keeps late page loads from reaching the presenter once the view is gone.
        webView?.webViewClient = WebViewClient()
        webView = null
        progressBar = null
        super.onDestroyView()
    }

    inner class RedirectClient : WebViewClient() {
        /**
         * The presenter's answer decides the load: true stops the WebView from loading the URL
         * itself, and false lets the page go there.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = presenter.openUrl(url)

        override fun onPageFinished(view: WebView, url: String) {
            // Each finished load hides the spinner that showMessage turned on, including loads
            // that were started by the page's own redirects.
            hideProgress()
        }
    }

    /**
     * The message is the 3-D Secure page the bank sent, as HTML.
     */
    override fun showMessage(message: String) {
        // The spinner goes on before the load starts, and RedirectClient.onPageFinished turns it
        // off again.
        showProgress()
        webView?.loadDataWithBaseURL(null, message, "text/html", "UTF-8", null)
    }

    override fun showFatalError(throwable: Throwable) {
        // Failure is reported to the parent PayFragment's step listener with the failed-process
        // result code and the cause.
        payFragment?.getStepListener()?.onResult(ResultCallback.ResultCode.RESULT_PROCESSES_FAILED, throwable)
    }

    override fun navigateNext() {
        // Moving on is done by the parent's stepper, not by this fragment.
        payFragment?.getBinding()?.stepper?.goNext()
    }

    override fun showProgress() {
        progressBar?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    /**
     * Loading and progress share the one spinner, so a confirmation hides it just as a finished
     * page load does.
     */
    override fun showLoading() {
        showProgress()
    }

    override fun hideLoading() {
        hideProgress()
    }

    override fun showError(throwable: Throwable) {
        showErrorDialog(throwable)
    }

    @OnStepEvent(event = StepEvent.EventType.ON_INITIALIZE)
    @Suppress("unused")
    fun initializeStep() {
        // The stepper calls this on initialize through the annotation, which is why the unused
        // warning is suppressed.
        presenter.onStart()
    }

    @StepWork(work = StepEvent.WorkType.VALIDATE)
    @Suppress("unused")
    fun validateStep(): io.reactivex.Completable = presenter.result
}
