package com.garvedex

import android.Manifest
import android.app.Activity
import android.content.pm.Signature
import android.os.Looper
import android.telephony.SubscriptionManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.garvedex.stubs.UssdStandIn
import com.garvedex.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import java.time.Duration

/** The part a phone plays for the app: SIMs, permissions, signing certificate, the operators. */
object Host {

    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    // The release signing certificate, whose SHA-256 AppSignatureVerifier keeps.
    val RELEASE_CERTIFICATE = "CERT".toByteArray()

    fun install(
        slot0: String? = "Syriatel",
        certificate: ByteArray = RELEASE_CERTIFICATE,
        permissions: Array<String> = arrayOf(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS
        )
    ) {
        val sims = listOfNotNull(
            slot0?.let { sim(1, 0, it, if (it == "Syriatel") "01" else "02") },
            sim(2, 1, "MTN", "02")
        )
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(sims)
        shadowOf(app).grantPermissions(*permissions)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature(certificate))
        UssdStandIn.install(app, 100000)
    }

    private fun sim(id: Int, slot: Int, carrier: String, mnc: String) = SubscriptionInfoBuilder.newBuilder()
        .setId(id).setSimSlotIndex(slot).setCarrierName(carrier).setDisplayName(carrier)
        .setMcc("417").setMnc(mnc).setIccId("89963$id").buildSubscriptionInfo()

    /** Launches the launcher activity, lets its delayed checks run and follows each activity it starts. */
    fun start(): Activity = follow(Robolectric.buildActivity(com.garvedex.ui.splash.SplashActivity::class.java).setup().get())

    fun follow(first: Activity): Activity {
        var activity = first
        while (true) {
            idle()
            val next = shadowOf(activity).nextStartedActivity ?: return activity
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
    }

    /** Starts the app, reaches the activation screen and opens MainActivity through the trial. */
    fun openMain(): MainActivity {
        install()
        val activation = start()
        activation.findViewById<View>(R.id.trialButton).performClick()
        return follow(activation) as MainActivity
    }

    /** Runs the main looper, giving work on background threads (Room, Dispatchers.IO) time to post back. */
    fun idle(time: Duration = Duration.ofSeconds(1)) {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(time.dividedBy(10))
            Thread.sleep(30)
        }
    }

    /** Lets the operators' answer to a USSD request arrive, after UssdStandIn's delay, and the app take it. */
    fun awaitReply() = idle(Duration.ofMillis(UssdStandIn.REPLY_DELAY_MILLIS + 1000))

    /** The texts shown on the screen, in view order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
