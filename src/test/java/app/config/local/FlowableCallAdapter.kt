package app.config.local

import io.reactivex.rxjava3.core.Flowable
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Test-only: adapts ConfigApi's Retrofit call to a Flowable of its body (an HTTP error becomes
 * HttpException), as retrofit's adapter-rxjava3 would; to be replaced by RxJava3CallAdapterFactory
 * once that artifact is on the pom.
 */
object FlowableCallAdapter : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flowable::class.java) return null
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, Flowable<Any>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any>): Flowable<Any> = Flowable.fromCallable {
                val response = call.clone().execute()
                if (!response.isSuccessful) throw HttpException(response)
                response.body()!!
            }
        }
    }
}
