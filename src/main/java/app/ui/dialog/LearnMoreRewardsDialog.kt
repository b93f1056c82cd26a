/*
 * Displays a non-cancelable dialog that explains reward points. A title and message come from
 * resources, and a RewardAdapter renders the configurations in a RecyclerView with a divider
 * decoration.
 */
package app.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RewardAdapter
import app.model3.Configuration2 as Configuration
import app.sectioned.AttachmentItemDecoration
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import ui.dialog.ConfirmDialog

/**
 * configurations may hold nulls; they are left out of the list.
 */
class LearnMoreRewardsDialog(context: Context, private val configurations: List<Configuration?>) : ConfirmDialog(context) {

    init {
        setContentView(R.layout.dialog_learnmore_rewards)
        setCancelable(false)
        bindRewards()
    }

    private fun bindRewards() {
        val productName = context.getString(R.string.product_name)
        setTitle(context.getString(R.string.reward_points))
        setMessage(context.getString(R.string.reward_points_learn_more, productName))

        val recyclerView = findViewById<RecyclerView>(ViewIds.rewardsRecyclerView).apply {
            // The dialog's context is named explicitly because inside apply, this refers to the
            // RecyclerView.
            val divider = AttachmentItemDecoration(this@LearnMoreRewardsDialog.context)
            addItemDecoration(divider)
        }

        val adapter = RewardAdapter().apply {
            recyclerView.adapter = this
        }

        // Nulls are dropped before the list reaches the adapter, so a list holding only nulls
        // shows no rows.
        adapter.setItems(configurations.filterNotNull())
    }
}
