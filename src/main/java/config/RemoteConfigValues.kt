package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

const val KEY_CONTACT_EMAIL = "contact_email"

/** The address users write to (default in RemoteDefaults). */
fun FirebaseRemoteConfig.contactEmail(): String = getString(KEY_CONTACT_EMAIL)
