package com.garvedex.utils

/**
 * Auto-detects Syriatel vs MTN from phone number prefix.
 */
object OperatorDetector {

    // Operator constants
    const val SYRIATEL = "Syriatel"
    const val MTN = "MTN"
    const val MTN_ADSL = "MTN_ADSL"
    const val UNKNOWN = "Unknown"

    /**
     * Detect operator from phone number.
     *
     * Syriatel indicators:
     *   - 10-digit and starts with 098, 099, 093
     *   - 8-digit (no area code)
     *
     * MTN indicators:
     *   - 10-digit and starts with 094, 095, 096
     *
     * MTN ADSL indicators:
     *   - Starts with 0 but not a 9-series number (e.g., 0111234567)
     */
    fun detectOperator(phoneNumber: String): String {
        // Non-digits are dropped first, so "098-123-4567" becomes "0981234567" (Syriatel). "+963
        // 98..." keeps 963 and ends up Unknown.
        val clean = phoneNumber.replace(Regex("[^0-9]"), "")

        // Branch order matters. "01234567" has 8 digits and no 09 prefix, so it is Syriatel before
        // the ADSL rule is reached.
        return when {
            // Syriatel mobile
            (clean.length == 10 && (clean.startsWith("098") || clean.startsWith("099") || clean.startsWith("093")))
                    || (clean.length == 8 && !clean.startsWith("09")) -> SYRIATEL

            // MTN mobile
            clean.length == 10 && (clean.startsWith("094") || clean.startsWith("095") || clean.startsWith("096")) -> MTN

            // MTN ADSL (landline starting with 0 but not 09)
            clean.startsWith("0") && clean.length >= 3 && clean[1] != '9' -> MTN_ADSL

            else -> UNKNOWN
        }
    }
}
