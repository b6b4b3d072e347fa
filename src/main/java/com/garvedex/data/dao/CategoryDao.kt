package com.garvedex.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.garvedex.data.entities.Category
import kotlinx.coroutines.flow.Flow

/**
 * insertAll uses the default ABORT strategy, so a clashing primary key makes the whole call throw,
 * while insert silently replaces the existing row. Ids left at 0 are generated, so only explicit
 * ids can clash.
 */
@Dao
interface CategoryDao {

    /**
     * Insert a category, replacing it on conflict
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(category: Category): Long

    /**
     * Update an existing category
     */
    @Update
    suspend fun update(category: Category)

    /**
     * Delete a category
     */
    @Delete
    suspend fun delete(category: Category)

    /**
     * Delete all categories
     */
    @Query("DELETE FROM categories")
    suspend fun deleteAll()

    /**
     * Delete categories by operator and type
     */
    @Query("DELETE FROM categories WHERE operator = :operator AND type = :type")
    suspend fun deleteByOperatorAndType(operator: String, type: String)

    /**
     * Get all categories - ordered by operator, type, and numeric name
     */
    @Query("""
        SELECT * FROM categories
        ORDER BY operator, type, CAST(name AS INTEGER) ASC
    """)
    /**
     * CAST makes numeric names sort by value: "5", "20", "100" come in that order, not the text
     * order "100", "20", "5". Names with no leading digits cast to 0 and sort first.
     */
    fun getAllCategories(): Flow<List<Category>>

    /**
     * Get all categories once (suspend function)
     */
    @Query("""
        SELECT * FROM categories
        ORDER BY CAST(name AS INTEGER) ASC
    """)
    /**
     * Only the name is sorted here, so categories of different operators and types interleave.
     */
    suspend fun getAllCategoriesOnce(): List<Category>

    /**
     * Get categories by operator
     */
    @Query("""
        SELECT * FROM categories
        WHERE operator = :operator
        ORDER BY type, CAST(name AS INTEGER) ASC
    """)
    fun getCategoriesByOperator(operator: String): Flow<List<Category>>

    /**
     * Get categories by operator and type
     */
    @Query("""
        SELECT * FROM categories
        WHERE operator = :operator AND type = :type
        ORDER BY CAST(name AS INTEGER) ASC
    """)
    fun getCategoriesByOperatorAndType(operator: String, type: String): Flow<List<Category>>

    /**
     * Get category by ID
     */
    @Query("SELECT * FROM categories WHERE id = :id")
    suspend fun getById(id: Int): Category?

    /**
     * Find category by name and price
     */
    @Query("SELECT * FROM categories WHERE name = :name AND price = :price LIMIT 1")
    fun findByNameAndPrice(name: String, price: Double): Category?

    /**
     * Get categories count
     */
    @Query("SELECT COUNT(*) FROM categories")
    suspend fun getCount(): Int

    /**
     * Insert multiple categories
     */
    @Insert
    suspend fun insertAll(categories: List<Category>)
}
