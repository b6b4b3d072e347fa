/*
 * Room entity that stores one purchase commission for each operator and transaction type.
 */
package com.garvedex.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No uniqueness constraint prevents duplicate operator-type rows.
 */
@Entity(tableName = "profit_table")
data class Profit(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val operatorName: String,
    val transactionType: String,
    val purchaseCommission: Double
)
