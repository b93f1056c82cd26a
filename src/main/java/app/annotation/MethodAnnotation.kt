/*
 * Declares a function-level marker annotation that is kept at runtime, where reflection can read
 * it.
 */
package app.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MethodAnnotation
