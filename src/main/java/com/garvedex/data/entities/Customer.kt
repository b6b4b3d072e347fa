package com.garvedex.data.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Entity representing a Customer (unique by phone number)
 */
@Entity(
    tableName = "customers",
    indices = [Index(value = ["phoneNumber"], unique = true)]
)
/**
 * The unique index makes an update to an existing phone fail with a constraint error. A
 * lastTransactionDate of 0 sorts new customers last in getAllCustomers.
 */
data class Customer(
    /**
     * Primary key: Auto-generated customer ID
     */
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    /**
     * Customer phone number (Unique)
     */
    val phoneNumber: String,

    /**
     * Customer name
     */
    val name: String = "",

    /**
     * Customer category
     */
    val category: String = "",

    /**
     * Last transaction timestamp
     */
    val lastTransactionDate: Long = 0L,

    /**
     * Total transactions made by this customer
     */
    val totalTransactions: Int = 0,

    /**
     * Internal notes about customer
     */
    val notes: String = "",

    /**
     * Date when customer was first registered
     */
    val createdDate: Long = System.currentTimeMillis()
)
