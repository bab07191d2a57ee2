package com.appodeal.ads.services.adjust.util

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.Util

// Falls back to the attribution persisted by the Adjust SDK when none is available in memory.
internal fun loadAttribution(
    context: Context,
) = runCatching {
    // Any exception from either source, or null from both, becomes a failed Result instead of
    // being thrown to the caller.
    requireNotNull(
        Adjust.getAttribution() ?: Util.readObject(
            context,
            "AdjustAttribution",
            "Attribution",
            AdjustAttribution::class.java,
        ),
    )
}
