/*
 * Wraps Retrofit's RxJava 2 adapters so that failed calls reach subscribers as the app's own
 * exception types. The factory asks the stock Rx factory for an adapter and wraps whatever it
 * returns. The wrapper adapts the call as before, then hooks the error path of whichever reactive
 * type came out. On that path an HTTP error answer becomes an API exception carrying the error
 * parsed from its body, and an I/O failure becomes a network exception.
 */
package adapter

import app.config2.ApiError2
import app.mapper.ApiErrorMapper
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception.RetrofitApiException
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception.RetrofitNetworkException
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.internal.ApiError
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * RxJava 2 calls whose failures reach the app as [RetrofitApiException] (an error answer, with the
 * error of its body) or [RetrofitNetworkException] (no answer).
 */
class CallAdapterFactoryImpl : CallAdapter.Factory() {

    private val rxFactory = RxJava2CallAdapterFactory.create()

    /**
     * A null from the Rx factory means the return type is not reactive, so null is passed on and
     * Retrofit moves on to its next factory.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val adapter = rxFactory.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return ErrorMappingCallAdapter(adapter, retrofit)
    }

    private class ErrorMappingCallAdapter(
        private val delegate: CallAdapter<Any, Any>,
        private val retrofit: Retrofit
    ) : CallAdapter<Any, Any> {

        override fun responseType(): Type = delegate.responseType()

        /**
         * Each stream type needs its own onErrorResumeNext and matching error() factory; a value
         * of any other type is returned untouched.
         */
        override fun adapt(call: Call<Any>): Any = when (val stream = delegate.adapt(call)) {
            is Observable<*> -> stream.onErrorResumeNext { error: Throwable -> Observable.error(map(error)) }
            is Single<*> -> stream.onErrorResumeNext { error: Throwable -> Single.error(map(error)) }
            is Maybe<*> -> stream.onErrorResumeNext { error: Throwable -> Maybe.error(map(error)) }
            is Completable -> stream.onErrorResumeNext { error: Throwable -> Completable.error(map(error)) }
            is Flowable<*> -> stream.onErrorResumeNext { error: Throwable -> Flowable.error(map(error)) }
            else -> stream
        }

        /**
         * Exceptions already of the app's types pass through unchanged, so mapping twice changes
         * nothing; any other error, such as a conversion failure, is not wrapped.
         */
        private fun map(error: Throwable): Throwable = when (error) {
            is RetrofitApiException, is RetrofitNetworkException -> error
            is HttpException -> RetrofitApiException(readError(error), error)
            is IOException -> RetrofitNetworkException(error)
            else -> error
        }

        /** The error of the answer's body; a body that is no error gives one with the status only. */
        private fun readError(error: HttpException): ApiError2 {
            val body = error.response()?.errorBody()
            val dto = try {
                // Uses the converter Retrofit has registered for ApiError, so the error body is
                // parsed with the same format as normal replies.
                body?.let { retrofit.responseBodyConverter<ApiError>(ApiError::class.java, arrayOf()).convert(it) }
            } catch (e: Exception) {
                // A body the converter cannot read, such as an HTML error page from a 500, yields
                // null here instead of replacing the original HTTP failure.
                null
            }
            return dto?.let { ApiErrorMapper.toErrorModel(it) } ?: ApiError2(null, error.message(), null)
        }
    }
}
