/*
 * Dialog that shows a shop's name as its message, its business hours in a list, and the comment
 * written in the device's language.
 */
package app.solnerio

import android.os.Bundle
import android.view.View
import app.extensions.getShop
import com.telmerio.vls.app.base.BaseDialogFragment
import com.telmerio.vls.databinding.DialogSolneRioBinding
import java.util.Locale
import venue.BusinessHour2
import venue.Content2
import venue.Venue

class SolneRioDialog : BaseDialogFragment() {

    private var _binding: DialogSolneRioBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; any access outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = DialogSolneRioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setPositiveButton(android.R.string.ok)
        val ishop: Venue? = arguments?.run { getShop() }
        // Throws when the arguments are missing or hold no shop, so callers must put the Venue
        // into the arguments.
        val shop: Venue = ishop as Venue
        setMessageText(shop.name)

        setupHours(shop.businessHours)
        bindLocalizedName(shop)
    }

    private fun setupHours(list: List<BusinessHour2>) {
        val listAdapter = SolneRioAdapter()
        listAdapter.setItems(list)
        binding.hoursRecyclerView.adapter = listAdapter
    }

    private fun bindLocalizedName(shop: Venue) {
        // Matches on the default locale's language code only, so a device set to fr_CA picks
        // content whose language code is fr. With no match, the comment view is cleared.
        val content: Content2? = shop.contents.firstOrNull { item -> item.language?.language == Locale.getDefault().language }
        binding.commentTextView.text = content?.comment
    }
}
