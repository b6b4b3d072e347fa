package com.garvedex.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.garvedex.data.entities.Settings
import kotlinx.coroutines.flow.Flow

/**
 * `key` is quoted because KEY is an SQL keyword in SQLite. getByKey returns null for an unknown
 * key. With REPLACE, insert overwrites any row that clashes on a constrained column.
 */
@Dao
interface SettingsDao {

    /**
     * Insert or replace a setting
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(settings: Settings): Long

    /**
     * Update an existing setting
     */
    @Update
    suspend fun update(settings: Settings)

    /**
     * Delete a setting
     */
    @Delete
    suspend fun delete(settings: Settings)

    /**
     * Delete all settings
     */
    @Query("DELETE FROM settings")
    suspend fun deleteAll()

    /**
     * Delete a specific setting by its key
     */
    @Query("DELETE FROM settings WHERE `key` = :key")
    suspend fun deleteByKey(key: String)

    /**
     * Get a setting by its key
     */
    @Query("SELECT * FROM settings WHERE `key` = :key")
    suspend fun getByKey(key: String): Settings?

    /**
     * Get all settings
     */
    @Query("SELECT * FROM settings")
    fun getAllSettings(): Flow<List<Settings>>
}
