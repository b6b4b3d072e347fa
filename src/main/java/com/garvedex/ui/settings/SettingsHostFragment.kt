/*
 * Runs the settings screen as a list of buttons over a container and swaps between the two.
 * Tapping an entry opens a child fragment in the container through openFragment and hides the
 * list. Back navigation, resetToMain and a back-stack listener empty the child back stack and show
 * the list again, so the two views' visibility and the child back stack are shared state kept in
 * step. onViewCreated must run first: it binds the views, wires a theme switch stored in shared
 * preferences, hides entries for an employee user and attaches every listener. Companion functions
 * receive the host as their first argument and act through it.
 */
package com.garvedex.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.garvedex.R
import com.garvedex.ui.activation.ActivationActivity
import com.garvedex.ui.auth.LoginDialog
import com.garvedex.ui.main.MainActivity
import com.garvedex.ui.settings.fragments.BackupFragment
import com.garvedex.ui.settings.fragments.CategoriesFragment
import com.garvedex.ui.settings.fragments.CustomersFragment
import com.garvedex.ui.settings.fragments.FormulasFragment
import com.garvedex.ui.settings.fragments.HistoryFragment
import com.garvedex.ui.settings.fragments.ProfitsFragment
import com.garvedex.ui.settings.fragments.SupportFragment
import com.garvedex.ui.settings.fragments.UserManagementFragment
import com.garvedex.utils.UserPrefs

import java.io.File

/**
 * Uses the activity_settings layout, which must contain every view id looked up below, or
 * findViewById returns null and the non-null assignments throw.
 */
class SettingsHostFragment : Fragment(R.layout.activity_settings) {

    /**
     * Shows the open child fragment. In the shown code it is visible exactly when settingsList is
     * gone.
     */
    private lateinit var settingsContainer: FrameLayout
    /**
     * Holds the menu buttons. It is shown again whenever the child back stack is emptied through
     * the paths in this class.
     */
    private lateinit var settingsList: LinearLayout
    /**
     * All three views are lateinit and assigned in onViewCreated. Calling openFragment,
     * resetToMain or onBackClick before then throws UninitializedPropertyAccessException.
     */
    private lateinit var themeSwitch: SwitchMaterial

    /**
     * Sends a USSD code on the first active SIM and shows the network's reply or a failure message
     * as a toast.
     */
    private fun executeSimpleUssd(ussd: String) {
        val hasPermission = ContextCompat.checkSelfPermission(requireContext(),
            android.Manifest.permission.CALL_PHONE) == android.content.pm.PackageManager.PERMISSION_GRANTED
        if (!hasPermission) {
            // Asks for the permission with request code 1 and returns at once. The code is not
            // resent after the user grants it, so the caller must trigger it again.
            requestPermissions(arrayOf(android.Manifest.permission.CALL_PHONE), 1)
            return
        }
        val subscriptionManager = requireContext().getSystemService(SubscriptionManager::class.java)
        val subscriptions = subscriptionManager.activeSubscriptionInfoList
        if (subscriptions.isNullOrEmpty()) {
            Toast.makeText(requireContext(), "الشريحة غير متوفرة", Toast.LENGTH_SHORT).show()
            return
        }
        // When several SIMs are active, the first one in the returned list is used.
        val subscriptionId = subscriptions[0].subscriptionId
        val telephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simTelephonyManager = telephonyManager.createForSubscriptionId(subscriptionId)
        val callback = object : TelephonyManager.UssdResponseCallback() {
             override fun onReceiveUssdResponse(telephonyManager: TelephonyManager, request: String, response: CharSequence) {
                 // The callback may arrive off the main thread, so the toast is posted to the UI
                 // thread. If the fragment is detached by then, activity is null and nothing is
                 // shown.
                 activity?.runOnUiThread {
                     Toast.makeText(requireContext(), response.toString(), Toast.LENGTH_LONG).show()
                 }
             }
             override fun onReceiveUssdResponseFailed(telephonyManager: TelephonyManager?, request: String?, failureCode: Int) {
                 activity?.runOnUiThread {
                     Toast.makeText(requireContext(), "فشل التنفيذ", Toast.LENGTH_SHORT).show()
                 }
             }
        }
        simTelephonyManager.sendUssdRequest(ussd, callback, null)
    }

