/*
 * Room entity that stores one transaction per row in transaction_history, including its USSD code,
 * status and money fields.
 */
package com.garvedex.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room assigns the id on insert when it is left at 0, and the timestamp is the creation time of
 * the object in milliseconds.
 */
@Entity(tableName = "transaction_history")
data class History(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val phoneNumber: String,
    val operatorName: String,
    val customerName: String = "",
    val transactionType: String,
    val amount: Double,
    val ussdCode: String,
    val responseMessage: String = "",
    val status: String,
    val timestamp: Long = System.currentTimeMillis(),
    val profit: Double = 0.0,
    val categoryOrAmount: String = "",
    val price: Double = 0.0,
    val isDebt: Boolean = false,
    val createdBy: String = ""
)
