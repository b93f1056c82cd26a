/*
 * Immutable settings for MessageFragment.bind, made only through Builder. Each setter stores a
 * value and returns the same Builder for chaining, and build copies the current values into a new
 * instance. Unset fields keep defaults that make the fragment hide that part: 0 for resource ids,
 * null for texts and counts, and false for the flags.
 */
package app.message

import android.view.ViewStub
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

/**
 * Private, so instances come only from Builder.build().
 */
class MessageOptions private constructor(
    val color: Int,
    val title: String?,
    val message: String?,
    val customView: Int?,
    val onCustomViewInflateLister: ViewStub.OnInflateListener?,
    val icon: Int,
    val countDown: Int?,
    val countDownShowed: Int?,
    val isProgressEnabled: Boolean,
    val isSkipEnabled: Boolean,
    val headerIcon: Int?,
    val headerText: String?
) {

    class Builder {
        /**
         * Passed to setBackgroundResource; 0 leaves the container with no background.
         */
        private var color: Int = 0
        private var title: String? = null
        private var message: String? = null
        private var customView: Int? = null
        private var customViewListener: ViewStub.OnInflateListener? = null
        /**
         * 0 makes MessageFragment hide the image view.
         */
        private var icon: Int = 0
        /**
         * null means no timer is started; a later setCountDown call overwrites both count values.
         */
        private var countDown: Int? = null
        private var countDownShowed: Int? = null
        private var progressEnabled: Boolean = false
        private var skipEnabled: Boolean = false
        /**
         * Kept as a non-null 0, so a built MessageOptions never carries a null headerIcon; 0 means
         * no header drawable.
         */
        private var headerIcon: Int = 0
        private var headerText: String? = null

        fun build(): MessageOptions = MessageOptions(
            color,
            title,
            message,
            customView,
            customViewListener,
            icon,
            countDown,
            countDownShowed,
            progressEnabled,
            skipEnabled,
            headerIcon,
            headerText
        )

        fun setColor(@ColorRes color: Int): Builder {
            this.color = color
            return this
        }

        /**
         * Pass null for countDownShowed to run the timer with its label hidden.
         */
        fun setCountDown(countDown: Int, countDownShowed: Int?): Builder {
            this.countDown = countDown
            this.countDownShowed = countDownShowed
            return this
        }

        /**
         * The inflate listener defaults to null, which leaves the stub's listener untouched.
         */
        fun setCustomView(
            @LayoutRes view: Int,
            onCustomViewInflateLister: ViewStub.OnInflateListener? = null
        ): Builder {
            this.customView = view
            this.customViewListener = onCustomViewInflateLister
            return this
        }

        /**
         * Setting the text makes MessageFragment show the header, since visibility depends only on
         * headerText being non-null.
         */
        fun setHeader(@DrawableRes headerIcon: Int, headerText: String): Builder {
            this.headerText = headerText
            this.headerIcon = headerIcon
            return this
        }

        fun setIcon(@DrawableRes icon: Int): Builder {
            this.icon = icon
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }


        fun enableProgress(): Builder {
            this.progressEnabled = true
            return this
        }

        fun enableSkip(): Builder {
            this.skipEnabled = true
            return this
        }

    }

}
