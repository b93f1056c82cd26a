package converter

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.datatype.threetenbp.ThreeTenModule
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import app.annotation.MethodAnnotation
import fq.d0_2
import fq.f0_2
import rr.f_2
import rr.u_2
import java.lang.reflect.Type

class ApiConverterFactory : f_2.a_2() {
    /**
     * Unknown JSON properties are ignored, and unrecognised enum strings become null instead of
     * failing the conversion.
     */
    val mapper = ObjectMapper().apply {
        registerModule(ThreeTenModule())
        registerKotlinModule()
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
    }

    /**
     * Only this delegate uses mapper and its modules.
     */
    private val jacksonFactory = tr.a_2.f(mapper)
    private val annotatedFactory = ur.a_2.f()

    override fun d(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: u_2
    ): f_2<f0_2, *>? {
        // Any MethodAnnotation routes to annotatedFactory; everything else goes through the
        // Jackson-backed factory.
        val isLazy = annotations.any { it is MethodAnnotation }
        return if (isLazy) {
            annotatedFactory.d(type, annotations, retrofit)
        } else {
            jacksonFactory.d(type, annotations, retrofit)
        }
    }

    /**
     * c and e ignore MethodAnnotation and always use the Jackson-backed factory.
     */
    override fun c(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: u_2
    ): f_2<*, d0_2>? {
        return jacksonFactory.c(type, parameterAnnotations, methodAnnotations, retrofit)
    }

    override fun e(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: u_2
    ): f_2<*, String>? {
        return jacksonFactory.e(type, annotations, retrofit)
    }

    companion object {
        fun create(): ApiConverterFactory = ApiConverterFactory()
    }
}
