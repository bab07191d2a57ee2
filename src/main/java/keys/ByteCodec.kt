package keys

/**
 * Turns the hidden bytes of the key machinery into strings and keys. Hidden strings are not
 * decoded here: every call refuses.
 */
object ByteCodec {
    private fun refuse(): Nothing = throw UnsupportedOperationException("Hidden strings are not decoded")

    fun stringOf(bytes: ByteArray): String = refuse()

    fun hexOf(bytes: ByteArray?): String = refuse()

    fun xor(bytes: ByteArray?, mask: IntArray): ByteArray = refuse()

    fun encrypt(bytes: ByteArray): ByteArray = refuse()
}
