package app.event

/**
 * Request to write a feedback mail to [email].
 */
class FeedbackEvent(val email: String)
