package com.garvedex.security

import android.os.Build

import java.io.File

/**
 * A device counts as rooted when its build is signed with test keys or an su binary or the
 * Superuser app is found in one of the usual places.
 */
object RootChecker {

    private val ROOT_PATHS = arrayOf(
        "/system/bin/su",
        "/system/xbin/su",
        "/sbin/su",
        "/su/bin/su",
        "/system/app/Superuser.apk"
    )

    fun isDeviceRooted(): Boolean {
        return Build.TAGS?.contains("test-keys") == true || ROOT_PATHS.any { File(it).exists() }
    }
}
