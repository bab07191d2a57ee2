package crypto

/**
 * Decoder of the app's hidden strings, made from a string key or from raw key bytes. Hidden strings
 * are not decoded here: decode refuses.
 */
class SimpleEncryptor private constructor(private val key: ByteArray) {

    fun decode(s: String): String =
        throw UnsupportedOperationException("Hidden strings are not decoded")

    companion object {
        fun newInstance(key: String) = SimpleEncryptor(key.toByteArray())

        fun of(key: ByteArray) = SimpleEncryptor(key)
    }
}