    /**
     * Gives each menu button a SettingsButtonListener bound to this host and an integer code. What
     * each code does is decided by that listener; the usage guide is the only button opened
     * directly here.
     */
    private fun setupButtons(view: View) {
        view.findViewById<Button>(R.id.btnFormulas).setOnClickListener(SettingsButtonListener(this, 6))
        view.findViewById<Button>(R.id.btnCategories).setOnClickListener(SettingsButtonListener(this, 2))
        view.findViewById<Button>(R.id.btnCustomers).setOnClickListener(SettingsButtonListener(this, 1))
        view.findViewById<Button>(R.id.btnHistory).setOnClickListener(SettingsButtonListener(this, 3))
        view.findViewById<Button>(R.id.btnProfits).setOnClickListener(SettingsButtonListener(this, 4))
        view.findViewById<Button>(R.id.btnBackup).setOnClickListener(SettingsButtonListener(this, 5))
        view.findViewById<Button>(R.id.btnUserManagement).setOnClickListener(SettingsButtonListener(this, 9))
        view.findViewById<Button>(R.id.btnSupport).setOnClickListener(SettingsButtonListener(this, 7))
        view.findViewById<Button>(R.id.btnUsageGuide).setOnClickListener { openFragment(UsageGuideFragment()) }
    }

