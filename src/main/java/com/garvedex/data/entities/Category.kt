package com.garvedex.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Category entity with its operator, type, price and profit
 */
@Entity(tableName = "categories")
data class Category(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    /**
     * Category name
     */
    val name: String,

    /**
     * Operator name
     */
    val operator: String,

    /**
     * Category type
     */
    val type: String,

    /**
     * Selling price
     */
    val price: Double,

    /**
     * Profit made on this category
     */
    val profit: Double,

    /**
     * Commission percentage
     */
    val commissionPercentage: Double = 0.0,

    /**
     * Date this category was created
     */
    val createdDate: Long = System.currentTimeMillis()
)
