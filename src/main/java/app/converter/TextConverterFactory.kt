/*
 * Supplies Retrofit request-body converters that send String, UUID and enum parameters as
 * text/plain bodies built from toString. Any other Class is retried with its superclass, so a
 * concrete enum class matches through Enum. When the chain ends at Object's null superclass, it
 * falls back to the base factory.
 */
package app.converter

import java.lang.reflect.Type
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import retrofit2.Retrofit

class TextConverterFactory : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return if (type == String::class.java || type == UUID::class.java || type == Enum::class.java) {
            CONVERTER
        } else {
            // Walk up the class hierarchy so that e.g. concrete enum classes match Enum
            if (type is Class<*>) {
                val superClass = type.superclass
                if (superClass != null && type != superClass) {
                    return requestBodyConverter(superClass, parameterAnnotations, methodAnnotations, retrofit)
                }
            }
            // The base Converter.Factory returns null here, so Retrofit moves on to the next
            // registered factory for this type.
            super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        }
    }

    companion object {
        private val TEXT_PLAIN = "text/plain".toMediaType()
        /**
         * Shared by all matching types: a UUID becomes its hyphenated string and an enum becomes
         * its constant name unless toString is overridden.
         */
        private val CONVERTER = Converter<Any, RequestBody> {
            it.toString().toRequestBody(TEXT_PLAIN)
        }

        fun create() = TextConverterFactory()
    }
}
