package app.bytes

object StringBytes {
    // Each char is narrowed to its low byte, so only single-byte characters survive intact.
    fun concatToBytes(strings: Array<String>): ByteArray {
        // Sized by char count, which matches the byte count only because each char becomes exactly
        // one byte.
        val result = ByteArray(strings.sumOf { it.length })
        var resultIndex = 0
        strings.forEach {
            it.forEachIndexed { charIndex, char ->
                result[resultIndex++] = char.code.toByte()
            }
        }
        return result
    }
}
