/*
 * Keeps one Room database per process behind a lock-guarded singleton, and drops that singleton
 * when it is closed. getDatabase builds the instance on first use and returns the same one after
 * that. close clears it, so the next getDatabase call opens the file again.
 */
package com.garvedex.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.garvedex.data.dao.CategoryDao
import com.garvedex.data.dao.CustomerDao
import com.garvedex.data.dao.HistoryDao
import com.garvedex.data.dao.SettingsDao
import com.garvedex.data.entities.Category
import com.garvedex.data.entities.Customer
import com.garvedex.data.entities.History
import com.garvedex.data.entities.Profit
import com.garvedex.data.entities.Settings

/**
 * One database per process, stored in the file "garvedex_database" that BackupFragment copies.
 */
@Database(
    entities = [Category::class, Customer::class, History::class, Profit::class, Settings::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun settingsDao(): SettingsDao

    abstract fun categoryDao(): CategoryDao

    abstract fun customerDao(): CustomerDao

    abstract fun historyDao(): HistoryDao

    /**
     * The backup closes the database before it copies or replaces the file; the next getDatabase
     * then opens a new one.
     */
    override fun close() {
        super.close()
        synchronized(AppDatabase::class.java) {
            // Only the live instance is cleared, so closing an older instance that was already
            // replaced leaves the newer one in place.
            if (INSTANCE === this) INSTANCE = null
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // The instance is checked again inside the lock so that two threads racing on first
            // use build only one database; @Volatile lets the unlocked read see the stored
            // instance.
            return INSTANCE ?: synchronized(AppDatabase::class.java) {
                // applicationContext keeps the database from holding an activity alive.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "garvedex_database"
                ).build().also { INSTANCE = it }
            }
        }
    }
}
