/*
 * Frameless, non-cancelable dialog fragment that bind fills from a MessageOptions, showing or
 * hiding each part by whether its option is set. bind reads the view binding, so it must run after
 * onCreateView. A countdown option starts a one-second timer that updates the label and dismisses
 * the dialog when it ends. Binding again or destroying the view cancels the running timer.
 */
package app.message

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.telmerio.vls.VLSApplication
import com.telmerio.vls.databinding.FragmentMagicBinding
import com.telmerio.vls.vilnius.R
import views.ViewUtils

class MessageFragment : DialogFragment() {

    /**
     * Set in onCreateView and never cleared; getBinding() force-unwraps it.
     */
    private var binding: FragmentMagicBinding? = null
    /**
     * The running CountDown; it is replaced on each bind with a countdown and set to null by
     * onFinish.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        // Back presses do not dismiss it, so it closes through the skip button, the countdown
        // ending or an outside dismiss call.
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A transparent window background lets the layout's own background, set from
            // options.color, show without the default dialog backdrop.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_LifeStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMagicBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        // Stops ticks and the final dismiss from running against a view that is being destroyed.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // On each resume the fragment stores itself as the application's pendingState.
        VLSApplication.getApplication().pendingState = this
    }

    fun bind(options: MessageOptions) {
        getBinding().apply {
            // CONTAINER
            container.setBackgroundResource(options.color)
            // HEADER
            headerLayout.apply {
                text = options.headerText
                // A null headerIcon becomes 0, which sets no start drawable.
                setCompoundDrawablesWithIntrinsicBounds(options.headerIcon ?: 0, 0, 0, 0)
                ViewUtils.setVisible(this, options.headerText != null, true)
            }
            // TITLE
            titleTextView.apply {
                text = options.title
                ViewUtils.setVisibleOrGone(this, options.title != null)
            }
            // PROGRESS
            progressBar.apply {
                ViewUtils.setVisible(this, options.isProgressEnabled, true)
            }
            // MESSAGE
            messageTextView.apply {
                text = options.message
                ViewUtils.setVisibleOrGone(this, options.message != null)
            }
            // CUSTOM VIEW
            options.onCustomViewInflateLister?.let { customView.setOnInflateListener(it) }
            // customView is a stub, so a layout is always assigned; R.layout.empty is used when no
            // custom layout is given.
            customView.setLayoutResource(options.customView ?: R.layout.empty)
            ViewUtils.setVisibleOrGone(customView, options.customView != null)
            // ICON
            imageView.setImageResource(options.icon)
            ViewUtils.setVisibleOrGone(imageView, options.icon != 0)
            // SKIP
            ViewUtils.setVisibleOrGone(skipButton, options.isSkipEnabled)
            skipButton.setOnClickListener { dismiss() }
            // COUNT DOWN
            countDownTimer?.cancel()
            // countDownShowed defaults to countDown, so by default the label counts down from the
            // timer length.
            options.countDown?.let {
                countDownTimer = CountDown(
                    countDownTime = it,
                    countShowedTime = options.countDownShowed ?: it
                ).apply { start() }
            }
            // The label depends only on countDownShowed, so a countDown without it runs and
            // dismisses with the label hidden.
            ViewUtils.setVisible(countDownLayout, options.countDownShowed != null, true)
        }
    }

    /**
     * Inner class so it can reach the fragment's binding, its countDownTimer field and dismiss.
     */
    inner class CountDown(
        private val countDownTime: Int,
        private val countShowedTime: Int
    ) : CountDownTimer(countDownTime.toLong() * 1000L, 1000L) {

        init {
            // Shows the starting value at construction, before the first tick.
            showCountDown(countShowedTime)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Elapsed whole seconds: with countDown 5 and shown 5, 3000 ms left gives count 2, so
            // the label reads 3.
            val count = countDownTime - (millisUntilFinished / 1000L).toInt()
            showCountDown(countShowedTime - count)
        }

        override fun onFinish() {
            countDownTimer = null
            // With the default shown value this writes 0, since countDownShowed equals countDown.
            showCountDown(countShowedTime - countDownTime)
            dismiss()
        }

        private fun showCountDown(value: Int) {
            getBinding().countDownTextView.text = value.toString()
        }
    }

    /**
     * Throws a NullPointerException if called before onCreateView has set the binding.
     */
    fun getBinding(): FragmentMagicBinding = binding!!

    companion object
}
