/*
 * Room DAO for Station2 rows: inserts, an upsert, deletion of given rows, and Single reads of all
 * rows or by ids; upsertAndPrune makes the table match a given list.
 */
package app.storage2

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Upsert
import app.account3.Station2
import io.reactivex.Single

@Dao
interface StationDao {

    @Insert
    fun insert(station: Station2): Long

    @Insert
    fun insertAll(stations: List<Station2>): Array<Long>

    @Upsert
    fun upsert(stations: List<Station2>): Array<Long>

    @Delete
    fun deleteStations(stations: List<Station2>): Int

    @Query("SELECT * FROM station2")
    fun getAll(): Single<List<Station2>>

    @Query("SELECT * FROM station2")
    fun getAllBlocking(): List<Station2>

    @Query("SELECT * FROM station2 WHERE id = (:id)")
    fun findById(id: Long): Single<Station2>

    @Query("SELECT * FROM station2 WHERE id in (:ids)")
    fun findByIds(ids: List<Long>): Single<List<Station2>>

    // Inserts or updates the given stations, then deletes the stored ones that are not among them
    fun upsertAndPrune(stations: List<Station2>): Array<Long> {
        // Read before the upsert, so it holds only rows stored beforehand and the given stations
        // are never deleted.
        val cached = getAllBlocking()
        val result = upsert(stations)
        // E.g. stored ids 1, 2, 3 and given 2, 4: 2 and 4 are upserted, 1 and 3 deleted; an empty
        // list deletes every stored row.
        val removed = cached.filter { cached -> stations.firstOrNull { it.id == cached.id } == null }
        deleteStations(removed)
        return result
    }
}
