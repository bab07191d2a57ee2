package app.quiz

/**
 * App Answer representation data type.
 */
data class Answer(
    val index: Int,
    val answerTxt: String?,
    val isTrue: Boolean)
