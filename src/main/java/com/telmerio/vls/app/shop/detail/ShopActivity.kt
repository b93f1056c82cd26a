/*
 * Shows one venue's details and can open map directions to it. onCreate inflates the binding, sets
 * up the toolbar and attaches the injected presenter. When the view reports ready, onViewReady
 * calls presenter.onStart, which sends the venue back through showShop to fill the layout. The
 * itinerary menu item goes through the presenter, which calls openDirections with the same venue.
 * openDirections builds a maps URL from the user's location, or a default location, to the venue.
 */
package com.telmerio.vls.app.shop.detail

import com.telmerio.vls.app.base.PresenterActivity

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import venue.ServiceType
import venue.Venue
import com.telmerio.vls.ViewIds
import app.extensions.appendPart
import app.extensions.getUserLocation
import app.solnerio.SolneRioAdapter
import com.telmerio.vls.databinding.ActivityShopBinding
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.Toolbar
import app.account3.Location2
import java.util.Locale
import javax.inject.Inject
import navigation.ActivityStarter
import util.TextFormatter
import views.ViewUtils

class ShopActivity : PresenterActivity(), ShopView {

    private lateinit var binding: ActivityShopBinding

    @Inject
    override lateinit var presenter: ShopPresenterContract

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun showShop(shop: Venue) {
        binding.nameText.setText(shop.name)

        // The address parts are joined with their own separators, with " - " before the city. A
        // venue with no address sets the text to null.
        binding.addressText.text = shop.address?.let {
            StringBuilder()
                .appendPart(it.street, " ")
                .appendPart(it.complement, " ")
                .appendPart(it.zipCode, " - ")
                .appendPart(it.city, " ")
        }

        ViewUtils.setVisible(
            binding.batteryLayout,
            shop.services.contains(ServiceType.BATTERIES)
        )

        ViewUtils.setVisible(binding.vldLayout, shop.services.contains(ServiceType.VLD))

        binding.hoursList.adapter = SolneRioAdapter().also { it.setItems(shop.businessHours) }

        // Uses the first content entry whose language matches the device language. For example, a
        // device set to "lt" takes the "lt" entry. With no match, or no entries, the comment text
        // is null.
        binding.commentText.text = shop.contents
            .firstOrNull {
                it.language?.language == Locale.getDefault().language
            }
            ?.comment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShopBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        setupActionBar()
        // The binding and toolbar are set before this, because the presenter's later call into
        // showShop writes to the binding's views.
        attachPresenter(presenter, this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_detail_shop, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_itinerary -> presenter.openDirections()
            else -> return super.onOptionsItemSelected(item)
        }

        // Home and itinerary are consumed here. Every other item was already returned by the
        // superclass call above.
        return true
    }

    override fun openDirections(shop: Venue) {
        // A venue without a location makes the itinerary action do nothing.
        shop.location?.let { shopLocation ->
            var origin: Location2? = intent.getUserLocation()
            // A zero in either coordinate counts as no location. For example, (54.68, 0.0) falls
            // back to the default, just as a missing extra does.
            if (origin == null || origin.latitude == 0.0 || origin.longitude == 0.0) {
                origin = TextFormatter.defaultLocation()
            }

            val uri = Uri.parse(
                "http://maps.google.com/maps?saddr=" +
                        "${origin.latitude},${origin.longitude}&" +
                        "daddr=${shopLocation.latitude},${shopLocation.longitude}"
            )
            ActivityStarter.openUri(this, uri)
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        presenter.onStart()
    }

}
