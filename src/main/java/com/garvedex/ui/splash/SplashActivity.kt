/*
 * Gates app startup: it gets READ_PHONE_STATE, then runs environment and license checks, and
 * either closes the whole task with a toast or opens the main or activation screen. onCreate
 * either requests the permission or calls continueApp directly. The permission callback calls
 * continueApp on a grant and exits on a denial. continueApp posts runStartupChecks 200 ms later on
 * the main looper. The checks run in a fixed order and each failure returns early, so navigation
 * happens only when every earlier check passes.
 */
package com.garvedex.ui.splash

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.garvedex.R
import com.garvedex.security.AppSignatureVerifier
import com.garvedex.security.LicenseManager
import com.garvedex.security.RootChecker
import com.garvedex.security.SimFingerprint
import com.garvedex.ui.activation.ActivationActivity
import com.garvedex.ui.main.MainActivity

class SplashActivity : AppCompatActivity() {

    /**
     * Request code compared in onRequestPermissionsResult to pick out the answer to the request
     * made in onCreate.
     */
    private val PHONE_PERMISSION_CODE = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            // While the request is pending nothing else runs, and the checks start only from the
            // result callback.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                PHONE_PERMISSION_CODE
            )

        } else {
            continueApp()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PHONE_PERMISSION_CODE) {
            // An empty grantResults, as when the request is interrupted, is treated the same as a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                continueApp()
            } else {
                Toast.makeText(this, "لا يمكن تشغيل التطبيق بدون صلاحية الهاتف", Toast.LENGTH_LONG).show()
                // finishAffinity closes this activity and the activities below it in the task, not
                // only the splash.
                finishAffinity()
            }
        }
    }

    private fun continueApp() {
        // Posting to the main looper keeps runStartupChecks on the UI thread, and the 200 ms delay
        // lets the splash layout show first.
        Handler(Looper.getMainLooper()).postDelayed({
            runStartupChecks(this)
        }, 200)
    }

    private fun runStartupChecks(activity: SplashActivity) {

        // The debugger, root and signature checks run in that order, and the first one that fails
        // shows its message and stops.
        if (Debug.isDebuggerConnected()) {
            message(activity, "خطأ في بيئة التشغيل")
            return
        }
        if (RootChecker.isDeviceRooted()) {
            message(activity, "الجهاز غير مدعوم")
            return
        }
        if (!AppSignatureVerifier.isSignatureValid(activity)) {
            message(activity, "التطبيق معدل")
            return
        }

        // Any exception from the permission check or from SimFingerprint.generate takes the catch
        // path, which ends the app.
        try {
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // When the permission is missing here, it is requested again and the checks stop
                // without navigating.
                activity.requestPermissions(
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    1001
                )
                return
            }
            SimFingerprint.generate(activity)
        } catch (e: Exception) {
            Toast.makeText(activity, "يجب وجود شريحة سيريتل في الشريحة الأولى", Toast.LENGTH_LONG).show()
            activity.finishAffinity()
            return
        }

        if (LicenseManager.isLocked(activity)) {
            Toast.makeText(activity, "تم حظر هذا الجهاز نهائياً", Toast.LENGTH_LONG).show()
            activity.finishAffinity()
            return
        }

        val prefs = activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

        val trialCount = prefs.getInt("trial_count", 0)
        prefs.getBoolean("trial_mode", false)

        // Once trial_count reaches 10 (for example 10 or 12), trial_mode is forced to false; at 9
        // it keeps its stored value.
        if (trialCount >= 10) {
            prefs.edit().putBoolean("trial_mode", false).apply()
        }

        // validateOnLaunch picks the destination: true opens MainActivity and false opens
        // ActivationActivity.
        val nextScreen = if (LicenseManager.validateOnLaunch(activity)) {
            Intent(activity, MainActivity::class.java)
        } else {
            Intent(activity, ActivationActivity::class.java)
        }

        activity.startActivity(nextScreen)
        // Finishing the splash removes it from the back stack, so going back does not rerun the
        // checks.
        activity.finish()
    }

    /**
     * Shared failure path: it shows msg for a long duration, then closes every activity in the
     * task.
     */
    private fun message(activity: SplashActivity, msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
        activity.finishAffinity()
    }
}
