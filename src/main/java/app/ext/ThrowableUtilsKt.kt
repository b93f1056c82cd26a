/*
 * Turns an error into user-facing text. API errors are looked up by their code, network errors get
 * a fixed string, and anything else gets the optional default, which is null when left at 0.
 */
package app.ext

import android.content.Context
import androidx.annotation.StringRes
import app.config.ErrorStrings
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception.RetrofitApiException
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception.RetrofitNetworkException
import ui.ErrorMessages

fun Throwable.getErrorMessage(context: Context, @StringRes defaultMessage: Int = 0): String? {
    return when (this) {
        is RetrofitApiException -> ErrorMessages.getErrorMessage(context, error.code, context.getStringOrNull(defaultMessage))
        is RetrofitNetworkException -> context.getString(ErrorStrings.NETWORK_ERROR)
        else -> context.getStringOrNull(defaultMessage)
    }
}
