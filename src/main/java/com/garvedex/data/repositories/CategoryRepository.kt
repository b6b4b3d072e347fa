/*
 * Forwards every category read and write to CategoryDao unchanged, with no caching or checks of
 * its own. The list queries return Flows straight from the DAO, so collectors receive whatever
 * updates the DAO emits. The suspend methods must be called from a coroutine.
 */
package com.garvedex.data.repositories

import com.garvedex.data.dao.CategoryDao
import com.garvedex.data.entities.Category
import kotlinx.coroutines.flow.Flow

class CategoryRepository(private val categoryDao: CategoryDao) {
    
    fun getAllCategories(): Flow<List<Category>> = categoryDao.getAllCategories()
    
    fun getCategoriesByOperator(operator: String): Flow<List<Category>> = 
        categoryDao.getCategoriesByOperator(operator)
    
    fun getCategoriesByOperatorAndType(operator: String, type: String): Flow<List<Category>> = 
        categoryDao.getCategoriesByOperatorAndType(operator, type)
    
    /**
     * Returns the id that the DAO's insert gives back, unchanged.
     */
    suspend fun insert(category: Category): Long {
        return categoryDao.insert(category)
    }
    
    suspend fun update(category: Category) {
        categoryDao.update(category)
    }
    
    suspend fun delete(category: Category) {
        categoryDao.delete(category)
    }
    
    /**
     * The operator and type must both match for a category to be removed.
     */
    suspend fun deleteByOperatorAndType(operator: String, type: String) {
        categoryDao.deleteByOperatorAndType(operator, type)
    }
    
    suspend fun getCount(): Int = categoryDao.getCount()
    
    suspend fun deleteAll() {
        categoryDao.deleteAll()
    }
    
    /**
     * Returns null when the DAO finds no category with this id.
     */
    suspend fun getById(id: Int): Category? {
        return categoryDao.getById(id)
    }
}
