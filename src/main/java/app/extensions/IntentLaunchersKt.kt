/*
 * Extension functions that build an Intent for a given screen, put the screen's data on it through
 * the put* helpers, and start it. Where the receiver is an Activity, several of them also forward
 * a source marker, can start the screen for a result, and play the sign-in enter/exit animation.
 * Non-Activity contexts get a plain startActivity with none of these extras. The file also has a
 * location-enabled check and a layout inflation helper.
 */
package app.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.telmerio.vls.app.account.complete.CompleteAccountActivity
import com.telmerio.vls.app.account.delete.DeleteAccountActivity
import com.telmerio.vls.app.account.reset.ResetPasswordActivity
import app.ext.getSource
import app.ext.putSource
import com.telmerio.vls.app.faqs.FaqsActivity
import app.model.Order
import app.model2.HistoryItem
import com.telmerio.vls.app.navigation.NavigationActivity
import app.config2.ApiError2 as ApiError
import park.Park2
import com.telmerio.vls.app.pay.PayActivity
import com.telmerio.vls.app.permissions.ActivateGPSActivity
import com.telmerio.vls.app.reclamation.EmailSendActivity
import com.telmerio.vls.app.signup.SignUpActivity
import com.telmerio.vls.app.stationevents.StationEventsActivity
import com.telmerio.vls.app.subscribe.step.error.SubscribeErrorActivity
import ledger.Transaction2
import com.telmerio.vls.vilnius.R

/**
 * Reports whether location is on, not only GPS. From API 28 it uses the system-wide location
 * switch. Below that it returns true if either the GPS or the network provider is enabled.
 */
fun Context.isGpsEnabled(): Boolean {
    val manager =
        this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        manager.isLocationEnabled
    } else {
        manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}

fun Context.startActivateGps() {
    startActivity(Intent(this, ActivateGPSActivity::class.java))
}

/**
 * When the receiver is an Activity, the source from its own intent is passed on if it has one,
 * otherwise its own class is used. So in A → SignUp → CompleteAccount, CompleteAccount still gets
 * A as the source. Results come back under request code 10003.
 */
fun Context.startCompleteAccount(forResult : Boolean = true) {
    Intent(this, CompleteAccountActivity::class.java).also {
        if (this is Activity) {
            val c = intent.getSource()
            if (c != null) {
                it.putSource(c)
            }else{
                it.putSource(this::class.java)
            }
            if (forResult){
                this.startActivityForResult(it, 10003)
            }else{
                this.startActivity(it)
            }
            // This is called right after the start call so that it applies to that transition.
            this.overridePendingTransition(
                R.transition.signin_activity_enter,
                R.transition.signin_activity_exit
            )
        } else {
            // Other contexts start the screen without a source, a result or an animation.
            this.startActivity(it)
        }
    }
}

/**
 * Extras are copied first, and then the navigation item and flag are added. A
 * selectedNavigationItem of 0 means none is put on the intent.
 */
fun Context.startNavigation(
    selectedNavigationItem: Int = 0,
    clearTop: Boolean = false,
    extras: Intent? = null
) {
    Intent(this, NavigationActivity::class.java).also {
        if (extras != null) {
            it.putExtras(extras)
        }

        if (selectedNavigationItem != 0) {
            it.putSelectedNavigationItem(selectedNavigationItem)
        }

        if (clearTop) {
            // If NavigationActivity is already in the task, the activities above it are finished
            // instead of a new copy being stacked.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        this.startActivity(it)
    }
}

fun Context.startDeleteAccount() {
    startActivity(Intent(this, DeleteAccountActivity::class.java))
}

fun Context.startEmailSend(data: HistoryItem) {
    Intent(this, EmailSendActivity::class.java).also {
        it.putMailData(data)
        this.startActivity(it)
    }
}

fun Context.startStationEvents() {
    startActivity(Intent(this, StationEventsActivity::class.java))
}

fun Context.startFaqs(park: Park2) {
    Intent(this, FaqsActivity::class.java).also {
        it.putParkDetail(park)
        this.startActivity(it)
    }
}

/**
 * A requestCode of -1 starts the screen without expecting a result. Any other value is the code
 * returned to the calling Activity.
 */
fun Context.startPay(order: Order, requestCode: Int) {
    Intent(this, PayActivity::class.java).also {
        it.putOrder(order)
        if (this is Activity) {
            if (requestCode != -1) {
                this.startActivityForResult(it, requestCode)
            } else {
                this.startActivity(it)
            }
            this.overridePendingTransition(
                R.transition.signin_activity_enter,
                R.transition.signin_activity_exit
            )
        } else {
            this.startActivity(it)
        }
    }
}

/**
 * This is the Fragment counterpart of startPay. Starting through the Fragment sends the result to
 * the Fragment's own onActivityResult. The animation is skipped if the fragment has no host
 * activity.
 */
fun Fragment.startPayFromFragment(order: Order, requestCode: Int) {
    Intent(activity, PayActivity::class.java).also {
        it.putOrder(order)
        if (requestCode != -1) {
            this.startActivityForResult(it, requestCode)
        } else {
            this.startActivity(it)
        }
        activity?.overridePendingTransition(
            R.transition.signin_activity_enter,
            R.transition.signin_activity_exit
        )
    }
}

/**
 * Unlike the sign-up and complete-account launchers, the source here is always the calling
 * Activity's class and is never forwarded from its intent. The email is put on the intent even
 * when it is null.
 */
fun Context.startResetPassword(email: String? = null) {
    Intent(this, ResetPasswordActivity::class.java).also {
        if (this is Activity) {
            it.putSource(this::class.java)
        }
        it.putEmail(email)
        this.startActivity(it)
    }
}

/**
 * This launcher follows the same source-forwarding and result logic as startCompleteAccount, but
 * uses request code 10004. It also puts the optional email on the intent first.
 */
fun Context.startSignUp(email: String? = null, forResult : Boolean = true) {
    Intent(this, SignUpActivity::class.java).also {
        it.putEmail(email)
        if (this is Activity) {
            val c = intent.getSource()
            if (c != null) {
                it.putSource(c)
            }else{
                it.putSource(this::class.java)
            }
            if (forResult){
                this.startActivityForResult(it, 10004)
            }else{
                this.startActivity(it)
            }
            this.overridePendingTransition(
                R.transition.signin_activity_enter,
                R.transition.signin_activity_exit
            )
        } else {
            this.startActivity(it)
        }
    }
}


fun Context.startSubscribeError(
    error: ApiError
) {
    Intent(this, SubscribeErrorActivity::class.java).also {
        it.putError(error)
        this.startActivity(it)
    }
}

fun Context.startFaqsForTransaction(transaction: Transaction2) {
    val intent: Intent = Intent(this, FaqsActivity::class.java).apply {
        putTransaction(transaction)
    }
    this.startActivity(intent)
}


/**
 * Passing this as the parent lets the layout's params be resolved. When attachToRoot is true,
 * inflate returns this ViewGroup rather than the new view.
 */
fun ViewGroup.inflateView(@LayoutRes layoutRes: Int, attachToRoot: Boolean): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}
