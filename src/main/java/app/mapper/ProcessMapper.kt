/*
 * Converts process requests into the remote Process body, and remote ProcessResult responses back
 * into app results. On the way out, toProcess converts the type with toProcessType and copies the
 * parameters into a new mutable map. It then adds the mapped supplements under the "supplements"
 * key. On the way in, toExecution converts the type with toModelType, which yields null for any
 * type it does not list, and replaces absent results with an empty map.
 */
package app.mapper

import app.request.ProcessRequest
import app.request.ProcessResult2
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.processes.Process
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.processes.ProcessResult
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.processes.SupplementParam
import supplement.SupplementParam2

object ProcessMapper {

  /**
   * Only the name of the delivery value is sent, and it is null when delivery is null.
   */
  private fun mapSupplement(model: SupplementParam2): SupplementParam = SupplementParam(
    id = model.id,
    items = model.items,
    delivery = model.delivery?.name
  )

  /**
   * A missing type, or one outside the fifteen listed, maps to null instead of raising an error,
   * so a result can still be built from it.
   */
  private fun toModelType(dto: Process.Type?): ProcessRequest.ProcessType? = when (dto) {
    Process.Type.ACCOUNT_UNSUBSCRIBE -> ProcessRequest.ProcessType.ACCOUNT_UNSUBSCRIBE
    Process.Type.ADP_SUBSCRIPTION -> ProcessRequest.ProcessType.ADP_SUBSCRIPTION
    Process.Type.REGISTER_CB -> ProcessRequest.ProcessType.REGISTER_CB
    Process.Type.SHORT_TERM_SUBSCRIPTION_V2 -> ProcessRequest.ProcessType.SHORT_TERM_SUBSCRIPTION_V2
    Process.Type.LONG_TERM_SUBSCRIPTION_V2 -> ProcessRequest.ProcessType.LONG_TERM_SUBSCRIPTION_V2
    Process.Type.MANUAL_RESUBSCRIPTION_V2 -> ProcessRequest.ProcessType.MANUAL_RESUBSCRIPTION_V2
    Process.Type.CHANGE_BADGE -> ProcessRequest.ProcessType.CHANGE_BADGE
    Process.Type.STATION_SUBSCRIPTION -> ProcessRequest.ProcessType.STATION_SUBSCRIPTION
    Process.Type.CREATE_BIKE_DEFECT -> ProcessRequest.ProcessType.CREATE_BIKE_DEFECT
    Process.Type.INVOICE_TRANSACTION -> ProcessRequest.ProcessType.INVOICE_TRANSACTION
    Process.Type.BATTERY_SUBSCRIPTION -> ProcessRequest.ProcessType.BATTERY_SUBSCRIPTION
    Process.Type.CREATE_CAB -> ProcessRequest.ProcessType.CREATE_CAB
    Process.Type.PARKING_SUBSCRIPTION -> ProcessRequest.ProcessType.PARKING_SUBSCRIPTION
    Process.Type.VLD_SUBSCRIPTION -> ProcessRequest.ProcessType.VLD_SUBSCRIPTION
    Process.Type.PARKING_RESUBSCRIPTION -> ProcessRequest.ProcessType.PARKING_RESUBSCRIPTION
    else -> null
  }

  /**
   * Returns the same map so it can be chained. A null list leaves the map untouched with no key
   * added. An empty list still adds the key with an empty list. Any value already stored under the
   * key is overwritten.
   */
  private fun <K, V> MutableMap<K, V>.putSupplements(
          key: K, supplements: List<SupplementParam2>?): MutableMap<K, V> {
    supplements?.let {
      put(key, supplements.map { mapSupplement(it) } as V)
    }
    return this
  }

  /**
   * The when has no else branch, so a new ProcessType constant will not compile until a branch is
   * added here.
   */
  fun toProcessType(model: ProcessRequest.ProcessType): Process.Type = when (model) {
    ProcessRequest.ProcessType.ACCOUNT_UNSUBSCRIBE -> Process.Type.ACCOUNT_UNSUBSCRIBE
    ProcessRequest.ProcessType.ADP_SUBSCRIPTION -> Process.Type.ADP_SUBSCRIPTION
    ProcessRequest.ProcessType.REGISTER_CB -> Process.Type.REGISTER_CB
    ProcessRequest.ProcessType.SHORT_TERM_SUBSCRIPTION_V2 -> Process.Type.SHORT_TERM_SUBSCRIPTION_V2
    ProcessRequest.ProcessType.LONG_TERM_SUBSCRIPTION_V2 -> Process.Type.LONG_TERM_SUBSCRIPTION_V2
    ProcessRequest.ProcessType.MANUAL_RESUBSCRIPTION_V2 -> Process.Type.MANUAL_RESUBSCRIPTION_V2
    ProcessRequest.ProcessType.CHANGE_BADGE -> Process.Type.CHANGE_BADGE
    ProcessRequest.ProcessType.STATION_SUBSCRIPTION -> Process.Type.STATION_SUBSCRIPTION
    ProcessRequest.ProcessType.CREATE_BIKE_DEFECT -> Process.Type.CREATE_BIKE_DEFECT
    ProcessRequest.ProcessType.INVOICE_TRANSACTION -> Process.Type.INVOICE_TRANSACTION
    ProcessRequest.ProcessType.BATTERY_SUBSCRIPTION -> Process.Type.BATTERY_SUBSCRIPTION
    ProcessRequest.ProcessType.CREATE_CAB -> Process.Type.CREATE_CAB
    ProcessRequest.ProcessType.PARKING_SUBSCRIPTION -> Process.Type.PARKING_SUBSCRIPTION
    ProcessRequest.ProcessType.VLD_SUBSCRIPTION -> Process.Type.VLD_SUBSCRIPTION
    ProcessRequest.ProcessType.PARKING_RESUBSCRIPTION -> Process.Type.PARKING_RESUBSCRIPTION
  }

  /**
   * Because toMutableMap copies, model.parameters itself is left unchanged. For example,
   * parameters {"a"=1} with two supplements become {"a"=1, "supplements"=[two SupplementParam]},
   * and with null supplements the result is just {"a"=1}.
   */
  fun toProcess(model: ProcessRequest): Process = Process(
    type = toProcessType(model.type),
    parameters = model.parameters
            .toMutableMap()
            .putSupplements("supplements", model.supplements)
  )

  /**
   * A null results map becomes empty, so callers never get null there. The type may be null for
   * unrecognized values, and every other field is copied unchanged.
   */
  fun toExecution(dto: ProcessResult): ProcessResult2 = ProcessResult2(
    executionId = dto.executionId,
    type = toModelType(dto.type),
    inError = dto.inError,
    errorCode = dto.errorCode,
    toResume = dto.toResume,
    startTime = dto.startTime,
    endTime = dto.endTime,
    results = dto.results ?: emptyMap()
  )
}
