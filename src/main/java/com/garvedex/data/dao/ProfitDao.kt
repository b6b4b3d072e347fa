/*
 * Room data-access interface for profit_table that saves Profit rows, replacing them on conflict,
 * and reads an operator's purchase commission.
 */
package com.garvedex.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garvedex.data.entities.Profit

@Dao
interface ProfitDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(profit: Profit)

    /**
     * Returns null when no row has this operator name; if several rows match, LIMIT 1 keeps only
     * one, with no ordering given.
     */
    @Query("SELECT purchaseCommission FROM profit_table WHERE operatorName = :operator LIMIT 1")
    suspend fun getPurchaseCommission(operator: String): Double?
}
