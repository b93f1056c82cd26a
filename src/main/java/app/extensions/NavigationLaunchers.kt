package app.extensions

import android.content.Context

/** Opens the main navigation on the given item (e.g. R.id.nav_account). */
fun Context.navigateTo(navigationItem: Int) = startNavigation(navigationItem)

/** Opens the account completion screen; an activity gets its result under 10003. */
fun Context.startAccount() = startCompleteAccount()
