/*
 * Chooses how Retrofit converts request and response bodies, using two delegate factories: a
 * Jackson converter built on a shared, configured ObjectMapper, and a SimpleXML converter. A
 * response body goes to the SimpleXML factory only when its annotations include a
 * MethodAnnotation; every other response body, every request body and every string conversion goes
 * to Jackson. Both delegates are created once per factory instance and reused for every converter
 * lookup.
 */
package converter

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.datatype.threetenbp.ThreeTenModule
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import app.annotation.MethodAnnotation
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class ApiConverterFactory : Converter.Factory() {
    /**
     * Public so other code can reuse it. JSON fields with no matching property are ignored, and
     * enum strings with no matching constant become null instead of failing the read.
     */
    val mapper = ObjectMapper().apply {
        registerModule(ThreeTenModule())
        registerKotlinModule()
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
    }

    private val jacksonFactory = retrofit2.converter.jackson.JacksonConverterFactory.create(mapper)
    private val annotatedFactory = retrofit2.converter.simplexml.SimpleXmlConverterFactory.create()

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // One MethodAnnotation anywhere in the array is enough, whatever else is present; an empty
        // array falls through to Jackson.
        val isLazy = annotations.any { it is MethodAnnotation }
        return if (isLazy) {
            annotatedFactory.responseBodyConverter(type, annotations, retrofit)
        } else {
            jacksonFactory.responseBodyConverter(type, annotations, retrofit)
        }
    }

    /**
     * requestBodyConverter and stringConverter ignore MethodAnnotation and always use the Jackson-backed factory.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return jacksonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }

    override fun stringConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        return jacksonFactory.stringConverter(type, annotations, retrofit)
    }

    companion object {
        fun create(): ApiConverterFactory = ApiConverterFactory()
    }
}
