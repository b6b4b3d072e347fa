package com.garvedex.ui.main

import android.view.Gravity
import android.widget.Toast
import com.garvedex.R
import com.garvedex.ui.settings.SettingsHostFragment
import com.garvedex.ui.settings.fragments.CategoriesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// ============================================================
// اختيار فئة (Category Selection)
// ============================================================

suspend fun MainActivity.selectCategory(selectedPosition: Int) {
    val categories = withContext(Dispatchers.IO) {
        // first() takes one snapshot of the flow instead of keeping a collector running.
        database.categoryDao().getCategoriesByOperator(currentOperator).first()
    }

    // The position is one-based here: 1 picks the first category. 0 or any out-of-range value
    // gives null and shows the error toast.
    val selectedCategory = categories.getOrNull(selectedPosition - 1)

    if (selectedCategory != null) {
        // ١️⃣ نرسل الفئة المختارة من شاشة MainActivity
        CategoriesFragment.selectedCategoryFromMain = selectedCategory

        // ٢️⃣ نفتح الـ Drawer الخاص بالإعدادات على اليمين (Gravity.RIGHT)
        drawerLayout.openDrawer(Gravity.RIGHT)

        // ٣️⃣ نضمن أن الـ Drawer يحتوي على SettingsHostFragment
        val hostFragment = supportFragmentManager.findFragmentByTag("settingsHost")
            as? SettingsHostFragment

        if (hostFragment != null) {
            // ٤️⃣ إذا كان الـ Host موجودًا بالفعل داخل الـ Drawer
            // فقط افتحه على شاشة الفئات
            hostFragment.openFragment(CategoriesFragment())
        } else {
            // ٥️⃣ إذا لم يكن موجودًا (أول مرة)، ننشئه داخل الـ Container الخاص بـ Drawer اليميني
            val newHost = SettingsHostFragment()
            // commitNow attaches the fragment at once, so openFragment below is called on an
            // attached host.
            supportFragmentManager.beginTransaction()
                .replace(R.id.settingsDrawerContainer, newHost, "settingsHost")
                .commitNow()

            newHost.openFragment(CategoriesFragment())
        }

    } else {
        Toast.makeText(this, "خطأ في اختيار الفئة", Toast.LENGTH_SHORT).show()
    }
}
