/*
 * Checks AppInitializer.initialize on an empty database and then on one it has already filled. The
 * first run must create the "default" settings row and 80 categories. A second run must refill
 * only blank formulas and zero commissions, keep the values a user changed, and leave deleted
 * categories deleted.
 */
package com.garvedex.data

import android.content.Context
import com.garvedex.data.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppInitializerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val db = AppDatabase.getDatabase(context)

    @After
    fun closeDatabase() {
        db.close()
    }

    @Test
    fun firstStartSeedsTheSettingsRowAndTheCategories() = runBlocking {
        AppInitializer.initialize(context)

        val settings = db.settingsDao().getByKey("default")!!
        assertEquals("*150*1*X.S*1*U*N*N#", settings.formulaSyriatelBalance)
        assertEquals("*155*1#", settings.formulaMtnCheckBill)
        assertEquals(6.0, settings.commissionMtnBalance, 0.0)
        assertEquals(80, db.categoryDao().getCount())
        val first = db.categoryDao().getAllCategoriesOnce().first { it.operator == "Syriatel" && it.name == "384" }
        assertEquals("balance", first.type)
        assertEquals(5.0, first.price, 0.0)
    }

    @Test
    fun laterStartBackFillsBlankFormulasAndZeroCommissionsAndKeepsTheRest() = runBlocking {
        AppInitializer.initialize(context)
        val dao = db.settingsDao()
        // Two fields are emptied or zeroed and two get other non-empty values. The checks below
        // expect the first two restored and the other two kept.
        dao.update(
            dao.getByKey("default")!!.copy(
                formulaMtnCash = "",
                commissionSyriatelCash = 0.0,
                formulaSyriatelBalance = "*150*9*X.S*U*N#",
                commissionMtnBalance = 7.5
            )
        )
        // One category is removed, and the second initialize must not add it back, so the count
        // drops from 80 to 79.
        db.categoryDao().delete(db.categoryDao().getAllCategoriesOnce().first())

        AppInitializer.initialize(context)

        val settings = dao.getByKey("default")!!
        assertEquals("*151*1*0000*N*U#", settings.formulaMtnCash)
        assertEquals(2.0, settings.commissionSyriatelCash, 0.0)
        assertEquals("*150*9*X.S*U*N#", settings.formulaSyriatelBalance)
        assertEquals(7.5, settings.commissionMtnBalance, 0.0)
        assertEquals(79, db.categoryDao().getCount())
    }
}
