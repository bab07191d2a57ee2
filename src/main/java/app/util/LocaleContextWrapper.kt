/*
 * Builds a Context whose configuration uses the language and country held in the first two entries
 * of AdConfig.languageCodes, and also makes that locale the JVM default. On API 24 and up it
 * returns a new context created from the updated configuration. On older releases it rewrites the
 * existing resources' configuration in place and returns the same context.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build

import java.util.Locale

import app.config.AdConfig

object LocaleContextWrapper {
    /**
     * Throws NullPointerException when context is null, because of the !! assertion.
     */
    fun wrap(context: Context?): Context {
        return applyLocale(
            context!!,
            AdConfig.languageCodes[0],
            AdConfig.languageCodes[1]
        )
    }

    private fun applyLocale(
        context: Context,
        language: String,
        country: String
    ): Context {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            applyLocaleApi24(context, language, country)
        } else {
            applyLegacyLocale(context, language, country)
        }
    }

    private fun applyLocaleApi24(
        context: Context,
        language: String,
        country: String
    ): Context {

        val locale = Locale(language, country)
        // Changing the default also affects locale-dependent formatting elsewhere in the process.
        Locale.setDefault(locale)

        val config = context.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)

        return context.createConfigurationContext(config)
    }

    private fun applyLegacyLocale(
        context: Context,
        language: String,
        country: String
    ): Context {

        val locale = Locale(language, country)
        Locale.setDefault(locale)

        val res = context.resources
        val config: Configuration = res.configuration
        config.locale = locale
        config.setLayoutDirection(locale)
        res.updateConfiguration(config, res.displayMetrics)

        return context
    }
}
