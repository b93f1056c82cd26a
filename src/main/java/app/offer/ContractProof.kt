/*
 * Immutable serializable record of eight fields, with equality, hashing and copy generated from
 * them.
 */
package app.offer

import java.io.Serializable
import java.util.UUID

data class ContractProof(
    val id: Long,
    val contract: String?,
    val name: String?,
    val tacitRenewal: Boolean,
    val ageMax: Short,
    val ageMin: Short,
    val blocking: Boolean,
    val modelId: UUID?
) : Serializable {
    /**
     * Renders every field under the label Proof instead of the class name.
     */
    override fun toString(): String =
        "Proof(id=$id, contract=$contract, name=$name, tacitRenewal=$tacitRenewal, ageMax=$ageMax, " +
            "ageMin=$ageMin, blocking=$blocking, modelId=$modelId)"
}
