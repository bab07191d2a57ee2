package keys

/**
 * Derives the key of the question rows from the certificate digest and the package name. Hidden
 * strings are not decoded here: it refuses.
 */
object KeyDeriver {
    fun derive(digestHex: String, packageName: String): ByteArray? =
        throw UnsupportedOperationException("Hidden strings are not decoded")
}
