// Stand-in for the Appodeal SDK's price parser: reads a store price string such as "$4.99" or "4,99 €".
package com.appodeal.ads.modules.common.internal.domain

class ParsePriceUseCase {
    operator fun invoke(price: String?, currency: String?): Double? =
        price?.filter { it.isDigit() || it == '.' || it == ',' }?.replace(',', '.')?.toDoubleOrNull()
}
