package app.api

import app.features.Contract2
import reactive.ResultStream

interface ContractApi {
    /**
     * This takes no account or id, unlike most calls here.
     */
    fun getContract(refresh: Boolean = true): ResultStream<Contract2>
}
