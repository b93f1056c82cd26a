package app.api

import reactive.SingleResult
import auth.AuthModel

interface ConfigApi {
    /**
     * Unlike the other APIs, this call takes no refresh flag.
     */
    fun getConfig(): SingleResult<AuthModel>
}
