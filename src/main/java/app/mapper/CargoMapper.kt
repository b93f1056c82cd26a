/*
 * Converts remote cargo records into Cargo2 objects and wraps their lat/lng pair in a Location2.
 */
package app.mapper

import app.account3.Location2
import app.cargo.Cargo2
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.cargos.Cargo

object CargoMapper {

        fun toCargoModels(dto : List<Cargo>) : List<Cargo2> {
            return dto.map { toCargoModel(it) }
        }

        /**
         * The name, station id, coordinates and charge come from overriddenProperties; only id and
         * isReserved are read from the record itself.
         */
        fun toCargoModel(remote: Cargo) : Cargo2 =
                Cargo2(
                        remote.id,
                        remote.overriddenProperties.name,
                        remote.overriddenProperties.location.stationId,
                        remote.overriddenProperties.location.coordinates.let { coordinates ->
                            Location2(
                                    coordinates.lat,
                                    coordinates.lng
                            )
                        },
                        remote.overriddenProperties.stateOfCharge,
                        remote.isReserved
                )

}
