/*
 * Prepares the database at startup in two steps. First it makes sure one Settings row under the
 * key "default" exists and that every formula and commission in it has a value. Then it fills the
 * category table from fixed price lists, but only while that table has no rows. initialize is a
 * suspend function, so it must be called from a coroutine. It gets the database from
 * AppDatabase.getDatabase and uses the settings DAO before the category DAO. A repeated call
 * rewrites the settings row with unchanged values and adds no categories once any exist.
 */
package com.garvedex.data

import android.content.Context

import com.garvedex.data.dao.CategoryDao
import com.garvedex.data.dao.SettingsDao
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.Category
import com.garvedex.data.entities.Settings

object AppInitializer {
    suspend fun initialize(context: Context) {
        val db = AppDatabase.getDatabase(context)
        
        // 1. Insert default settings, or fill in missing values of existing ones
        val settingsDao = db.settingsDao()
        // Only the row keyed "default" is read or written here; rows under any other key are left
        // untouched.
        var settings = settingsDao.getByKey("default")
        if (settings == null) {
            // On first run every formula and commission gets its default in a single insert. The
            // same literals are repeated as fallbacks in the else branch, so changing a default
            // means editing it in both places or the two paths will disagree.
            val defaultSettings = Settings(
                key = "default",
                formulaSyriatelBalance = "*150*1*X.S*1*U*N*N#",
                formulaSyriatelCash = "*150*10*X.S*1*U*N*N#",
                formulaSyriatelBill = "*150*1*X.S*5*U*N*N#",
                formulaSyriatelCheckBalance = "*150*2*Y.S*X.S*1#",
                formulaSyriatelCheckCash = "*150*2*Y.S*X.S*3#",
                formulaSyriatelCheckBill = "*150*2*Y.S*X.S*5#",
                formulaSyriatelChangeSecret = "*150*4*Y.S*X.S*X.S*X.S#",
                formulaMtnBalance = "*150*X.M*N*U#",
                formulaMtnCash = "*151*1*0000*N*U#",
                formulaMtnBill = "*154*X.M*N*U#",
                formulaMtnAdsl = "*160*Y.M*963N*U#",
                formulaMtnCheckBalance = "*155*1#",
                formulaMtnCheckCash = "*151*3#",
                formulaMtnCheckBill = "*155*1#",
                commissionSyriatelBalance = 6.0,
                commissionSyriatelCash = 2.0,
                commissionSyriatelBill = 2.0,
                commissionMtnBalance = 6.0,
                commissionMtnCash = 2.0,
                commissionMtnBill = 2.0,
                commissionSellSyriatel = 10.0,
                commissionSellMtn = 10.0
            )
            settingsDao.insert(defaultSettings)
        } else {
            // Update existing settings with defaults in case they are missing
            val syriatelCommissionBalance = if (settings.commissionSyriatelBalance != 0.0) settings.commissionSyriatelBalance else 6.0
            // A stored commission of exactly 0.0 is treated as unset and replaced by its default,
            // so zero cannot be kept as a real value. For example, commissionMtnBalance 0.0
            // becomes 6.0, while 4.5 stays 4.5; negative values are kept as they are.
            val mtnCommissionBalance = if (settings.commissionMtnBalance != 0.0) settings.commissionMtnBalance else 6.0
            val syriatelCommissionBill = if (settings.commissionSyriatelBill != 0.0) settings.commissionSyriatelBill else 2.0
            val mtnCommissionBill = if (settings.commissionMtnBill != 0.0) settings.commissionMtnBill else 2.0
            val syriatelCommissionCash = if (settings.commissionSyriatelCash != 0.0) settings.commissionSyriatelCash else 2.0
            val mtnCommissionCash = if (settings.commissionMtnCash != 0.0) settings.commissionMtnCash else 2.0
            val sellSyriatel = if (settings.commissionSellSyriatel != 0.0) settings.commissionSellSyriatel else 10.0
            val sellMtn = if (settings.commissionSellMtn != 0.0) settings.commissionSellMtn else 10.0
            
            // A formula that is null, empty or only whitespace falls back to the same default
            // string used on first run, while any non-blank stored formula is kept unchanged, even
            // if it differs from the default.
            val syriatelBalanceFormula = if (settings.formulaSyriatelBalance.isNullOrBlank()) "*150*1*X.S*1*U*N*N#" else settings.formulaSyriatelBalance
            val syriatelCashFormula = if (settings.formulaSyriatelCash.isNullOrBlank()) "*150*10*X.S*1*U*N*N#" else settings.formulaSyriatelCash
            val syriatelBillFormula = if (settings.formulaSyriatelBill.isNullOrBlank()) "*150*1*X.S*5*U*N*N#" else settings.formulaSyriatelBill
            val syriatelCheckBalanceFormula = if (settings.formulaSyriatelCheckBalance.isNullOrBlank()) "*150*2*Y.S*X.S*1#" else settings.formulaSyriatelCheckBalance
            val syriatelCheckCashFormula = if (settings.formulaSyriatelCheckCash.isNullOrBlank()) "*150*2*Y.S*X.S*3#" else settings.formulaSyriatelCheckCash
            val syriatelCheckBillFormula = if (settings.formulaSyriatelCheckBill.isNullOrBlank()) "*150*2*Y.S*X.S*5#" else settings.formulaSyriatelCheckBill
            val syriatelChangeSecretFormula = if (settings.formulaSyriatelChangeSecret.isNullOrBlank()) "*150*4*Y.S*X.S*X.S*X.S#" else settings.formulaSyriatelChangeSecret
            
            val mtnBalanceFormula = if (settings.formulaMtnBalance.isNullOrBlank()) "*150*X.M*N*U#" else settings.formulaMtnBalance
            val mtnCashFormula = if (settings.formulaMtnCash.isNullOrBlank()) "*151*1*0000*N*U#" else settings.formulaMtnCash
            val mtnBillFormula = if (settings.formulaMtnBill.isNullOrBlank()) "*154*X.M*N*U#" else settings.formulaMtnBill
            val mtnAdslFormula = if (settings.formulaMtnAdsl.isNullOrBlank()) "*160*Y.M*963N*U#" else settings.formulaMtnAdsl
            val mtnCheckBalanceFormula = if (settings.formulaMtnCheckBalance.isNullOrBlank()) "*155*1#" else settings.formulaMtnCheckBalance
            val mtnCheckCashFormula = if (settings.formulaMtnCheckCash.isNullOrBlank()) "*151*3#" else settings.formulaMtnCheckCash
            val mtnCheckBillFormula = if (settings.formulaMtnCheckBill.isNullOrBlank()) "*155*1#" else settings.formulaMtnCheckBill

            // copy keeps the key and every field not named here, so only the fourteen formulas and
            // eight commissions checked above can change.
            val updated = settings.copy(
                formulaSyriatelBalance = syriatelBalanceFormula,
                formulaSyriatelCash = syriatelCashFormula,
                formulaSyriatelBill = syriatelBillFormula,
                formulaSyriatelCheckBalance = syriatelCheckBalanceFormula,
                formulaSyriatelCheckCash = syriatelCheckCashFormula,
                formulaSyriatelCheckBill = syriatelCheckBillFormula,
                formulaSyriatelChangeSecret = syriatelChangeSecretFormula,
                formulaMtnBalance = mtnBalanceFormula,
                formulaMtnCash = mtnCashFormula,
                formulaMtnBill = mtnBillFormula,
                formulaMtnAdsl = mtnAdslFormula,
                formulaMtnCheckBalance = mtnCheckBalanceFormula,
                formulaMtnCheckCash = mtnCheckCashFormula,
                formulaMtnCheckBill = mtnCheckBillFormula,
                commissionSyriatelBalance = syriatelCommissionBalance,
                commissionSyriatelCash = syriatelCommissionCash,
                commissionSyriatelBill = syriatelCommissionBill,
                commissionMtnBalance = mtnCommissionBalance,
                commissionMtnCash = mtnCommissionCash,
                commissionMtnBill = mtnCommissionBill,
                commissionSellSyriatel = sellSyriatel,
                commissionSellMtn = sellMtn
            )
            // update runs on every start, even when nothing was missing, and writes the row back
            // with identical values.
            settingsDao.update(updated)
        }

        // 2. Initialize Categories if empty
        val categoryDao = db.categoryDao()
        // Seeding depends only on the row count. If even one category exists, none of the three
        // lists is inserted, so a partly filled table is never completed here.
        if (categoryDao.getCount() == 0) {
            val list = mutableListOf<Category>()
            // Each pair is price to units. The price is written as its decimal string and units is
            // converted to Double; for example, 2019 to 25 yields "2019" and 25.0.
            val syriatelBalanceMap = listOf(
                384 to 5, 576 to 10, 961 to 15, 2019 to 25, 2596 to 30, 3076 to 35, 4038 to 50, 4519 to 55, 
                4807 to 60, 5288 to 65, 6250 to 75, 6826 to 80, 7211 to 85, 7788 to 95, 8173 to 100, 
                10096 to 120, 11538 to 140, 13076 to 160, 14423 to 175, 16057 to 190, 16346 to 200, 
                17307 to 210, 18365 to 220, 19230 to 230, 21153 to 250, 24038 to 290, 28846 to 350, 
                31730 to 380, 37019 to 450, 43269 to 520, 48076 to 580, 57692 to 700, 72115 to 850, 
                76923 to 950, 95192 to 1150, 105769 to 1250, 192307 to 2300, 211538 to 2550, 
                240384 to 2900, 384615 to 4650
            )
            for ((price, units) in syriatelBalanceMap) {
                // Every Syriatel entry is labelled "Syriatel" and "balance", with 0 as the first
                // argument and 0.0 as the last.
                list.add(Category(0, "$price", "Syriatel", "balance", units.toDouble(), 0.0))
            }
            
            val mtnBalanceMap = listOf(
                12 to 15, 20 to 25, 25 to 30, 30 to 35, 35 to 45, 40 to 50, 50 to 60, 60 to 75, 70 to 85, 
                85 to 100, 90 to 110, 100 to 120, 150 to 180, 170 to 200, 190 to 230, 200 to 240, 
                230 to 275, 260 to 320, 280 to 340, 300 to 360, 320 to 385, 340 to 410, 360 to 430, 
                400 to 480, 440 to 530, 460 to 580, 480 to 575, 500 to 600, 550 to 660, 600 to 720, 
                650 to 780, 700 to 850, 750 to 900, 1000 to 1200
            )
            // MTN balance entries are built the same way but labelled "MTN". They are added in
            // list order without sorting or checking for duplicates.
            for ((price, units) in mtnBalanceMap) {
                list.add(Category(0, "$price", "MTN", "balance", units.toDouble(), 0.0))
            }
            
            // ADSL prices are labelled "MTN_ADSL" and "bill" instead of "MTN" and "balance", which
            // keeps them separate from the MTN balance entries above.
            val mtnAdslMap = listOf(
                140 to 160, 185 to 220, 240 to 280, 380 to 450, 640 to 750, 830 to 1000
            )
            for ((price, units) in mtnAdslMap) {
                list.add(Category(0, "$price", "MTN_ADSL", "bill", units.toDouble(), 0.0))
            }
            
            // All three lists are written together in one insertAll call after they are fully
            // built, in the order Syriatel, MTN, ADSL.
            categoryDao.insertAll(list)
        }
    }
}
