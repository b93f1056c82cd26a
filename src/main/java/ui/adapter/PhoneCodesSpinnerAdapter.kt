/*
 * Feeds a spinner with one entry per calling code and region pair taken from libphonenumber.
 * Entries are sorted so that a fixed set of priority countries comes first, and the rest follow by
 * display name under the default locale's collator. The closed view shows only the "+code" text.
 * Drop-down rows also show the country name and highlight the row at selectedPosition, which
 * callers set. Lookup helpers turn a country or a code into an entry or index, so the spinner can
 * be preselected.
 */
package ui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.telmerio.vls.vilnius.R

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.internal.PhoneCode

import java.text.Collator
import java.util.Comparator
import java.util.Locale

import androidx.appcompat.content.res.AppCompatResources

class PhoneCodesSpinnerAdapter(context: Context) : BaseAdapter() {

    companion object {
        private val priorityCountries = arrayListOf("FR", "US", "DE", "CA", "CN", "LU")

        private fun compareCodes(
            instance: Collator,
            pc1: PhoneCode,
            pc2: PhoneCode
        ): Int {
            val pc1IsPriority = priorityCountries.contains(pc1.country)
            val pc2IsPriority = priorityCountries.contains(pc2.country)
            // A priority entry sorts before any other. When both entries or neither are priority,
            // the collator orders them by display name, so an entry's place in priorityCountries
            // does not affect the order.
            return when {
                pc1IsPriority && !pc2IsPriority -> -1
                !pc1IsPriority && pc2IsPriority -> 1
                else -> instance.compare(pc1.countryDisplayName, pc2.countryDisplayName)
            }
        }
    }

    /**
     * A calling code shared by several regions, such as 1, yields one entry per region, so the
     * same code can appear many times.
     */
    private val phoneCodes: List<PhoneCode> = PhoneNumberUtil.getInstance().let { phoneNumberUtil ->
        phoneNumberUtil.supportedCallingCodes.flatMap { code ->
            phoneNumberUtil.getRegionCodesForCountryCode(code).mapNotNull { region ->
                // "001" is not a country, it groups the non-geographical calling codes
                region.takeIf { it != "001" }?.let { PhoneCode(code, it) }
            }
        }
    }.sortedWith(Collator.getInstance(Locale.getDefault()).let { collator ->
        Comparator { pc1, pc2 -> compareCodes(collator, pc1, pc2) }
    })

    /**
     * -1 means no row is highlighted; getDropDownView compares each position with this value on
     * every bind.
     */
    var selectedPosition = -1

    /**
     * Find a [PhoneCode] for a given country, ignoring case.
     *
     * If no code matches the country, the first code of the list is returned.
     */
    fun findByCountry(country: String?): PhoneCode {
        // The fallback is the first entry after sorting; first() throws if the list is empty.
        return phoneCodes.find { it.country.equals(country, true) }
            ?: phoneCodes.first().also {
                Log.w("PhoneCodes", "No phone code found for country '$country', returning default code $it")
            }
    }

    /**
     * Find the index of a [PhoneCode] in the list. If the code
     * is not found, the function returns -1
     */
    fun indexOfCode(code: Int?): Int {
        // Matches the numeric code only, so for a shared code it returns the region that sorts
        // first.
        return phoneCodes.indexOfFirst { it.code == code }
    }

    /**
     * Find the index of a [PhoneCode] in the list. If the country
     * is not found, the function returns -1
     */
    fun indexOfCountry(country: String?): Int {
        return phoneCodes.indexOfFirst { it.country.equals(country, true) }
    }

    override fun getCount(): Int {
        return phoneCodes.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItem(position: Int): PhoneCode {
        return phoneCodes[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // A recycled view carries its ViewHolder in its tag, set in the holder's init, so reuse
        // skips inflation.
        val holder = if (convertView == null) {
            ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_phone_code, parent, false)
            )
        } else {
            convertView.tag as ViewHolder
        }

        holder.bindCode(phoneCodes[position])
        return holder.itemView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        val holder = if (convertView == null) {
            ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_phone_code, parent, false)
            )
        } else {
            convertView.tag as ViewHolder
        }

        holder.bind(phoneCodes[position], position)
        return holder.itemView
    }

    inner class ViewHolder(val itemView: View) {

        init {
            itemView.tag = this
        }

        fun bind(phoneCode: PhoneCode, position: Int){

            bindCode(phoneCode)

            // A recycled view may come from bindCode, which hid this field, so its visibility must
            // be restored here.
            itemView.findViewById<TextView>(R.id.phone_code_country).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.phone_code_country).text = phoneCode.countryDisplayName

            // The background is set on every bind so that a recycled row does not keep an earlier
            // highlight.
            itemView.background = AppCompatResources.getDrawable(
                itemView.context,
                if (position == selectedPosition) R.color.selected_background else R.drawable.unselected_background
            )
        }

        fun bindCode(phoneCode: PhoneCode){

            itemView.findViewById<TextView>(R.id.phone_code_country).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.phone_code_value).text = "+${phoneCode.code}"
        }

    }
}
