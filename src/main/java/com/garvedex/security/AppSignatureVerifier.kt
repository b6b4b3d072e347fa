package com.garvedex.security

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager

import java.security.MessageDigest

/**
 * Compares the SHA-256 digest of the app's signing certificate with the digest of the release
 * certificate kept here. A package without a certificate, or with another one, is not valid.
 */
object AppSignatureVerifier {

    // SHA-256 of the release signing certificate.
    private const val RELEASE_CERT_SHA256 =
        "fc3c8e63b513125abcbc527c9b18c1a1dad76f87d03b127609a89603d5d0c5c1"

    @Suppress("DEPRECATION")
    @SuppressLint("PackageManagerGetSignatures")
    fun isSignatureValid(context: Context): Boolean {
        val signatures = try {
            context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                .signatures
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return signatures?.any { sha256(it.toByteArray()) == RELEASE_CERT_SHA256 } == true
    }

    private fun sha256(bytes: ByteArray): String {
        return MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
