/*
 * Shared helpers for the main-screen tests. They give database and preference access, taps and
 * typing that idle the main looper afterwards, the latest toast and dialog, and a builder for
 * history rows with usable defaults.
 */
package com.garvedex.ui.main

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garvedex.Host
import com.garvedex.data.database.AppDatabase
import com.garvedex.data.entities.History
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** MainActivity used through its views, as the shop owner uses it. */
internal val db get() = AppDatabase.getDatabase(Host.app)
/**
 * Mode 0 is Context.MODE_PRIVATE.
 */
internal val appPrefs get() = Host.app.getSharedPreferences("app_prefs", 0)

/**
 * Idling after the tap runs the work the screen posted, so the next assertion sees its result.
 */
internal fun MainActivity.click(id: Int) { findViewById<View>(id).performClick(); Host.idle() }
internal fun MainActivity.type(id: Int, text: String) { findViewById<EditText>(id).setText(text); Host.idle() }
internal fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
internal fun toast(): String? = ShadowToast.getTextOfLatestToast()
/**
 * Throws a cast exception if the latest dialog is not an androidx AlertDialog.
 */
internal fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
internal fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()
internal fun AlertDialog.ok() { getButton(AlertDialog.BUTTON_POSITIVE).performClick(); Host.idle() }
/**
 * Runs the DAO's synchronous read on the IO dispatcher and blocks until it returns.
 */
internal fun rows(): List<History> = runBlocking(Dispatchers.IO) { db.historyDao().getAllHistorySync() }

/**
 * The defaults give a successful Syriatel balance row stamped now, with amount equal to price.
 */
internal fun row(phone: String, status: String = "success", time: Long = System.currentTimeMillis(),
                 type: String = "balance", price: Double = 100.0, debt: Boolean = false) = History(
    phoneNumber = phone, operatorName = "Syriatel", transactionType = type, amount = price, ussdCode = "*1#",
    status = status, timestamp = time, price = price, isDebt = debt
)
