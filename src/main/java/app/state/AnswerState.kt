package app.state

/**
 * State of one answer button.
 */
enum class AnswerState {
    SIMPLE, SELECTED, CORRECT, CORRECT_WITH_ANIMATION, WRONG, DISABLED, INVISIBLE, GONE_ISNOT_EXIST
}
