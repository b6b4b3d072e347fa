/*
 * Exposes the history records through HistoryDao, mostly without changing the data. The filtered
 * queries (by type, operator, phone or time range) return Flows, so screens watching them get
 * fresh lists from the DAO. Writes, lookups by id, the profit total and the count are suspend
 * calls.
 */
package com.garvedex.data.repositories

import com.garvedex.data.dao.HistoryDao
import com.garvedex.data.entities.History
import kotlinx.coroutines.flow.Flow

class HistoryRepository(private val historyDao: HistoryDao) {
    
    fun getAllHistory(): Flow<List<History>> = historyDao.getAllHistory()
    
    fun getHistoryByType(type: String): Flow<List<History>> = 
        historyDao.getHistoryByType(type)
    
    fun getHistoryByOperator(operator: String): Flow<List<History>> = 
        historyDao.getHistoryByOperator(operator)
    
    /**
     * Both bounds are passed through unchanged, so they must use the same time unit as the stored
     * records.
     */
    fun getHistoryByDateRange(startTime: Long, endTime: Long): Flow<List<History>> = 
        historyDao.getHistoryByDateRange(startTime, endTime)
    
    fun getHistoryByPhone(phoneNumber: String): Flow<List<History>> = 
        historyDao.getHistoryByPhone(phoneNumber)
    
    suspend fun insert(history: History): Long = 
        historyDao.insert(history)
    
    suspend fun update(history: History) {
        historyDao.update(history)
    }
    
    suspend fun delete(history: History) {
        historyDao.delete(history)
    }
    
    suspend fun getById(id: Int): History? = 
        historyDao.getById(id)

    suspend fun deleteAll() {
        historyDao.deleteAll()
    }
    
    /**
     * Keeps the DAO's nullable result, so callers must handle a null total.
     */
    suspend fun getTotalProfit(): Double? = 
        historyDao.getTotalProfit()
    
    /**
     * Counts the rows as the DAO reports them, with no filter applied.
     */
    suspend fun getCount(): Int = historyDao.getCount()
}
