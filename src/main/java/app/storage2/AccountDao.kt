package app.storage2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.account3.Account2
import app.account3.Alert2
import io.reactivex.Single
import java.util.UUID

@Dao
interface AccountDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(account: Account2): Long

    @Update
    fun update(account: Account2): Int

    /**
     * Looks up by the UUID key; the result is wrapped in Single rather than returned as a nullable
     * row.
     */
    @Query("SELECT * FROM Account2 WHERE id = :id")
    fun findById(id: UUID): Single<Account2>

    /**
     * Returns the number of rows deleted, so 0 means no account had this id.
     */
    @Query("DELETE FROM Account2 WHERE id = :id")
    fun deleteById(id: UUID): Int

    @Query("DELETE FROM account2")
    fun deleteAll(): Int

    /**
     * Returns one row id per alert, in the order of the given list.
     */
    @Insert
    fun insertAlerts(alerts: List<Alert2>): Array<Long>

    @Query("SELECT * FROM alert2")
    fun getAlerts(): Single<List<Alert2>>

    @Query("SELECT count(*) FROM account2")
    fun count(): Int
}
