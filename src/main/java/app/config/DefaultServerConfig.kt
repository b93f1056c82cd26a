/*
 * Fills a ServerConfig from string resources at construction. Each property starts empty and the
 * init block overwrites it from the Context.
 */
package app.config

import android.content.Context
import com.telmerio.vls.vilnius.R
import app.config2.ServerConfig
import javax.inject.Inject

class DefaultServerConfig @Inject constructor(context: Context) :
    ServerConfig {
    override var uri = ""
    override var url = ""
    override var clientId = ""
    override var clientSecret: String = ""
    override var api: String = ""

    override var apiVersion: String = ""

    override var maasId: String = ""

    init {
        uri = context.getString(R.string.cargoroo_uri)
        // Built by plain concatenation, so the uri resource must end with a slash for a
        // well-formed path; a uri ending in / gives uri followed by tomp/v1/.
        url = uri + "tomp/v1/"
        clientId = context.getString(R.string.cargoroo_clientid)
        clientSecret = context.getString(R.string.cargoroo_clientsecret)
        api = context.getString(R.string.cargoroo_api)
        apiVersion = context.getString(R.string.cargoroo_apiversion)
        maasId = context.getString(R.string.cargoroo_maasid)
    }


}
