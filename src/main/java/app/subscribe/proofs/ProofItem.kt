/*
 * Pairs a contract proof with its chosen attachment and document, both null until set; as a data
 * class, its equality covers only the proof.
 */
package app.subscribe.proofs

import app.offer.ContractProof
import document.Attachment
import document.DeprecatedDocument2

data class ProofItem(val proof: ContractProof) {
    var attachment: Attachment? = null
    var document: DeprecatedDocument2? = null
}
