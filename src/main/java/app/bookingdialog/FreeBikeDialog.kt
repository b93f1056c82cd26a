/*
 * Shows a non-cancelable dialog fragment telling the user a bike is free, then closes it after a
 * countdown and returns to the map. The caller calls showBikeStatus once the view exists. That
 * call picks the text by whether the bike has a stand number and starts a BikeCountdownTimer,
 * which is stored in countDownTimer. The timer updates the countdown label each second and, on
 * finishing, dismisses and navigates. onDestroy cancels any timer still running, and onResume
 * records the fragment as the application's pendingState.
 */
package app.bookingdialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import bike.Bike2
import com.telmerio.vls.VLSApplication
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import app.extensions.startNavigation
import views.ViewUtils

class FreeBikeDialog : DialogFragment() {
    /**
     * Holds the running countdown. It is null until showBikeStatus starts one and is set back to
     * null by the timer's onFinish.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_LifeStyle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops further ticks, which would otherwise call requireView after the
        // view is gone and throw.
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Each time the fragment resumes it stores itself as the application-wide pendingState.
        VLSApplication.getApplication().pendingState = this
    }

    /**
     * Needs a created view, since every lookup uses requireView. With no stand number, the message
     * line is hidden and the overflow title is used. Otherwise the message shows the stand number
     * and the generic free-bike title is used. In both cases the image is hidden and the countdown
     * starts.
     */
    @SuppressLint("StringFormatMatches")
    fun showBikeStatus(bike: Bike2) {
        val productName = getString(R.string.product_name)
        if (bike.standNumber == null) {
            val missingBikeTextView = requireView().findViewById<TextView>(ViewIds.messageTextView)
            ViewUtils.setVisible(missingBikeTextView, false)
            requireView().findViewById<TextView>(ViewIds.titleTextView).text = getString(R.string.bike_overflow_is_free_message, productName)
        } else {
            requireView().findViewById<TextView>(ViewIds.messageTextView).text = getString(R.string.bike_is_free, productName, bike.standNumber)
            val standNumberTexView = requireView().findViewById<TextView>(ViewIds.messageTextView)
            ViewUtils.setVisible(standNumberTexView, true)
            requireView().findViewById<TextView>(ViewIds.titleTextView).text = getString(R.string.bike_is_free_message)
        }
        val messageImageView = requireView().findViewById<ImageView>(ViewIds.messageImageView)
        ViewUtils.setVisible(messageImageView, false)
        // Runs for 10 s while the label counts down from 60. After 3 s, onTick shows 57, and
        // onFinish leaves it at 50.
        countDownTimer = BikeCountdownTimer(10 * 1000, 60 * 1000)
        countDownTimer?.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.free_bike_dialog_progress, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {}

    // Runs for countDownTime while the label counts down from countShowedTime
    inner class BikeCountdownTimer(private val countDownTime: Long, private val countShowedTime: Long) : CountDownTimer(countDownTime, 1000) {

        init {
            // The init block runs at construction, before start, so the label already reads 60 and
            // the countdown row is visible before the first tick.
            requireView().findViewById<TextView>(ViewIds.countdownTextView).text = (countShowedTime / 1000).toString()
            requireView().findViewById<LinearLayout>(ViewIds.countdownLayout).visibility = View.VISIBLE
        }

        override fun onFinish() {
            // The reference is cleared first, so a later onDestroy finds no timer to cancel.
            countDownTimer = null
            val showedTime = countShowedTime - countDownTime
            // The final label is countShowedTime minus countDownTime: 60000 − 10000 = 50000 ms,
            // shown as 50.
            requireView().findViewById<TextView>(ViewIds.countdownTextView).text = (showedTime / 1000).toInt().toString()
            dismiss()
            // If the fragment is already detached, context is null and the navigation is skipped.
            context?.startNavigation(R.id.nav_map, clearTop = true)
        }

        override fun onTick(millisUntilFinished: Long) {
            // The elapsed time is subtracted from the shown start. For example,
            // millisUntilFinished 7000 gives elapsed 3000, so the label reads (60000 − 3000) /
            // 1000 = 57.
            val realTimeAppeared = countDownTime - millisUntilFinished
            val catTime = countShowedTime - realTimeAppeared
            requireView().findViewById<TextView>(ViewIds.countdownTextView).text = (catTime / 1000).toInt().toString()
        }
        
    }

}
