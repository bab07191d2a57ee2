/*
 * Builds a new price parser on each call; AdjustPurchasable calls it once, through lazy.
 */
package com.appodeal.ads.services.adjust.purchasable

import com.appodeal.ads.modules.common.internal.domain.ParsePriceUseCase

internal object PriceParserFactory : () -> ParsePriceUseCase {

    override operator fun invoke(): ParsePriceUseCase = ParsePriceUseCase()
}
