package app.mapper

import app.offer.CustomerSegment
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities.CreateUser

/**
 * Maps the customer segment of an account to its remote account type.
 */
object AccountTypeMapper {

    fun toAccountType(model: CustomerSegment): CreateUser.Type = when (model) {
        CustomerSegment.VIP -> CreateUser.Type.VIP
        CustomerSegment.ENTERPRISE -> CreateUser.Type.ENTERPRISE
        CustomerSegment.END_USER -> CreateUser.Type.END_USER
    }
}
