/*
 * Shows the FAQ list with buttons for chat, mail, a phone call and a second call number, and
 * carries out the actions its presenter asks for. The adapter is built in onCreate, the binding
 * exists from onCreateView to onDestroyView, and the list and button listeners are set in
 * onViewCreated. handleIntent then shows only the buttons the app configuration supports and calls
 * presenter.onStart, which starts loading the FAQs. Taps go to the presenter, which calls back
 * into methods such as callNumber, openChat or sendHistoryItem.
 */
package com.telmerio.vls.app.faqs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import chat.ChatLauncher
import app.faq.model.Faq2
import com.telmerio.vls.databinding.FragmentFaqsBinding
import com.telmerio.vls.vilnius.R
import app.config2.AppConfig
import app.extensions.putFaqDetail
import app.extensions.startEmailSend
import app.model2.HistoryItem
import navigation.ActivityStarter
import app.sectioned.AttachmentItemDecoration
import app.solnerio.SolneRioDialog
import views.setVisible
import javax.inject.Inject

class FaqsFragment : BaseFragment(), FaqsView {

    @Inject
    override lateinit var presenter: FaqsPresenterContract

    @Inject
    lateinit var behavior: AppConfig

    private lateinit var adapter: FaqAdapter

    private var _binding: FragmentFaqsBinding? = null
    /**
     * Throws if used outside the onCreateView to onDestroyView window, so view callbacks must
     * arrive while the view exists.
     */
    private val binding get() = _binding!!

    override var isBackEnabled: Boolean = true

    override fun callHandicapNumber(number: String) {
        // ACTION_DIAL opens the dialer with the number filled in, e.g. 0123 becomes the URI
        // tel:0123, and the user still has to place the call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$number")
        ActivityStarter.startActivity(requireContext(), intent)
    }

    override fun sendHistoryItem(item: HistoryItem?) {
        // A null item means the presenter could not build anything to send, so a short toast is
        // shown instead of an email.
        if (item == null)
            Toast.makeText(requireContext(), R.string.live_data_error_title, Toast.LENGTH_SHORT).show()
        else
            activity?.startEmailSend(item)
    }

    override fun handleIntent(bundle: Bundle?) {
        super.handleIntent(bundle)
        // setupProblemButtons reads the binding, so this path needs the view to exist.
        setupProblemButtons()
        presenter.onStart()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerLifecycle(presenter, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created before the view so that setupRecyclerView can attach it.
        setupAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentFaqsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun callNumber(number: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$number")
        ActivityStarter.startActivity(requireContext(), intent)
    }

    override fun showError(throwable: Throwable) {
        binding.loadingBar.showError()
    }

    override fun showFaqs(faqs: List<Faq2>) {
        adapter.setItems(faqs)
    }

    override fun hideLoading() {
        binding.loadingBar.hide()
    }

    override fun showLoading() {
        binding.loadingBar.show()
    }

    override fun openChat() {
        ChatLauncher.openChat(activity, behavior.contract.settings.crcChat, behavior.locale(), behavior.email)
    }

    private fun setupAdapter() {
        adapter = FaqAdapter()
        adapter.setOnItemClickListener { _, item, _ ->
            if (item.contents.isNotEmpty()) {
                val dialog = FaqDetailDialog()
                val bundle = Bundle().also { it.putFaqDetail(item) }
                dialog.arguments = bundle
                // The dialog is shown through the child fragment manager, so it is tied to this
                // fragment.
                dialog.show(childFragmentManager, SolneRioDialog::class.simpleName)
            }
        }
    }

    private fun setupProblemButtons() {
        val chatId = behavior.contract.settings.crcChat
        val emailEnabled = behavior.contract.settings.hasCrcMail
        val support = behavior.contract.settings.crcTel1
        val handicap = behavior.contract.settings.crcDeafTel
        // Each button is visible only when its setting is present; mail depends on a flag rather
        // than a value.
        binding.subscriptionProblemChat.setVisible(chatId != null)
        binding.subscriptionProblemMail.setVisible(emailEnabled)
        binding.subscriptionProblemCall.setVisible(support != null)
        binding.subscriptionProblemCallHandicap.setVisible(handicap != null)
    }

    private fun setupRecyclerView() {
        binding.faqsList.apply {
            addItemDecoration(AttachmentItemDecoration(requireContext()))
            // setHasFixedSize tells the list that adapter changes do not alter its own size.
            setHasFixedSize(true)
            adapter = this@FaqsFragment.adapter
        }

        binding.subscriptionProblemChat.setOnClickListener {
            presenter.onChatClick()
        }

        binding.subscriptionProblemMail.setOnClickListener {
            presenter.onShareClick()
        }

        binding.subscriptionProblemCall.setOnClickListener {
            presenter.onCallClick()
        }

        binding.subscriptionProblemCallHandicap.setOnClickListener {
            presenter.onHandicapCallClick()
        }
    }

}
