/*
 * Translates sponsoring records from the remote Sponsoring model into Sponsoring2, with enum
 * conversions for platform and type. toRemoteType goes the other way and turns an app sponsoring
 * type back into the remote type. The object keeps no state.
 */
package app.mapper3

import app.sponsoring.model.Sponsoring2
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.sponsoring.Sponsoring

object SponsoringMapper {

    /**
     * There is one branch for each SponsoringType constant, so a new type needs a branch here and
     * in mapType.
     */
    fun toRemoteType(model : Sponsoring2.SponsoringType) = when (model) {
        Sponsoring2.SponsoringType.WELCOME_IMAGE -> Sponsoring.Type.WELCOME_IMAGE
    }

    fun mapPlatform(remote: Sponsoring.Platform): Sponsoring2.SponsoringPlatform {

        // Exhaustive over the remote Platform enum with no else branch.
        return when (remote) {
            Sponsoring.Platform.WEB -> Sponsoring2.SponsoringPlatform.WEB
            Sponsoring.Platform.MOBILE -> Sponsoring2.SponsoringPlatform.MOBILE
            Sponsoring.Platform.TERMINAL -> Sponsoring2.SponsoringPlatform.TERMINAL
        }
    }

    fun mapType(remote: Sponsoring.Type): Sponsoring2.SponsoringType {

        return when (remote) {
            Sponsoring.Type.WELCOME_IMAGE -> Sponsoring2.SponsoringType.WELCOME_IMAGE
        }
    }

    fun mapSponsoring(remote: Sponsoring): Sponsoring2 {
        // Only platform and type are converted; the ids, flags and timestamps are copied
        // unchanged.
        return Sponsoring2(
                id = remote.id,
                contractCode = remote.contractCode,
                platform = mapPlatform(remote.platform),
                type = mapType(remote.type),
                documentId = remote.documentId,
                active = remote.active,
                createdAt = remote.createdAt,
                updatedAt = remote.updatedAt
        )
    }

}
