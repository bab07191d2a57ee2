// Stand-in for the Appodeal SDK's ad revenue record.
package com.appodeal.ads.revenue

data class RevenueInfo(val networkName: String, val adUnitName: String, val revenue: Double, val currency: String)
