/*
 * Shows the question and response of a FAQ passed in the arguments, using the first of its
 * contents, in a dialog that cannot be cancelled.
 */
package com.telmerio.vls.app.faqs

import android.os.Bundle
import android.view.View
import app.faq.model.Faq2
import com.telmerio.vls.app.base.BaseDialogFragment
import com.telmerio.vls.databinding.DialogFaqDetailBinding
import app.extensions.getFaqDetail

class FaqDetailDialog : BaseDialogFragment() {

    private var _binding: DialogFaqDetailBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; the !! throws outside that window.
     */
    private val binding get() = _binding!!

    private fun setupContent() {
        // The arguments must carry a Faq2 stored with putFaqDetail; otherwise the cast throws.
        val faqDetail = arguments?.getFaqDetail() as Faq2
        val content = faqDetail.contents.firstOrNull()
        binding.faqQuestion.text = content?.question
        binding.faqResponse.text = content?.response
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set view binding
        _binding = DialogFaqDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        setupContent()
    }
}
