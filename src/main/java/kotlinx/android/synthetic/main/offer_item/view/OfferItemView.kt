// Accessors that the Kotlin Android Extensions plugin generated for res/layout/offer_item.xml;
// that plugin does not exist under Maven.
package kotlinx.android.synthetic.main.offer_item.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.telmerio.vls.vilnius.R

/**
 * Each access runs findViewById again on this view and its children, with no caching, so code that
 * binds many fields should read each one once into a local.
 */
val View.chooseOffer: Button get() = findViewById(R.id.chooseOffer)
/**
 * The lookup returns a platform type that is checked against the non-null declared type, so the
 * getter throws NullPointerException if no view with this id exists under the receiver.
 */
val View.notEligibleOffer: TextView get() = findViewById(R.id.notEligibleOffer)
val View.notEligibleOfferInformation: TextView get() = findViewById(R.id.notEligibleOfferInformation)
val View.title: TextView get() = findViewById(R.id.title)
val View.description: TextView get() = findViewById(R.id.description)
val View.price: TextView get() = findViewById(R.id.price)
val View.priceFromTextView: TextView get() = findViewById(R.id.priceFromTextView)
val View.pricePerMonthTextView: TextView get() = findViewById(R.id.pricePerMonthTextView)
val View.dateFrom: TextView get() = findViewById(R.id.dateFrom)
val View.dateTo: TextView get() = findViewById(R.id.dateTo)
