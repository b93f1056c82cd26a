/*
 * Room DAO for Park2 rows: upsert inserts or updates by primary key, while insert and insertParks,
 * which delegates to it, fail on a duplicate key.
 */
package app.storage2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Upsert
import app.account3.Park2
import io.reactivex.Single

@Dao
interface ParkDao {

    @Upsert
    fun upsert(parks: List<Park2>): Array<Long>

    @Insert
    fun insert(parks: List<Park2>): Array<Long>

    @Query("SELECT * FROM park2")
    fun getAll(): Single<List<Park2>>

    @Query("SELECT count(*) FROM park2")
    fun count(): Int

    fun insertParks(parks: List<Park2>): Array<Long> {
        count()
        return insert(parks)
    }
}
