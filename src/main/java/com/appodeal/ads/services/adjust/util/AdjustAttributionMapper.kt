/*
 * Converts an Adjust attribution into a map keyed by snake_case names, keeping only the fields
 * that hold a usable value.
 */
package com.appodeal.ads.services.adjust.util

import com.adjust.sdk.AdjustAttribution
import com.appodeal.ads.ext.filterNotNullValues

/**
 * takeUnless turns each unwanted value into null so the final filterNotNullValues call can drop
 * that entry; for example, an empty campaign leaves no "campaign" key.
 */
internal fun AdjustAttribution.attributionToMap() = mapOf<String, Any?>(
    "tracker_token" to trackerToken.takeUnless {
        it.isNullOrEmpty()
    },
    "tracker_name" to trackerName.takeUnless {
        it.isNullOrEmpty()
    },
    "network" to network.takeUnless {
        it.isNullOrEmpty()
    },
    "campaign" to campaign.takeUnless {
        it.isNullOrEmpty()
    },
    "adgroup" to adgroup.takeUnless {
        it.isNullOrEmpty()
    },
    "creative" to creative.takeUnless {
        it.isNullOrEmpty()
    },
    "click_label" to clickLabel.takeUnless {
        it.isNullOrEmpty()
    },
    "adid" to adid.takeUnless {
        it.isNullOrEmpty()
    },
    "cost_type" to costType.takeUnless {
        it.isNullOrEmpty()
    },
    "cost_amount" to costAmount.takeUnless {
        // costAmount is numeric, so NaN rather than emptiness marks it as absent, and a NaN amount
        // is dropped the same way an empty string is.
        it.isNaN()
    },
    "cost_currency" to costCurrency.takeUnless {
        it.isNullOrEmpty()
    },
    "fb_install_referrer" to fbInstallReferrer.takeUnless {
        it.isNullOrEmpty()
    },
).filterNotNullValues()
