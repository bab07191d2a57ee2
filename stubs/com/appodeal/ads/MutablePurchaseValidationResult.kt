// Stand-in for the Appodeal SDK's purchase validation result holder: each service's answer, by service name.
package com.appodeal.ads

import com.appodeal.ads.modules.common.internal.service.InAppPurchaseValidationResult

class MutablePurchaseValidationResult {
    val results: MutableMap<String, InAppPurchaseValidationResult> = LinkedHashMap()
}
