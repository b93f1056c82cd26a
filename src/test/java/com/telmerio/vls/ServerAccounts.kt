package com.telmerio.vls

import java.net.HttpURLConnection
import java.net.URL
import stubs.server.StubServer

/** Creates identities on the server replacement through its own sign-up and verification endpoints. */
object ServerAccounts {
    private const val BASE = "http://127.0.0.1:${TestVLSApplication.PORT}/contracts/vilnius/identities"

    /** A signed-up identity whose e-mail is verified with the mailed token, as a user would do. */
    fun verified(email: String, password: String): String {
        signUp(email, password)
        val token = StubServer.start().mailedToken(email, "ACCOUNT_VERIFICATION")
        call("GET", "$BASE/$email/verify?token=$token", null)
        return email
    }

    fun signUp(email: String, password: String): Int =
        call("POST", BASE, """{"email":"$email","password":"$password"}""")

    /** The identity as the server holds it (email, isEmailVerified), or null if absent. */
    fun identity(email: String): String? {
        val c = open("GET", "$BASE/$email")
        return if (c.responseCode == 200) c.inputStream.bufferedReader().readText() else null
    }

    /** Whether the server's login accepts these credentials (its redirect carries no error). */
    fun canLogIn(email: String, password: String): Boolean {
        val c = open("POST", "$BASE/$email/login")
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write("password=$password".toByteArray()) }
        return c.responseCode in 300..399 && !c.getHeaderField("Location").contains("error=")
    }

    private fun call(method: String, url: String, json: String?): Int {
        val c = open(method, url)
        if (json != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        return c.responseCode
    }

    private fun open(method: String, url: String) = (URL(url).openConnection() as HttpURLConnection).apply {
        requestMethod = method
        instanceFollowRedirects = false
    }
}