    /**
     * Shares the installed package file of this app through the system chooser, together with a
     * subject and promotional text.
     */
    private fun shareApp() {
        try {
            val context = requireContext()
            val sourceFile = File(context.applicationInfo.sourceDir)
            // The authority must match a FileProvider declared for this package. getUriForFile
            // throws if the file lies outside that provider's configured paths, and the catch
            // below turns that into a failure toast.
            val apkUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                sourceFile
            )
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "application/octet-stream"
                putExtra(Intent.EXTRA_STREAM, apkUri)
                putExtra(Intent.EXTRA_SUBJECT, "TopUpPro APK")
                putExtra(
                    Intent.EXTRA_TEXT,
                    """
🚀 TopUpPro – الحل الذكي لتحويل الرصيد وإدارة العمليات بدون إنترنت في سوريا

هل تبحث عن طريقة أسرع وأكثر دقة لتنفيذ عمليات تحويل الرصيد وإدارة حساباتك اليومية؟
مع TopUpPro أصبح العمل أسهل، أسرع، وأكثر احترافية 💡

━━━━━━━━━━━━━━

📲 أهم مميزات التطبيق:

⚡ يعمل بالكامل بدون إنترنت (Offline)
📱 متوافق مع معظم أجهزة أندرويد (من Android 8 حتى Android 16)
🔄 تنفيذ فوري وسريع لعمليات تحويل الرصيد
💳 يدعم العمليات التالية:
• رصيد – فواتير – كاش
• MTN ADSL

📖 استكمال الرقم تلقائيًا من السجل لتوفير الوقت
👤 اختيار الزبون مباشرة من جهات الاتصال
📊 نظام محاسبي ذكي لحساب الأرباح بدقة
📂 سجل عمليات متطور مع فلاتر بحث متقدمة
💾 نسخ احتياطي واستعادة البيانات بسهولة
🎛️ تحكم كامل بواجهة العرض حسب أسلوب عملك
🔁 زر تكرار الرقم لتسريع العمليات المتكررة
🔎 نافذة استعلام محدثة تلقائيًا لمعرفة الرصيد المتبقي

━━━━━━━━━━━━━━

💪 تم اختبار التطبيق على عشرات الاجهزة
لضمان: السرعة ⚡ – الاستقرار 🔒 – الاعتمادية ✅

🧠 جميع الفئات والمعادلات والأسعار جاهزة مسبقًا
كل ما عليك هو إدخال رمزك الخاص والبدء بالعمل فورًا.

━━━━━━━━━━━━━━

📢 تحديثات دورية مستمرة
يتم إضافة ميزات جديدة وتطوير الأداء بشكل مستمر
بناءً على طلبات المستخدمين واحتياجات السوق.

━━━━━━━━━━━━━━

🤝 فرصة شراكة حقيقية — مطلوب وكلاء معتمدون في جميع المحافظات
نوفر للوكلاء سعرًا خاصًا مميزًا وهامش ربح جذاب
مع دعم مستمر لضمان نجاح التوزيع وتحقيق أفضل العوائد.

━━━━━━━━━━━━━━

📥 تحميل التطبيق:
🌐 https://topuppro.example/

━━━━━━━━━━━━━━

📞 تواصل معنا:

📱 واتساب / اتصال
00000000000000

✉️ البريد الإلكتروني
support@topuppro.example

📢 تيليغرام
https://t.me/topuppro_channel

📘 فيسبوك
https://www.facebook.com/share/topuppro/

📸 إنستغرام
https://www.instagram.com/topuppro.app

▶️ يوتيوب
https://www.youtube.com/@TopUpPro

━━━━━━━━━━━━━━

⭐ TopUpPro
السرعة – الدقة – الاحتراف في تطبيق واحد
""".trimIndent()
        )
        // Lets the receiving app read the content URI without holding any storage permission of
        // its own.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    startActivity(
        Intent.createChooser(
        shareIntent,
        "مشاركة التطبيق"
        )
    )

    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(requireContext(), "فشل مشاركة التطبيق", Toast.LENGTH_LONG).show()
    }
}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        settingsContainer = view.findViewById(R.id.settingsContainer)
        settingsList = view.findViewById(R.id.settingsList)

        // --- إعداد الثيم (نهاري/ليلي) ---
        themeSwitch = view.findViewById(R.id.switchTheme)
        // A missing light_mode key defaults to true, so the switch starts checked and means the
        // day theme.
        val prefs = requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        val isLight = prefs.getBoolean("light_mode", true)

        // Sets the state before the listener is attached, so restoring the saved value does not
        // write it back or change the night mode.
        themeSwitch.isChecked = isLight
        themeSwitch.setOnCheckedChangeListener { _, checked ->
            // خزّن الاختيار
            prefs.edit().putBoolean("light_mode", checked).apply()

            // تطبيق الثيم مباشرة
            if (checked) {
                // Checked means light, so MODE_NIGHT_NO. The call recreates running activities,
                // and the saved value is written first so it is already stored when they are
                // rebuilt.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
        // --- نهاية إعداد الثيم ---

        setupButtons(view)

        // --- إدارة صلاحيات الموظف ---
        val userPrefs = requireContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        // With no stored user the value is admin. Only the exact value employee triggers the
        // hiding below, so every other value leaves all buttons visible.
        val currentUser = userPrefs.getString("current_user", "admin")
        val permPrefs = requireContext().getSharedPreferences("user_permissions", Context.MODE_PRIVATE)

        if (currentUser == "employee") {
            // إخفاء الأزرار حسب الصلاحية
            if (permPrefs.getBoolean("hide_transfers", false)) view.findViewById<View>(R.id.btnFormulas).visibility = View.GONE
            // Each flag defaults to false, so an employee sees a button unless its flag was saved
            // as true. The hide_transfers key above controls the formulas button.
            if (permPrefs.getBoolean("hide_categories", false)) view.findViewById<View>(R.id.btnCategories).visibility = View.GONE
            if (permPrefs.getBoolean("hide_customers", false)) view.findViewById<View>(R.id.btnCustomers).visibility = View.GONE
            if (permPrefs.getBoolean("hide_history", false)) view.findViewById<View>(R.id.btnHistory).visibility = View.GONE
            if (permPrefs.getBoolean("hide_profits", false)) view.findViewById<View>(R.id.btnProfits).visibility = View.GONE
            if (permPrefs.getBoolean("hide_backup", false)) view.findViewById<View>(R.id.btnBackup).visibility = View.GONE

            // يمنع الموظف من إدارة المستخدمين
            view.findViewById<View>(R.id.btnUserManagement).visibility = View.GONE
        }

        // --- زر مشاركة التطبيق ---
        view.findViewById<Button>(R.id.btnShareApp).setOnClickListener {
            // Any failure inside shareApp is caught there, so a tap can only end in the chooser or
            // a toast.
            shareApp()
        }

        val toolbar = view.findViewById<MaterialToolbar>(R.id.topAppBar)

        // The toolbar navigation icon uses code 0 of the same listener type as the menu buttons.
        toolbar.setNavigationOnClickListener(SettingsButtonListener(this, 0))

        childFragmentManager.addOnBackStackChangedListener {
            // Covers pops made outside this class, such as the system back button. Once the last
            // child entry is gone, the list is shown again.
            if (childFragmentManager.backStackEntryCount == 0) {
                settingsContainer.visibility = View.GONE
                settingsList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * يستدعى من MainActivity لفتح فراغمنت "الفئات" مباشرة
     */
    fun openCategoriesFromMain(bundle: Bundle) {
        // The caller's bundle becomes the fragment's arguments unchanged, so the keys it needs are
        // the caller's responsibility.
        val f = CategoriesFragment()
        f.arguments = bundle
        openFragment(f)
    }

    fun openFragment(fragment: Fragment) {
        // Visibility is switched before commit, because commit runs the transaction later on the
        // main thread.
        settingsList.visibility = View.GONE
        settingsContainer.visibility = View.VISIBLE

        // Every call adds one back-stack entry with a null name. Opening A and then B from inside
        // A leaves two entries, and one back press returns to A.
        childFragmentManager.beginTransaction()
            .replace(R.id.settingsContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        @JvmStatic
        fun onBackClick(fragment: SettingsHostFragment, view: View): Unit = fragment.run {
            // The container being visible is taken to mean a child fragment is open.
            if (settingsContainer.visibility == View.VISIBLE) {
                // نحن داخل فراغمنت -> ارجع للقائمة
                childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                settingsContainer.visibility = View.GONE
                settingsList.visibility = View.VISIBLE
            } else {
                // نحن في الشاشة الرئيسية للإعدادات -> أغلق الدرج المنزلق
                childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                (requireActivity() as MainActivity).closeSettingsDrawer()
            }
        }

        @JvmStatic
        fun onCustomersClick(fragment: SettingsHostFragment, view: View) {
            fragment.run { openFragment(CustomersFragment()) }
        }

        @JvmStatic
        fun onCategoriesClick(fragment: SettingsHostFragment, view: View) {
            fragment.run { openFragment(CategoriesFragment()) }
        }

        @JvmStatic
        fun onHistoryClick(fragment: SettingsHostFragment, view: View) {
            fragment.run { openFragment(HistoryFragment()) }
        }

        @JvmStatic
        fun onProfitsClick(fragment: SettingsHostFragment, view: View) {
            fragment.run { openFragment(ProfitsFragment()) }
        }

        @JvmStatic
        fun onBackupClick(fragment: SettingsHostFragment, view: View) {
            fragment.run { openFragment(BackupFragment()) }
        }

        @JvmStatic
        fun onFormulasClick(fragment: SettingsHostFragment, view: View) {
            fragment.run { openFragment(FormulasFragment()) }
        }

        @JvmStatic
        fun onSupportClick(fragment: SettingsHostFragment, view: View) {
            fragment.run { openFragment(SupportFragment()) }
        }

        @JvmStatic
        fun onActivationClick(fragment: SettingsHostFragment, view: View): Unit = fragment.run {
            // Starts a separate activity instead of a child fragment, so the list and container
            // keep their current visibility.
            startActivity(Intent(requireContext(), ActivationActivity::class.java))
        }

        @JvmStatic
        fun onChangePasswordClick(fragment: SettingsHostFragment, view: View) {
            // This entry opens UserManagementFragment, the same screen the user-management button
            // leads to.
            fragment.run { openFragment(UserManagementFragment()) }
        }

        @JvmStatic
        fun onLogoutClick(fragment: SettingsHostFragment, view: View): Unit = fragment.run {
            // Undoes what LoginDialog saves on a login, then asks for a password again, as
            // MainActivity does only while the user system is on.
            requireContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .remove("current_user")
                .putBoolean("is_logged_in", false)
                .apply()
            // The login dialog gets an empty callback, so nothing in this screen reacts after a
            // successful login.
            if (UserPrefs(requireContext()).isUserSystemEnabled()) LoginDialog.show(requireContext()) { }
        }
    }

    /**
     * Public so other screens can return this host to its list. When no child is open, the pop
     * does nothing and the visibility assignments only repeat the current state.
     */
    fun resetToMain() {
        // نظف الحالة الفعلية: أخرج كل الفراغمنت التابعة إن وجدت
        childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // عدل الرؤية مباشرة
        settingsContainer.visibility = View.GONE
        settingsList.visibility = View.VISIBLE
    }
}
