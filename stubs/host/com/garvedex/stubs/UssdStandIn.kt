// Stand-in for the mobile operators' USSD service, which cannot be had off a phone network.
// Not part of the app: the start example and the tests install it in place of each SIM's
// TelephonyManager. It answers each request from the request itself and the SIM's own balances,
// as a network does: after a delay, on the handler's looper.
package com.garvedex.stubs

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import org.robolectric.Shadows.shadowOf

class UssdStandIn(context: Context, subId: Int, private val startBalance: Long) :
    TelephonyManager(context, subId) {

    // This SIM's "balance", "cash" and "bill" accounts.
    private val balances = mutableMapOf<String, Long>()

    override fun sendUssdRequest(ussdRequest: String, callback: TelephonyManager.UssdResponseCallback, handler: Handler?) {
        val reply = answer(ussdRequest)
        Handler(handler?.looper ?: Looper.getMainLooper()).postDelayed({
            if (reply != null) {
                callback.onReceiveUssdResponse(this, ussdRequest, reply)
            } else {
                callback.onReceiveUssdResponseFailed(this, ussdRequest, TelephonyManager.USSD_RETURN_FAILURE)
            }
        }, REPLY_DELAY_MILLIS)
    }

    // The operators' codes as the app's default formulas build them; any other code fails.
    private fun answer(request: String): String? {
        val f = request.removePrefix("*").removeSuffix("#").split("*")
        return when {
            // Syriatel: *150*1*S*1*U*N*N# balance, *150*10*S*1*U*N*N# cash, *150*1*S*5*U*N*N# bill
            f.size == 7 && f[0] == "150" && f[5] == f[6] -> when (f[1] + "/" + f[3]) {
                "1/1" -> transfer("balance", f[4], f[5])
                "10/1" -> transfer("cash", f[4], f[5])
                "1/5" -> transfer("bill", f[4], f[5])
                else -> null
            }
            // Syriatel: *150*2*C*S*1# balance, *3# cash, *5# bill
            f.size == 5 && f[0] == "150" && f[1] == "2" -> when (f[4]) {
                "1" -> "رصيدك ${balance("balance")} ل.س"
                "3" -> "رصيدك ${balance("cash")} ل.س"
                "5" -> "رصيدك ${balance("bill")} ل.س"
                else -> null
            }
            // Syriatel: *150*4*C*S*NEW*NEW# changes the secret code
            f.size == 6 && f[0] == "150" && f[1] == "4" && f[4] == f[5] -> "تم تغيير الرمز السري بنجاح"
            // MTN: *150*S*N*U# balance, *154*S*N*U# bill, *160*C*963N*U# ADSL bill
            f.size == 4 && f[0] == "150" -> transfer("balance", f[3], f[2])
            f.size == 4 && (f[0] == "154" || f[0] == "160") -> transfer("bill", f[3], f[2])
            // MTN: *151*1*0000*N*U# cash
            f.size == 5 && f[0] == "151" && f[1] == "1" -> transfer("cash", f[4], f[3])
            // MTN: *155*1# prepaid and postpaid balances, *151*3# cash
            request == "*155*1#" ->
                "رصيدك مسبق الدفع: ${balance("balance")} NSYP\nرصيدك اللاحق الدفع: ${balance("bill")} NSYP"
            request == "*151*3#" -> "رصيدك ${balance("cash")} ل.س"
            else -> null
        }
    }

    private fun balance(account: String): Long = balances.getOrPut(account) { startBalance }

    private fun transfer(account: String, amount: String, number: String): String? {
        val value = amount.toLongOrNull() ?: return null
        val left = balance(account) - value
        balances[account] = left
        return "تم تحويل $value إلى الرقم $number بنجاح، المتبقي $left"
    }

    companion object {
        /** How long the network takes to answer a request. */
        const val REPLY_DELAY_MILLIS = 2000L

        /** Puts a stand-in behind createForSubscriptionId for every active SIM subscription. */
        fun install(context: Context, startBalance: Long) {
            val telephonyManager = context.getSystemService(TelephonyManager::class.java)
            val subscriptions = context.getSystemService(SubscriptionManager::class.java).activeSubscriptionInfoList
            subscriptions?.forEach {
                shadowOf(telephonyManager).setTelephonyManagerForSubscriptionId(
                    it.subscriptionId,
                    UssdStandIn(context, it.subscriptionId, startBalance)
                )
            }
        }
    }
}
