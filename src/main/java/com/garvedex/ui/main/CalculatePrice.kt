package com.garvedex.ui.main

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun MainActivity.calculatePrice(network: String, amount: Double) {

        // --- استخدام Coroutines لقراءة الإعدادات في الخلفية ---
        // هذا يمنع تجميد واجهة المستخدم أثناء الوصول لقاعدة البيانات
        lifecycleScope.launch {
            val settings = withContext(Dispatchers.IO) {
                database.settingsDao().getByKey("default")
            }
            // Unknown networks and a missing "default" settings row both get zero commission, so
            // the price equals the amount.
            val commissionPercent = when (network) {
                "MTN", "MTN_ADSL" -> settings?.commissionSellMtn ?: 0.0
                "SYRIATEL" -> settings?.commissionSellSyriatel ?: 0.0
                else -> 0.0
            }

            // Commission is added on top: 1000 at 5 percent gives 1050. The display truncates, so
            // 1050.9 shows 1050.
            val finalPrice: Double = (amount * commissionPercent / 100) + amount

            // تحويل الرقم إلى int لإزالة الفواصل العشرية
            priceOutput.setText(finalPrice.toInt().toString())
        }
    }
