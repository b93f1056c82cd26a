package ui

import android.app.ProgressDialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Build
import android.os.StrictMode
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.vls.vilnius.R
import ui.dialog.ConfirmDialog
import app.ext.getErrorMessage

/**
 * Utility class related to common Android user interface.
 */
object AppUtils {

    /**
     * The default handler shows an error dialog. When it is null, reportError does nothing.
     */
    private var errorHandler: ((Context, Throwable) -> Unit)? = { context, throwable ->
        showError(context, throwable)
    }

    /**
     * Needs at least one laid-out child, since the first and last children are read directly. With
     * children spanning 1200 px, a width of 800 and an offset of 50, scrollTo is (1200 - 800) / 2
     * - 50 = 150. The value is relative to the current offset, not an absolute position.
     */
    private fun centerScroll(recyclerView: RecyclerView) {
        // Get the horizontal scroll range
        val scrollRange = recyclerView.getChildAt(recyclerView.childCount - 1).right -
                recyclerView.getChildAt(0).left
        val containerWidth = recyclerView.right - recyclerView.left
        val scrollPosition = recyclerView.computeHorizontalScrollOffset()
        val scrollTo = (scrollRange - containerWidth) / 2 - scrollPosition
        recyclerView.smoothScrollBy(scrollTo, 0)
    }

    /**
     * Non-cancelable progress dialog.
     * @param context   Android context.
     * @param message   Message to display.
     * @return Progress dialog.
     */
    fun createProgressDialog(context: Context, message: String): ProgressDialog {
        val dialog = ProgressDialog(context)
        dialog.setMessage(message)
        // Both flags are needed: the first blocks the back button and the second blocks taps
        // outside the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Hide keyboard.
     * @param view  current view used to find context.
     */
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Enable Android web view debugging for debug builds.
     * @param context Android context.
     */
    fun enableWebDebugging(context: Context) {
        // Only debuggable builds turn on WebView inspection. Release builds leave the setting
        // untouched.
        if (context.isDebuggable) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    /**
     * Return the screen dimensions available to the app.
     * @param   context Android context.
     * @return  Screen dimensions.
     */
    fun getScreenBounds(context: Context): Rect {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // API 30 and later read the current window metrics. Older releases fall back to the
        // deprecated display metrics, which are turned into a rectangle anchored at the origin.
        return if (Build.VERSION.SDK_INT >= 30) {
            windowManager.currentWindowMetrics.bounds
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
    }

    /**
     * Network connectivity utility.
     * @param   context Android context.
     * @return  Whether the network is available.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // No active network gives false. A connection still being set up counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }

    /**
     * Display the keyboard for the text view specified as parameter.
     * @param   view View where to display the keyboard.
     */
    fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // The view takes focus first, because the input method is only shown for the focused view.
        view.requestFocus()
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Disable strict mode.
     */
    fun disableStrictMode() {
        // Allows every operation on the calling thread only; thread policies do not carry over to
        // other threads.
        val threadPolicy =
            StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(threadPolicy)
    }

    /**
     * Display a message with action to run after validation.
     *
     * @param   title   Alert title. It can be null.
     *
     * @param   message Alert message. The dialog is only shown
     *                  when it is not null.
     *
     * @param   action  Action to perform when clicking on OK button.
     * @param   context Context.
     * @return  Dialog.
     */
    fun showAlert(
        context: Context,
        title: CharSequence?,
        message: CharSequence?,
        action: (() -> Any?)? = null
    ): ConfirmDialog {
        return ConfirmDialog.Builder(context).setTitle(title).setMessage(message).setOkButton(R.string.ok)
            .setResultListener { _, _ ->
                action?.invoke()
            }.getDialog().apply {
                // The dialog is always built and returned, but only shown when a message is given.
                message?.let {
                    show()
                }
            }
    }

    /**
     * Display a message with action to run after validation.
     *
     * @param   message Alert message. The dialog is only shown
     *                  when it is not null.
     *
     * @param   action  Action to perform when clicking on OK button.
     * @param   context Context.
     * @return  Dialog.
     */
    fun showInfo(
        context: Context,
        message: CharSequence?,
        action: (() -> Any?)? = null
    ): ConfirmDialog {
        return ConfirmDialog.Builder(context).setTitle(R.string.dialog_info_title).setMessage(message)
            .setOkButton(R.string.ok)
            .setResultListener { _, _ ->
                action?.invoke()
            }.getDialog().apply {
                // A null message gives back a dialog that is never shown.
                message?.let {
                    show()
                }
            }
    }

    /**
     * Show error, possibly supported with an action to run after validation.
     *
     * @param   re          Error to show.
     *
     * @param   action      Action to perform when clicking on OK button.
     *
     * @param   context     Context.
     *
     * @return  Dialog displayed.
     */
    fun showError(
        context: Context,
        re: Throwable,
        action: (() -> Any?)? = null
    ): ConfirmDialog {
        // The stack trace is printed even when a message is found for the error.
        re.printStackTrace()

        // Falls back to the generic accounts message when no message can be derived from the
        // throwable.
        return showInfo(
            context,
            re.getErrorMessage(context) ?: context.getString(R.string.accounts_exception_generic),
            action
        )
    }

    /**
     * Empty progress dialog from message resource.
     * @param context   Android context.
     * @param message   Message resource to use.
     * @return Empty progress dialog.
     */
    fun createProgressDialogFromRes(context: Context, message: Int): ProgressDialog {
        return createProgressDialog(context, context.getString(message))
    }

    /**
     * Decode a bitmap encoded as a Base64 string.
     * @param   data String to convert to bitmap.
     * @return  Bitmap corresponding to the Base64 string.
     */
    fun decodeBase64Bitmap(data: String): Bitmap {
        // Input that is not valid Base64 makes decode throw IllegalArgumentException before any
        // bitmap decoding.
        val imageBytes = Base64.decode(data, Base64.DEFAULT)
        return decodeBitmap(imageBytes)
    }

    /**
     * Decode a byte array to bitmap.
     * @param   bytes Byte array to decode.
     * @return  The bitmap.
     */
    fun decodeBitmap(bytes: ByteArray): Bitmap {
        // decodeByteArray returns null for bytes it cannot decode, and the non-null return type
        // does not pass that null on to the caller.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * Report an error.
     * @param context   Context.
     * @param throwable Throwable.
     */
    fun reportError(context: Context, throwable: Throwable) {
        // Invoked only when a handler is set.
        errorHandler?.invoke(context, throwable)
    }

    /**
     * Center recycler view elements.
     * @param recyclerView  View to center.
     * @return Status of the operation.
     */
    fun centerRecyclerView(recyclerView: RecyclerView): Boolean {
        // Posting defers centering until after layout, so child positions are measured. Returns
        // false when the runnable could not be queued.
        return recyclerView.post {
            centerScroll(recyclerView)
        }
    }

    /**
     * Display an information message from a string resource.
     * @param   context     Context.
     * @param   messageRes  Message resource to use.
     * @param   action      Action to perform when clicking on OK button.
     * @return  Dialog.
     */
    fun showInfoRes(
        context: Context,
        @StringRes messageRes: Int = 0,
        action: (() -> Any?)? = null
    ): ConfirmDialog {
        // The default of 0 is not a valid resource, so getString throws when callers leave
        // messageRes out.
        return showInfo(context, context.getString(messageRes), action)
    }

    /**
     * Check if the application is debuggable.
     * @return  Whether the application is debuggable.
     */
    private val Context.isDebuggable: Boolean
        get() = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
