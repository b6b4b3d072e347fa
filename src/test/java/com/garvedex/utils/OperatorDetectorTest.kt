/*
 * Maps sample numbers through OperatorDetector.detectOperator and compares each result with the
 * name at the same index.
 */
package com.garvedex.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class OperatorDetectorTest {

    @Test
    fun eachPrefixKindIsItsOperator() {
        // Eight digits and the dashed form both count as Syriatel. The 011 prefix is MTN_ADSL, and
        // "+963 944123456" is Unknown.
        val numbers = listOf("0933123456", "0981234567", "0991234567", "12345678", "098-123-4567",
            "0944123456", "0951234567", "0961234567", "0113456789", "011", "09123456", "0912345678", "+963 944123456", "12")
        assertEquals(
            listOf("Syriatel", "Syriatel", "Syriatel", "Syriatel", "Syriatel", "MTN", "MTN", "MTN", "MTN_ADSL", "MTN_ADSL",
                "Unknown", "Unknown", "Unknown", "Unknown"),
            numbers.map { OperatorDetector.detectOperator(it) }
        )
    }
}
