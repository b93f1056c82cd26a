/*
 * Reaches Android's CloseGuard through reflection, so that unclosed resources are reported where
 * the class exists and ignored elsewhere. Factory.create looks the methods up once. open returns a
 * guard instance that the caller keeps alongside the resource, and warnIfOpen later takes that
 * same instance.
 */
package app.tls

import java.lang.reflect.Method

/** Reflective access to dalvik.system.CloseGuard; all methods stay null where it is unavailable. */
class CloseGuard(
	private val getMethod: Method?,
	private val openMethod: Method?,
	private val warnIfOpenMethod: Method?
) {

    fun open(closer: String): Any? {
		if (getMethod != null) {
			return try {
				// get is static, so it is invoked with a null receiver.
				val closeGuardInstance = getMethod.invoke(null)
				openMethod!!.invoke(closeGuardInstance, closer)
				closeGuardInstance
			} catch (e: Exception) {
				// Any reflection failure returns null, which warnIfOpen then treats as nothing to
				// report.
				null
			}
		}
		return null
	}

	/**
	 * Returns true only when a non-null guard was passed in and its warnIfOpen call completed
	 * without an exception.
	 */
	fun warnIfOpen(closeGuardInstance: Any?): Boolean {
		var reported = false
		if (closeGuardInstance != null) {
			try {
				warnIfOpenMethod!!.invoke(closeGuardInstance)
				reported = true
			} catch (ignored: Exception) {
			}
		}
		return reported
	}

	companion object Factory {
		fun create(): CloseGuard {
			var getMethod: Method? = null
			var openMethod: Method? = null
			var warnIfOpenMethod: Method? = null

			try {
				// Outside Android this throws ClassNotFoundException, which lands in the catch
				// below.
				val closeGuardClass = Class.forName("dalvik.system.CloseGuard")
				getMethod = closeGuardClass.getMethod("get")
				openMethod = closeGuardClass.getMethod("open", String::class.java)
				warnIfOpenMethod = closeGuardClass.getMethod("warnIfOpen")
			} catch (ignored: Exception) {
				getMethod = null
				openMethod = null
			}

			return CloseGuard(getMethod, openMethod, warnIfOpenMethod)
		}
	}
}
