package app.mapper

import cargo.CargoModel
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.cargos.Cargo
import location.Location

object CargoMapper {

        fun toCargoModels(dto : List<Cargo>) : List<CargoModel> {
            return dto.map { toCargoModel(it) }
        }

        /**
         * Name, station id, coordinates and charge come from overriddenProperties; lat and lng go
         * into Location in that order.
         */
        fun toCargoModel(remote: Cargo) : CargoModel =
                CargoModel(
                        remote.id,
                        remote.overriddenProperties.name,
                        remote.overriddenProperties.location.stationId,
                        remote.overriddenProperties.location.coordinates.let { coordinates ->
                            Location(
                                    coordinates.lat,
                                    coordinates.lng
                            )
                        },
                        remote.overriddenProperties.stateOfCharge,
                        remote.isReserved
                )

}
