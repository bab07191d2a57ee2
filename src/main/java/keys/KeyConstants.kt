package keys

/**
 * Hidden bytes of the key machinery (the digest algorithm name). They are not part of this code.
 */
object KeyConstants {
    val sha1Bytes = ByteArray(0)
}
