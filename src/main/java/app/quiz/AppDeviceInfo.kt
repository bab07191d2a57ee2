package app.quiz

/**
 * AppDeviceInfo class representation.
 */
data class AppDeviceInfo(
    val appId: String,
    val appVersionName: String,
    val appVersionCode: Long,
    val androidApiLevel: Int,
    val devInfo: String)
