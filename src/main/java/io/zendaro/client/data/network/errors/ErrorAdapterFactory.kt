/*
 * A Retrofit call-adapter factory that wraps the adapter producing Single or Completable so that
 * stream errors pass through an ErrorConverter. get() asks Retrofit for the next adapter after
 * this one. Because of that, this factory has to be added before the factory that creates the Rx
 * types. The wrapper swaps each error signal for the converted ServiceException and tags it with
 * the request URL. Return types other than Single and Completable are declined with a logged
 * warning, so their errors are not converted.
 */
package io.zendaro.client.data.network.errors

import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ErrorAdapterFactory(private val errorConverter: ErrorConverter) : CallAdapter.Factory() {

    override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // nextCallAdapter searches only the factories registered after this one, which means the
        // adapter found here does the real work and the result is decorated.
        val callAdapter: CallAdapter<*, *> = retrofit.nextCallAdapter(this, type, annotations) ?: return null
        // The raw type drops generic arguments, so Single<User> is matched as Single.
        val returnType: Type = getRawType(type)
        return when (returnType) {
            Single::class.java -> RxJavaSingleAdapter(callAdapter as CallAdapter<Any, Any>, errorConverter)
            Completable::class.java -> RxJavaCompletableAdapter(callAdapter as CallAdapter<Any, Any>, errorConverter)
            else -> {
                AppLog.logInfo("WARNING: You have unknown return type in Retrofit API interface. Probably you should handle error processing for it here (or use Single or Completable).")
                // Returning null lets Retrofit try other factories for this type.
                null
            }
        }
    }

    /**
     * Wraps a Single-returning adapter; successful values pass through unchanged.
     */
    class RxJavaSingleAdapter(
        private val callAdapter: CallAdapter<Any, Any>,
        private val errorConverter: ErrorConverter
    ) : CallAdapter<Any, Any> {

        /**
         * Delegated so that body conversion uses the same type the wrapped adapter expects.
         */
        override fun responseType(): Type = callAdapter.responseType()

        override fun adapt(call: Call<Any>): Any {
            // The URL is read from the call's request so that converted messages can name the
            // endpoint that failed.
            return (callAdapter.adapt(call) as Single<Any>).onErrorResumeNext { throwable: Throwable ->
                Single.error<Any>(
                    errorConverter.convert(requestUrl = call.request().url.toString(), error = throwable)
                )
            }
        }
    }

    /**
     * Wraps a Completable-returning adapter in the same way as the Single version.
     */
    class RxJavaCompletableAdapter(
        private val callAdapter: CallAdapter<Any, Any>,
        private val errorConverter: ErrorConverter
    ) : CallAdapter<Any, Any> {

        override fun responseType(): Type = callAdapter.responseType()

        override fun adapt(call: Call<Any>): Any {
            return (callAdapter.adapt(call) as Completable).onErrorResumeNext { throwable: Throwable ->
                Completable.error(
                    errorConverter.convert(requestUrl = call.request().url.toString(), error = throwable)
                )
            }
        }
    }
}
