// Stand-in for the Appodeal SDK's consent request result.
package com.appodeal.ads.regulator.data

import com.appodeal.consent.Consent

data class ConsentInfoResult(val consent: Consent, val shouldShow: Boolean)
