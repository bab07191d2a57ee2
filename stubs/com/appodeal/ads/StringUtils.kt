// Stand-in for the Appodeal SDK's string helpers.
package com.appodeal.ads

object StringUtils {
    fun capitalize(value: String): String = value.replaceFirstChar { it.uppercaseChar() }
}
