package com.garvedex.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.garvedex.data.entities.History
import com.garvedex.data.models.DebtResult
import kotlinx.coroutines.flow.Flow

/**
 * getAllHistorySync and getDebts are not suspend functions and block the caller, so Room rejects
 * them on the main thread.
 */
@Dao
interface HistoryDao {

    /**
     * Insert a history record, replacing it on conflict
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(history: History): Long

    /**
     * Update an existing history record
     */
    @Update
    suspend fun update(history: History)

    /**
     * Delete a history record
     */
    @Delete
    suspend fun delete(history: History)

    /**
     * Delete all history records
     */
    @Query("DELETE FROM transaction_history")
    suspend fun deleteAll()

    /**
     * Get all history records (synchronous)
     */
    @Query("SELECT * FROM transaction_history ORDER BY timestamp DESC")
    fun getAllHistorySync(): List<History>

    /**
     * Get all history records order by timestamp descending
     */
    @Query("SELECT * FROM transaction_history ORDER BY timestamp DESC")
    fun getAllHistory(): Flow<List<History>>

    /**
     * Get a specific history record by ID
     */
    @Query("SELECT * FROM transaction_history WHERE id = :id")
    suspend fun getById(id: Int): History?

    /**
     * Get history records by phone number order by timestamp descending
     */
    @Query("SELECT * FROM transaction_history WHERE phoneNumber = :phoneNumber ORDER BY timestamp DESC")
    fun getHistoryByPhone(phoneNumber: String): Flow<List<History>>

    /**
     * Get history records by transaction type order by timestamp descending
     */
    @Query("SELECT * FROM transaction_history WHERE transactionType = :type ORDER BY timestamp DESC")
    fun getHistoryByType(type: String): Flow<List<History>>

    /**
     * Get history records by operator order by timestamp descending
     */
    @Query("SELECT * FROM transaction_history WHERE operatorName = :operator ORDER BY timestamp DESC")
    fun getHistoryByOperator(operator: String): Flow<List<History>>

    /**
     * Get history records within a date range order by timestamp descending
     */
    @Query("SELECT * FROM transaction_history WHERE timestamp BETWEEN :startTime AND :endTime ORDER BY timestamp DESC")
    fun getHistoryByDateRange(startTime: Long, endTime: Long): Flow<List<History>>

    /**
     * Get history records count
     */
    @Query("SELECT COUNT(*) FROM transaction_history")
    suspend fun getCount(): Int

    /**
     * Get total profit from successful non-debt operations
     */
    @Query("""
SELECT SUM(profit) 
FROM transaction_history 
WHERE status = 'success' AND isDebt = 0
""")
    /**
     * SUM gives NULL, not 0, when no row matches. The same applies to getTotalDebt and
     * getTotalPaid.
     */
    suspend fun getTotalProfit(): Double?
    /**
     * Get the current debt consolidated by customer phone number
     */
    @Query("""
SELECT 
    customerName,
    phoneNumber,
    SUM(
        CASE 
            WHEN transactionType = 'debt' OR transactionType = 'manual_debt' THEN amount
            WHEN transactionType = 'debt_payment' THEN -amount
            ELSE 0
        END
    ) as totalDebt,
    MAX(timestamp) as lastTime
FROM transaction_history
WHERE isDebt = 1 OR transactionType = 'debt_payment'
GROUP BY phoneNumber
HAVING totalDebt > 0
""")
    /**
     * Rows with isDebt = 1 count, debt payments subtracted. Because MAX is the single aggregate, SQLite takes
     * customerName from each phone's latest row. Phones whose total is 0 or below are left out.
     */
    fun getDebts(): List<DebtResult>
    /**
     * Get the phone number of the most recent record
     */
    @Query("SELECT phoneNumber FROM transaction_history ORDER BY timestamp DESC LIMIT 1")
    suspend fun getLastPhoneNumber(): String?

    /**
     * Get history records with "success" status for a specific phone number
     */
    @Query("""
    SELECT * FROM transaction_history
    WHERE phoneNumber = :phoneNumber
    AND status = 'success'
    ORDER BY timestamp DESC
""")
    /**
     * This Flow emits again on every change to transaction_history, not only to rows for this
     * phone.
     */
    fun getSuccessfulHistoryByPhone(phoneNumber: String): Flow<List<History>>

    /**
     * Get date of the last successful transaction for a phone number
     */
    @Query("""
    SELECT timestamp FROM transaction_history
    WHERE phoneNumber = :phone AND status = 'success'
    ORDER BY timestamp DESC
    LIMIT 1
""")
    /**
     * Null when the phone has no successful record. Because of the DESC order, this is the newest
     * timestamp.
     */
    suspend fun getLastSuccessDate(phone: String): Long?

    /**
     * Count successful transactions for a phone number
     */
    @Query("""
    SELECT COUNT(*) FROM transaction_history
    WHERE phoneNumber = :phone AND status = 'success'
""")
    /**
     * Returns 0 rather than null when nothing matches.
     */
    suspend fun countSuccessByPhone(phone: String): Int

    /**
     * Get the most recent pending record
     */
    @Query("SELECT * FROM transaction_history WHERE status = 'pending' ORDER BY id DESC LIMIT 1")
    suspend fun getLastPending(): History?

    /**
     * Sum the price of all debt records for a specific phone number
     */
    @Query("""
    SELECT SUM(price) 
    FROM transaction_history 
    WHERE phoneNumber = :phone 
    AND isDebt = 1
""")
    suspend fun getTotalDebt(phone: String): Double?

    /**
     * Sum the price of all debt payments for a specific phone number
     */
    @Query("""
    SELECT SUM(price) 
    FROM transaction_history 
    WHERE phoneNumber = :phone 
    AND isDebt = 0 
    AND transactionType = 'debt_payment'
""")
    suspend fun getTotalPaid(phone: String): Double?
}
