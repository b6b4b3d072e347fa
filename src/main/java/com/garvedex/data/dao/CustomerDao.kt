package com.garvedex.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.garvedex.data.entities.Customer
import kotlinx.coroutines.flow.Flow

/**
 * phoneNumber is unique, so insert with a phone already stored deletes the old row and writes a
 * new one: the id changes and any field not supplied falls back to its default.
 */
@Dao
interface CustomerDao {

    /**
     * Insert a customer, replacing it on conflict
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(customer: Customer): Long

    /**
     * Update an existing customer
     */
    @Update
    suspend fun update(customer: Customer)

    /**
     * Delete a customer
     */
    @Delete
    suspend fun delete(customer: Customer)

    /**
     * Delete all customers
     */
    @Query("DELETE FROM customers")
    suspend fun deleteAll()

    /**
     * Get all customers
     */
    @Query("SELECT * FROM customers ORDER BY lastTransactionDate DESC")
    fun getAllCustomers(): Flow<List<Customer>>

    /**
     * Get customer by phone number
     */
    @Query("SELECT * FROM customers WHERE phoneNumber = :phoneNumber")
    suspend fun getByPhoneNumber(phoneNumber: String): Customer?

    /**
     * Get customer by ID
     */
    @Query("SELECT * FROM customers WHERE id = :id")
    suspend fun getById(id: Int): Customer?

    /**
     * Search customers by phone number or name
     */
    @Query("""
SELECT * FROM customers
WHERE phoneNumber LIKE :query
OR name LIKE :query
ORDER BY lastTransactionDate DESC
""")
    /**
     * The query goes to LIKE as given. Callers must add wildcards themselves, e.g. "%0770%";
     * without them only an exact match is returned.
     */
    fun searchCustomers(query: String): Flow<List<Customer>>

    /**
     * Get customers count
     */
    @Query("SELECT COUNT(*) FROM customers")
    suspend fun getCount(): Int
}
