/*
 * Manages Settings rows through SettingsDao, and getSettings ensures that a row under the key
 * "default" exists. Most methods only forward to the DAO. However, updateSettings writes through
 * insert rather than update.
 */
package com.garvedex.data.repositories

import com.garvedex.data.dao.SettingsDao
import com.garvedex.data.entities.Settings
import kotlinx.coroutines.flow.Flow

class SettingsRepository(private val settingsDao: SettingsDao) {
    
    fun getAllSettings(): Flow<List<Settings>> = settingsDao.getAllSettings()
    
    /**
     * Looks up the row under "default". If none exists, it builds a Settings() object, inserts it
     * and returns that same object.
     */
    suspend fun getSettings(): Settings {
        // Try to get existing settings, if not found, create default
        return settingsDao.getByKey("default") ?: Settings().also {
            // The insert finishes before the object is returned. The row id that insert returns is
            // discarded.
            settingsDao.insert(it)
        }
    }
    
    suspend fun getByKey(key: String): Settings? = settingsDao.getByKey(key)
    
    suspend fun insert(settings: Settings): Long = settingsDao.insert(settings)
    
    suspend fun update(settings: Settings) {
        settingsDao.update(settings)
    }
    
    suspend fun delete(settings: Settings) {
        settingsDao.delete(settings)
    }
    
    suspend fun deleteByKey(key: String) {
        settingsDao.deleteByKey(key)
    }

    /**
     * Saves through insert and returns the new row id. Whether an existing row is replaced depends
     * on the DAO's insert.
     */
    suspend fun updateSettings(settings: Settings) : Long{

        return settingsDao.insert(settings)
    }

    suspend fun deleteAll() {
        settingsDao.deleteAll()
    }
}
