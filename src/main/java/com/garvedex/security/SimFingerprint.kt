package com.garvedex.security

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.SubscriptionManager

import com.garvedex.utils.OperatorDetector

import java.security.MessageDigest

/**
 * The device code: a fingerprint of the Syriatel SIM in the first slot (index 0) on this device.
 * It throws when that slot holds no SIM or a SIM of another operator.
 */
object SimFingerprint {

    // Syriatel's mobile network code: MCC 417, MNC 01.
    private const val SYRIATEL_MCC = 417
    private const val SYRIATEL_MNC = 1

    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission", "HardwareIds")
    fun generate(context: Context): String {
        val subscriptionManager = context.getSystemService(SubscriptionManager::class.java)
        val sim = subscriptionManager.activeSubscriptionInfoList?.firstOrNull { it.simSlotIndex == 0 }
            ?: throw IllegalStateException("No SIM in the first slot")

        val isSyriatel = (sim.mcc == SYRIATEL_MCC && sim.mnc == SYRIATEL_MNC) ||
                sim.carrierName?.toString()?.contains(OperatorDetector.SYRIATEL, ignoreCase = true) == true
        if (!isSyriatel) {
            throw IllegalStateException("The SIM in the first slot is not Syriatel")
        }

        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("$androidId|${sim.subscriptionId}|${sim.iccId}".toByteArray())
        return digest.take(8).joinToString("") { "%02X".format(it) }
    }
}
