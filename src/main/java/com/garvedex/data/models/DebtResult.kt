/*
 * Carries a customer's name, phone number, total debt and a time value.
 */
package com.garvedex.data.models

data class DebtResult(
    val customerName: String,
    val phoneNumber: String,
    val totalDebt: Double,
    val lastTime: Long
)
