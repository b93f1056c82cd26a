/*
 * Room DAO for Document2: insert replaces any row with the same primary key, and findById reads
 * one row by UUID as a Single that fails when none exists.
 */
package app.storage2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.account3.Document2
import io.reactivex.Single
import java.util.UUID

@Dao
interface DocumentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(document: Document2): Long

    @Query("SELECT * FROM document2 WHERE id = :id")
    fun findById(id: UUID): Single<Document2>
}
