/*
 * Lists search results that mix place headers and bike stations, and supplies an empty row showing
 * a no-result message. A station row shows a marker for the station's state, its number, name and
 * address, and zero-padded counts of bikes and stands. Feature flags read once at construction
 * decide which bike-type and overflow sections appear. Sorting puts favorite stations first, using
 * a list of favorite ids that the caller sets. Binding picks the header or station layout from the
 * item's runtime type.
 */
package app.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.features.Features
import app.list.ListItem
import app.opendata.OpenDataStation2
import app.sectioned.BaseRecyclerAdapter
import views.ViewUtils
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import places.GooglePlace

class StationListAdapter(features: Features) : BaseRecyclerAdapter<ListItem>() {
  /**
   * The flags are copied once here, so a later change in features does not reach an existing
   * adapter.
   */
  private val showBikes: Boolean = features.hasMechanicalBikes
  private val showElectricals: Boolean = features.hasElectricalBikes
  private val showOverflow: Boolean = features.isOverflowEnabled
  private val showRemovableBattery: Boolean = features.hasElectricalBikesWithRemovableBattery
  private var favoriteStationIds: List<Long> = emptyList()

  /**
   * Replaces the favorite ids used by compareItems; this method itself triggers no re-sort or
   * redraw.
   */
  fun setFavoriteStationIds(favoriteStationIds: List<Long>) {
    this.favoriteStationIds = favoriteStationIds
  }

  override fun createEmptyViewHolder(parent: ViewGroup, viewType: Int): BaseEmptyHolder {
    val view = inflate(R.layout.empty_item, parent)
    return EmptyViewHolder(view)
  }

  override fun createSearchableViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder {
    val view = inflate(R.layout.searchable_item, parent)
    return StationViewHolder(view)
  }

  // Favorite stations come first, then stations are ordered by id.
  override fun compareItems(lhs: ListItem, rhs: ListItem): Int =
    if (lhs is OpenDataStation2 && rhs is OpenDataStation2) {
      // contains scans the list, so each comparison takes time linear in the number of favorites.
      val isLhsFav = favoriteStationIds.contains(lhs.id)
      val isRhsFav = favoriteStationIds.contains(rhs.id)
      when {
        // Example: with favorites [7], comparing 12 with 7 gives 1, placing 7 first; two favorites
        // or two non-favorites fall back to ascending id.
        isLhsFav && !isRhsFav -> -1
        !isLhsFav && isRhsFav -> 1
        else -> lhs.id.compareTo(rhs.id)
      }
    } else {
      // Any pair that includes a non-station item is ordered by the base adapter's rule.
      super.compareItems(lhs, rhs)
    }

  inner class EmptyViewHolder(view: View) : BaseEmptyHolder(view) {
    public override fun bindEmpty() {
      itemView.findViewById<TextView>(ViewIds.noResult).setText(R.string.no_result)
    }
  }

  inner class StationViewHolder(view: View) : BaseViewHolder(view) {
    /**
     * A place header row hides the station layout and shows only the place description.
     */
    private fun bindHeader(place: GooglePlace) {
      val number = itemView.findViewById<TextView>(ViewIds.placeDescription)
      number.setText(place.description)
      number.setVisibility(View.VISIBLE)
      itemView.findViewById<RelativeLayout>(ViewIds.stationLayout).setVisibility(View.GONE)
    }

    private fun bindStation(station: OpenDataStation2) {
      // The overflow marker and the overflow section appear only when the feature is enabled and
      // the station reports overflow.
      val isOverflowShown = showOverflow && station.hasOverflow

      itemView.findViewById<TextView>(ViewIds.placeDescription).setVisibility(View.GONE)
      itemView.findViewById<RelativeLayout>(ViewIds.stationLayout).setVisibility(View.VISIBLE)
      // The order of checks sets priority: closed beats disconnected, which beats overflow, so a
      // closed station with overflow still gets the closed marker.
      itemView.findViewById<ImageView>(ViewIds.markerImage).setImageResource(when {
        !station.isOpen -> R.drawable.ic_marker_closed
        !station.isConnected -> R.drawable.ic_marker_disconnected
        isOverflowShown -> R.drawable.ic_marker_open_overflow
        else -> R.drawable.ic_marker_open
      })

      // A name of the form "<number> - <name>" carries its own station number.
      var name = station.name
      var number = station.id.toString()
      // Example: "12 - Central" gives number "12" and name "Central". A name without the separator
      // keeps the id as the number, and any text after a second separator is dropped.
      val names = name.split(" - ")
      if (names.size > 1) {
        number = names[0]
        name = names[1]
      }
      itemView.findViewById<TextView>(ViewIds.stationNumber)
          .text = itemView.context.getString(R.string.station_number, number)
      itemView.findViewById<TextView>(ViewIds.stationName).setText(name)
      itemView.findViewById<TextView>(ViewIds.address).setText(station.address)
      val bikesLayout = itemView.findViewById<LinearLayout>(ViewIds.bikesLayout)
      ViewUtils.setVisible(bikesLayout, showBikes)
      val bikesElectricalsLayout = itemView.findViewById<LinearLayout>(ViewIds.bikesElectricalsLayout)
      ViewUtils.setVisible(bikesElectricalsLayout, showElectricals)
      val bikesRemovableLayout = itemView.findViewById<LinearLayout>(ViewIds.bikesElectricalsRemovableBatteryLayout)
      ViewUtils.setVisible(bikesRemovableLayout, showRemovableBattery)
      // Counts are padded to two digits, so 5 shows as "05"; values of 100 or more show in full.
      itemView.findViewById<TextView>(ViewIds.mechanicalCount)
          .setText(String.format("%02d", station.totalStands.availabilities.mechanicalBikes))
      itemView.findViewById<TextView>(ViewIds.electricalCount)
          .setText(String.format("%02d", station.totalStands.availabilities.electricalBikes))
      itemView.findViewById<TextView>(ViewIds.electricalRemovableCount)
          .setText(String.format("%02d", station.totalStands.availabilities.electricalRemovableBatteryBikes))
      itemView.findViewById<TextView>(ViewIds.standsCount)
          .setText(String.format("%02d", station.mainStands.availabilities.stands))
      val overflowStands = station.overflowStands
      // With no overflow stands the text is null, which leaves the count empty; the section's
      // visibility follows isOverflowShown instead.
      val overflowText = overflowStands?.let {
        String.format("%02d", it.availabilities.stands)
      }
      itemView.findViewById<TextView>(ViewIds.overflowCount).setText(overflowText)
      ViewUtils.setVisible(itemView.findViewById<LinearLayout>(ViewIds.placesOverflowLayout), isOverflowShown)
      ViewUtils.setVisible(itemView.findViewById<ImageView>(ViewIds.bonusImageView), station.isBonus)
      ViewUtils.setVisible(itemView.findViewById<ImageView>(ViewIds.cbImageView), station.isBanking)
    }

    public override fun bind(item: ListItem, position: Int) {
      // Any other ListItem type matches neither branch and is not bound here.
      when (item) {
        is GooglePlace -> bindHeader(item)
        is OpenDataStation2 -> bindStation(item)
      }
    }
  }
}
