package app.config

/**
 * SMTP settings of the feedback mail, kept as hidden (encoded) strings. Hidden strings are not
 * part of this code: the values are left empty, and decoding them refuses.
 */
object SmtpSettings {
    /**
     * Constants, so each value is inlined into its callers at compile time.
     */
    const val senderEmail = ""
    const val senderPassword = ""
    const val receiverEmail = ""
    const val smtpHost = ""
}
