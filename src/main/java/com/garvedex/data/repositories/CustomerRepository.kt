/*
 * Gives callers one access point to customer data by forwarding each call to CustomerDao. Lists
 * and search results come back as Flows. Single lookups, writes and counts are suspend calls, so
 * they must run inside a coroutine.
 */
package com.garvedex.data.repositories

import com.garvedex.data.dao.CustomerDao
import com.garvedex.data.entities.Customer
import kotlinx.coroutines.flow.Flow

class CustomerRepository(private val customerDao: CustomerDao) {
    
    fun getAllCustomers(): Flow<List<Customer>> = customerDao.getAllCustomers()
    
    suspend fun getByPhoneNumber(phoneNumber: String): Customer? = 
        customerDao.getByPhoneNumber(phoneNumber)
    
    suspend fun getById(id: Int): Customer? = 
        customerDao.getById(id)
    
    /**
     * Wraps the query in % wildcards, so a LIKE match in the DAO can find it anywhere in the text.
     * For example, "55" becomes "%55%".
     */
    fun searchCustomers(query: String): Flow<List<Customer>> = 
        customerDao.searchCustomers("%$query%")
    
    /**
     * Returns the id that the DAO's insert reports.
     */
    suspend fun insert(customer: Customer): Long = 
        customerDao.insert(customer)
    
    suspend fun update(customer: Customer) {
        customerDao.update(customer)
    }
    
    suspend fun delete(customer: Customer) {
        customerDao.delete(customer)
    }
    
    suspend fun getCount(): Int = customerDao.getCount()

    suspend fun deleteAll() {
        customerDao.deleteAll()
    }
}
