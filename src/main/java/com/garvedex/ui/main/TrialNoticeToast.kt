package com.garvedex.ui.main

import android.widget.Toast

// دالة مساعدة لإظهار الإشعار التجريبي
internal fun MainActivity.showTrialNotice() {
    // Only shows the 50 limit as text. Nothing is enforced here.
    Toast.makeText(this, "النسخة التجريبية تسمح حتى 50 ل.س فقط", Toast.LENGTH_LONG).show()
}
