// Accessors that the Kotlin Android Extensions plugin generated for res/layout/bike_item.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.bike_item.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.telmerio.vls.vilnius.R

/**
 * Each accessor runs a fresh findViewById search over the receiver's subtree on every read;
 * nothing is cached. Any ancestor of the row works as receiver, not only its root.
 */
val View.tableLayoutBike: LinearLayout get() = findViewById(R.id.tableLayoutBike)
val View.standNumberLayout: LinearLayout get() = findViewById(R.id.standNumberLayout)
/**
 * If the receiver's subtree lacks this id, the read throws rather than yielding null. The
 * platform-typed result is checked against the property's non-null type.
 */
val View.standNumberTextView: TextView get() = findViewById(R.id.standNumberTextView)
val View.overflowImageView: ImageView get() = findViewById(R.id.overflowImageView)
val View.textViewBikeNumber: TextView get() = findViewById(R.id.textViewBikeNumber)
val View.bikeIcon: ImageView get() = findViewById(R.id.bikeIcon)
val View.batteryLevelImageView: ImageView get() = findViewById(R.id.batteryLevelImageView)
val View.textViewBikeReserved: TextView get() = findViewById(R.id.textViewBikeReserved)
val View.bookingDurationTextView: TextView get() = findViewById(R.id.bookingDurationTextView)
val View.bookingLayout: LinearLayout get() = findViewById(R.id.bookingLayout)
/**
 * The found view is cast to the declared type where it is read, so a layout view of another class
 * throws ClassCastException.
 */
val View.bikeMenuButton: ImageView get() = findViewById(R.id.bikeMenuButton)
val View.ratingAndCheckedLayout: LinearLayout get() = findViewById(R.id.ratingAndCheckedLayout)
/**
 * The property is typed as a plain TextView, so a CheckedTextView in the layout satisfies it, but
 * its checked state is not reachable without a cast.
 */
val View.checkedTextView: TextView get() = findViewById(R.id.checkedTextView)
val View.checkedImageView: ImageView get() = findViewById(R.id.checkedImageView)
val View.ratingLayout: LinearLayout get() = findViewById(R.id.ratingLayout)
val View.ratingBar: RatingBar get() = findViewById(R.id.ratingBar)
val View.bikeRatingCount: TextView get() = findViewById(R.id.bikeRatingCount)
val View.bikeRatingText: TextView get() = findViewById(R.id.bikeRatingText)
val View.bikeRatingLastUpdate: TextView get() = findViewById(R.id.bikeRatingLastUpdate)
