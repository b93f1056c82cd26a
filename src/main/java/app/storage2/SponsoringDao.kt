/*
 * Room DAO for Sponsoring2 rows: insert replaces on key conflict, and findByContract reads the row
 * matching both contract and type as a Single that fails when none matches.
 */
package app.storage2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.account3.Sponsoring2
import io.reactivex.Single

@Dao
interface SponsoringDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sponsoring: Sponsoring2): Long

    @Query("SELECT * FROM sponsoring2 WHERE contract = :contract AND type = :type")
    fun findByContract(contract: String, type: Sponsoring2.SponsoringType): Single<Sponsoring2>

    @Query("SELECT count(*) from sponsoring2")
    fun count(): Int
}
