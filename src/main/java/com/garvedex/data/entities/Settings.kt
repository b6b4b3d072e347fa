/*
 * Holds app configuration as one Room entity stored in the settings table: operator, code and
 * secret for two SIM slots, formula strings for each operator action, commission values per
 * operator and service, and base sell commissions. Every column has a default, so a row can be
 * built with no arguments.
 */
package com.garvedex.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "settings")
data class Settings(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val key: String = "default",
    
    // SIM Config
    val sim1Operator: String = "Syriatel",
    val sim1Code: String = "",
    val sim1Secret: String = "",
    val sim2Operator: String = "MTN",
    val sim2Code: String = "",
    val sim2Secret: String = "",

    // Syriatel Formulas
    val formulaSyriatelBalance: String = "",
    val formulaSyriatelBill: String = "",
    val formulaSyriatelCash: String = "",
    val formulaSyriatelCheckBalance: String = "",
    val formulaSyriatelCheckCash: String = "",
    val formulaSyriatelCheckBill: String = "",
    val formulaSyriatelChangeSecret: String = "",

    // MTN Formulas
    val formulaMtnBalance: String = "",
    val formulaMtnBill: String = "",
    val formulaMtnCash: String = "",   
    val formulaMtnAdsl: String = "",
    val formulaMtnCheckBalance: String = "",
    val formulaMtnCheckCash: String = "",
    val formulaMtnCheckBill: String = "",

    // Commissions
    val commissionSyriatelBalance: Double = 0.0,
    val commissionSyriatelBill: Double = 0.0,
    val commissionSyriatelCash: Double = 0.0,
    val commissionMtnBalance: Double = 0.0,
    val commissionMtnBill: Double = 0.0,
    val commissionMtnCash: Double = 0.0,
    
    // Sell Base Commissions
    val commissionSellSyriatel: Double = 10.0,
    val commissionSellMtn: Double = 10.0
)
