/*
 * Room DAO for Reward2 rows: insert, upsert, a count, and a read of the highest-id row.
 */
package app.storage2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Upsert
import app.account3.Reward2
import io.reactivex.Single

@Dao
interface RewardDao {

    @Insert
    fun insert(reward: Reward2): Long

    @Upsert
    fun upsert(reward: Reward2): Long

    /**
     * E.g. ids 3, 7, 9 give row 9; on an empty table max(id) is null, no row matches and the
     * Single fails.
     */
    @Query("SELECT * FROM Reward2 WHERE id = (SELECT max(id) FROM reward2)")
    fun getLast(): Single<Reward2>

    @Query("SELECT count(*) from reward2")
    fun count(): Int

    fun upsertReward(reward: Reward2): Long {
        count()
        return upsert(reward)
    }
}
