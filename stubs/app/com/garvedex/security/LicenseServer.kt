/*
 * STAND-IN, not the real thing. The maker's licence check (which activation code belongs to which
 * device code, and which devices are blocked) cannot be had. This stand-in accepts no activation
 * code at all and keeps no list of blocked devices. It is compiled with the app in place of the
 * maker's check.
 */
package com.garvedex.security

object LicenseServer {

    // Refuses every code: no code is ever valid for any device.
    fun verifyActivationCode(deviceCode: String, activationCode: String): Boolean = false

    // No device is on a block list, since this stand-in has none.
    fun isDeviceBlocked(deviceCode: String): Boolean = false
}
