/*
 * Lists subscription period items in a non-cancelable confirm dialog. Tapping an item puts that
 * item's subscription into an Intent, returns it with DialogAction.SELECT and closes the dialog.
 * The adapter and the item decoration are attached once, during construction.
 */
package app.bookingdialog

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.subscriptions.SubscriptionsAdapter as SubscriptionAdapter
import app.extensions.putSubscription
import app.sectioned.AttachmentItemDecoration
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import subscription.model.PeriodItem
import ui.dialog.ConfirmDialog

class SelectSubscriptionDialog(context: Context, private val periodItems: List<PeriodItem>) : ConfirmDialog(context) {

    init {
        setContentView(R.layout.dialog_select_subscription)
        setCancelable(false)
        setupAdapter()
    }

    private fun setupAdapter() {
        val adapter = SubscriptionAdapter()
        adapter.items = periodItems
        adapter.setOnItemClick { clickable, item, trigger ->
            val intent = Intent()
            // Only the tapped item's subscription is passed back, and it travels inside the result
            // Intent.
            intent.putSubscription(item.subscription)
            setResult(DialogAction.SELECT, intent)
            dismiss()
        }
        // The decoration is added in init only, so it is never stacked on the RecyclerView more
        // than once.
        findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(AttachmentItemDecoration(context))
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }
}
