/*
 * Recycler adapter that shows each reward configuration as a row with a localized description and
 * a points badge. The description is chosen by the configuration's name. The badge's sign, text
 * colour and background are chosen by its type: VALUATION entries read as a deduction and every
 * other type as a gain.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model3.Configuration2 as Configuration
import app.model3.Configuration2.ConfigurationName
import app.model3.Configuration2.ConfigurationType
import app.sectioned.BaseRecyclerAdapter
import app.views.TextViewUtils
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R

class RewardAdapter : BaseRecyclerAdapter<Configuration>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerAdapter<Configuration>.BaseViewHolder {
    val view =
      inflate(R.layout.learnmore_reward_item, parent)
    return RewardViewHolder(view)
  }

  inner class RewardViewHolder(view: View) : BaseRecyclerAdapter<Configuration>.BaseViewHolder(view) {
    override fun bind(item: Configuration, position: Int) {

      // The product name is passed to the three station-related descriptions only.
      val productName = itemView.context.getString(R.string.product_name)
      // Names with no case here set null text, so a recycled row does not keep the previous item's
      // description.
      itemView.findViewById<TextView>(ViewIds.rewardName).text = when (item.name) {
        ConfigurationName.START_STATION_FULL -> itemView.context.getString(R.string.reward_taking_bike_from_full_station, productName)
        ConfigurationName.END_STATION_EMPTY -> itemView.context.getString(R.string.reward_parcking_bike_empty_station, productName)
        ConfigurationName.CURRENCY -> itemView.context.getString(R.string.reward_discount_payable_trip)
        ConfigurationName.PROMOCODE -> itemView.context.getString(R.string.reward_inviting_friend)
        ConfigurationName.START_TRIP_OVERFLOW -> itemView.context.getString(R.string.reward_taking_overflow_bike_from_full_station, productName)
        ConfigurationName.BIKE_BOOKING -> itemView.context.getString(R.string.rewards_bike_booking)
        else -> null
      }

      val reward = item.reward
      // VALUATION gets a "-" in front of rewards_points formatted with the reward,
      // primary-coloured text and the negative background; a reward of 5 reads as "-" followed by
      // that string for 5.
      if (item.type == ConfigurationType.VALUATION) {
        TextViewUtils.setTextOrHide(itemView.findViewById(ViewIds.rewardPtsTextView), "-" + itemView.context.getString(R.string.rewards_points, reward))
        itemView.findViewById<TextView>(ViewIds.rewardPtsTextView).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
        itemView.findViewById<TextView>(ViewIds.rewardPtsTextView).setBackgroundResource(R.drawable.background_rewards_negative)
      } else {
        // Any other type value gets "+", white text and the positive background, so each bind
        // resets all three badge properties.
        TextViewUtils.setTextOrHide(itemView.findViewById(ViewIds.rewardPtsTextView), "+" + itemView.context.getString(R.string.rewards_points, reward))
        itemView.findViewById<TextView>(ViewIds.rewardPtsTextView).setTextColor(ContextCompat.getColor(itemView.context, android.R.color.white))
        itemView.findViewById<TextView>(ViewIds.rewardPtsTextView).setBackgroundResource(R.drawable.background_rewards_positive)
      }
    }
  }

}
