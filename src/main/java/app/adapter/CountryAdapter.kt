/*
 * Spinner adapter listing every country from Locale.getISOCountries, each with its name in the
 * default locale, lowercased and sorted by a locale-aware collator. The closed spinner and the
 * open drop-down inflate different layouts and cache their rows in holders stored in the view tag.
 * A drop-down row is highlighted when its position equals the last value passed to
 * setSelectedPosition.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import app.model.Country
import validation.TextFormatter
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import java.text.Collator
import java.util.Comparator
import java.util.Locale

class CountryAdapter(
  private val context: Context
) : BaseAdapter() {

  /**
   * Filled and sorted once in init, so positions stay fixed for getItemId, indexOfIso and
   * selectedPosition.
   */
  private val countries = ArrayList<Country>()
  /**
   * -1 highlights no drop-down row, because positions start at 0.
   */
  private var selectedPosition = -1

  /**
   * Only stores the index; rows show the new highlight the next time getDropDownView binds them.
   */
  fun setSelectedPosition(position: Int) {
    this.selectedPosition = position
  }

  init {
    val countriesIsoList = Locale.getISOCountries()

    for (iso in countriesIsoList) {
      // Locale("", iso) has only a country, so displayCountry gives its name in the default
      // locale; with an English default, "DE" becomes "germany" after lowercasing.
      countries.add(
        Country(
          iso = iso,
          display = Locale("", iso).displayCountry.lowercase(Locale.getDefault())
        )
      )
    }

    // Must run after the list is filled, because every position used later refers to this sorted
    // order.
    sortCountries()
  }

  private fun sortCountries() {
    val collator = Collator.getInstance()
    // Primary strength compares base letters only, so "é" and "e" sort as equal.
    collator.strength = Collator.PRIMARY
    countries.sortWith(Comparator { country1, country2 ->
      collator.compare(
        country1.display,
        country2.display
      )
    })
  }

  /**
   * Matches the ISO code ignoring case and returns -1 when no country has it, the same value as no
   * selection.
   */
  fun indexOfIso(iso: String) = countries.indexOfFirst { it.iso.equals(iso, true) }

  override fun getCount() = countries.size

  override fun getItem(position: Int): Country = countries[position]

  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
    val view: View
    val holder: DropDownViewHolder

    // With no view to recycle, a new row is inflated and its holder is kept in the tag for later
    // reuse.
    if (convertView == null) {
      view = View.inflate(context, R.layout.spinner_dropdown_item, null)
      holder = DropDownViewHolder(view)
      view.tag = holder
    } else {
      view = convertView
      holder = view.tag as DropDownViewHolder
    }

    holder.bind(countries[position], position)

    return view
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
    val view: View
    val holder: ViewHolder

    if (convertView == null) {
      view = View.inflate(context, R.layout.spinner_item, null)
      holder = ViewHolder(view)
      view.tag = holder
    } else {
      view = convertView
      holder = view.tag as ViewHolder
    }

    holder.bind(countries[position])

    return view
  }

  inner class DropDownViewHolder(private val itemView: View) {

    fun bind(item: Country, position: Int) {
      itemView.findViewById<CheckedTextView>(ViewIds.dropDownText).text = TextFormatter.format(item.display)

      // The background is set in both branches, so a recycled row never keeps an old highlight.
      itemView.setBackgroundResource(if (position == selectedPosition) {
        R.color.colorPrimary
      } else {
        R.drawable.horizontal_divider_background
      })
    }

  }

  inner class ViewHolder(private val itemView: View) {

    fun bind(item: Country) {
      itemView.findViewById<TextView>(ViewIds.spinnerText).text = TextFormatter.format(item.display)
    }

  }

}
