/*
 * Lists BusinessHour2 rows in a RecyclerView, where each row shows the formatted day, a morning
 * and an afternoon time range, and a closed marker. Rows are created through onCreateViewHolder
 * and filled by the view holder's bindItem. compareItems orders entries by comparing their
 * dayOfWeek values.
 */
package app.solnerio

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.sectioned.BaseRecyclerAdapter
import app.util.FormatUtils
import com.telmerio.vls.databinding.SolneRioItemBinding
import com.telmerio.vls.vilnius.R
import kotlin.Pair
import org.threeten.bp.LocalTime
import venue.BusinessHour2

class SolneRioAdapter : BaseRecyclerAdapter<BusinessHour2>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = SolneRioItemBinding.inflate(layoutInflater, parent, false)
        return SolneRioViewHolder(binding)
    }

    override fun compareItems(lhs: BusinessHour2, rhs: BusinessHour2): Int {
        return lhs.dayOfWeek.compareTo(rhs.dayOfWeek)
    }

    inner class SolneRioViewHolder(
            private val binding: SolneRioItemBinding
    ) : BaseViewHolder(binding.root) {

        override fun bindItem(item: BusinessHour2, position: Int) = with(binding) {
            dayOfWeek.text = FormatUtils.Formatter2.formatDayOfWeek(item.dayOfWeek)
            setHoursText(morningTextView, item.morning)
            setHoursText(afternoonTextView, item.afternoon)

            // This runs after setHoursText, so on a closed day the shop_closed text replaces any
            // morning range. The afternoon view keeps its range or stays empty.
            if (item.isClosed) {
                morningTextView.setText(R.string.shop_closed)
            }
        }

        private fun setHoursText(view: TextView, hours: Pair<LocalTime, LocalTime>?) {
            // A null pair yields null text, which clears the view so a recycled row does not keep
            // old hours. For example, 09:00 to 12:30 becomes the two formatted times joined by a
            // hyphen.
            val text: String? =
                hours?.run { String.format("%s-%s", FormatUtils.Formatter2.formatLocalTime(first), FormatUtils.Formatter2.formatLocalTime(second)) }
            view.text = text
        }
    }

}
