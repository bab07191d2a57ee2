/*
 * Decrypts app data with a key derived from the package's first signing certificate and the
 * package name. The constructor hashes the signature, hex-encodes the digest and derives the
 * SimpleEncryptor key from it; decryptParts then decodes a string into exactly five fields. When
 * the first key fails, a second digest is made from the current one with the xor mask and
 * ByteCodec.encrypt, the encryptor is rebuilt and parsing is retried once. digest and encryptor
 * are mutable state shared by these steps.
 */
package app.config

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import crypto.SimpleEncryptor
import keys.ByteCodec
import keys.KeyConstants
import keys.KeyDeriver
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import logging.Logger

class DataDecryptor private constructor(private val appContext: Context) {
    // Mask mixed into the signature digest to derive the fallback key
    private val xorKey = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
    private var encryptor: SimpleEncryptor? = null
    private var digest: ByteArray? = null

    init {
        Log.d(GameConfig.instance.logTag, "initLocalEncryptor")

        try {
            val info = appContext.packageManager.getPackageInfo(appContext.packageName, PackageManager.GET_SIGNATURES)
            // Only the first signature is hashed; any setup failure is rethrown wrapped in a
            // RuntimeException, so construction fails outright.
            val signature = info.signatures!![0]
            val algoName = ByteCodec.stringOf(KeyConstants.sha1Bytes)
            digest = computeDigest(signature, algoName)
            setupEncryptor(digest)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    private fun computeDigest(signature: Signature, algoName: String): ByteArray? {
        var digest: ByteArray? = null
        try {
            val md = MessageDigest.getInstance(algoName)
            md.update(signature.toByteArray())

            digest = md.digest()
        } catch (noSuchAlgEx: NoSuchAlgorithmException) {
            // On a missing algorithm the stack trace is printed and null is returned in place of a
            // digest.
            noSuchAlgEx.printStackTrace()
        }

        return digest
    }

    private fun setupEncryptor(digest: ByteArray?) {
        try {
            val encryptorKeyBytes = KeyDeriver.derive(ByteCodec.hexOf(digest), appContext.packageName)
            this.encryptor = SimpleEncryptor.of(encryptorKeyBytes!!)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    private fun parseParts(keyString: String): Array<String>? {
        try {
            val decodedString =  encryptor!!.decode(keyString)
            // Fields are split on the literal "#-#" and trailing empty fields are dropped, so
            // "a#-#b#-#c#-#d#-#e#-#" counts as five; any other count returns null without logging.
            val parts = decodedString.split("#-#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size == 5) {
                return parts
            }
        } catch (e: Exception) {
            // Decode errors are recorded as non-fatal Crashlytics reports and turned into a null
            // result.
            FirebaseCrashlytics.getInstance().recordException(e)
            FirebaseCrashlytics.getInstance().log("Exception in parse: Look at Non-Fatal errors in Crashlitics. message = ${e.message}")
        }

        return null
    }

    fun decryptParts(encryptedData: String): Array<String> {
        var parts = parseParts(encryptedData)
        if (parts != null) {
            Log.i(GameConfig.instance.logTag, "De case = 1")
            return parts
        }
        // The new digest replaces the stored one, so later calls start from this key, and a later
        // failure derives yet another key from it.
        digest = ByteCodec.encrypt(ByteCodec.xor(digest, xorKey))
        setupEncryptor(digest)
        parts = parseParts(encryptedData)

        if (parts == null) {
            Logger.d(appContext, "No mached case")
            throw RuntimeException("Could not parse data. May be you have extractParts problem, Look log in Crashlitics exeption. Data = $encryptedData")
        }
        Logger.d(appContext, "All is ok, Second case")
        Log.i(GameConfig.instance.logTag, "De case = 2")

        return parts
    }

    companion object {
        fun create(context: Context): DataDecryptor {
            return DataDecryptor(context)
        }
    }
}
