/*
 * Verifies a purchase signature in two steps. First the Base64 licence key is parsed as an X.509
 * RSA public key. Then the signed data's bytes are checked against the Base64-decoded signature
 * with SHA1withRSA. A bad key throws IOException, while any other failure only yields false.
 */
package app.billing

import android.util.Base64
import java.io.IOException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks that a purchase's data was signed by Google Play with the app's licence key.
 */
object SignatureVerifier {
    private const val KEY_ALGORITHM = "RSA"
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

    /**
     * @param base64PublicKey the app's licence key from the Play Console, Base64-encoded
     * @throws IOException when the key can't be read
     */
    @Throws(IOException::class)
    fun verify(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // This check runs before the key is parsed, so an empty key returns false instead of
        // throwing.
        if (signedData.isEmpty() || base64PublicKey.isEmpty() || signature.isEmpty()) {
            return false
        }
        val key = generatePublicKey(base64PublicKey)
        return try {
            Signature.getInstance(SIGNATURE_ALGORITHM).run {
                initVerify(key)
                // Kotlin's toByteArray uses UTF-8, so the data must have been signed over its
                // UTF-8 bytes.
                update(signedData.toByteArray())
                verify(Base64.decode(signature, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            false
        }
    }

    @Throws(IOException::class)
    private fun generatePublicKey(encodedPublicKey: String): PublicKey = try {
        KeyFactory.getInstance(KEY_ALGORITHM)
            .generatePublic(X509EncodedKeySpec(Base64.decode(encodedPublicKey, Base64.DEFAULT)))
    } catch (e: Exception) {
        throw IOException("Invalid licence key", e)
    }
}
