/*
 * Declares one call fetching the Contract2, with no id argument.
 */
package app.api

import app.features.Contract2
import io.reactivex.Observable

interface ContractApi {
    fun getContract(refresh: Boolean = true): Observable<Contract2>
}
