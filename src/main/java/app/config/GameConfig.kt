package app.config

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

/**
 * Shared settings of the game: log tags, preference keys, message timing, game constants.
 */
object GameConfig {
    /**
     * Returns the object itself, for callers written against an instance.
     */
    val instance: GameConfig get() = this

    // Log tags
    const val logTag = "MainLog"
    const val logTagGglGame = "GglGameLog"
    const val logTagQuestion = "QuestionLog"
    const val signInLogTag = "SignInLog"
    fun tagMain() = logTag
    fun tagGame() = "GameLog"
    fun tagTime() = "TimeLog"

    // Preference keys
    const val outboxKeyPrefix = "PREF_ACCOMPLISHMENTS_OUTBOX"
    /**
     * These strings are stored key names; changing one loses the value saved under the old name.
     */
    const val launchCountKey = "PREF_KEY_LAUNCH_COUNT"
    const val soundKey = "PREF_KEY_SOUND_EFFECTS_ENABLED"
    const val musicKey = "PREF_KEY_MUSIC_ENABLED"
    const val lastSignedUserIdKey = "PREF_KEY_LAST_SIGNED_USER_ID"
    const val lastSignedUserRecordScoreKey = "PREF_KEY_LAST_SIGNED_USER_RECORD_SCORE"
    const val rateRequestCountKey = "PREF_KEY_RATE_REQUEST_NUMBER"
    const val rateDialogActedKey = "PREF_KEY_RATE_DLG_ACTION_ACTED"
    const val helpInfoOpenedKey = "PREF_KEY_HELP_INFO_DLG_WAS_OPENED"
    fun prefSignInReminderCounter() = "PREF_KEY_SIGN_IN_REMINDER_COUNTER"

    // How long a message stays on screen, in milliseconds
    const val timeoutMin = 2000
    const val timeoutShort = 3000
    const val timeoutMedium = 4000
    const val timeoutLong = 6000
    /**
     * A sent question's confirmation stays 4 seconds.
     */
    const val QUESTION_SENT_OK_MESSAGE_SHOW_TIME = timeoutMedium

    // Message styles, given as the time the message stays
    fun messageStyleInfo() = timeoutShort
    /**
     * The styles differ only in duration: info 3 s, warning 4 s, error 6 s.
     */
    fun messageStyleWarning() = timeoutMedium
    fun messageStyleError() = timeoutLong

    /** Questions in one game (the prize ladder has one level more: the start at 0). */
    const val questionCount = 16

    /** Index the true answer is moved to when answers are shuffled with placeTrueAnswer. */
    const val trueAnswerIndex = 0

    /** Prize shown on the test mode win screen: the top of the ladder. */
    const val prizeValue = "1000000"

    /** Uses of each lifeline at the start of a game: 2 uses it at once, 1 asks for a rewarded ad. */
    fun defaultHelpCount() = 2

    // Demo (test) mode shows a fixed level and the true answer at a fixed place
    fun demoLevelIndex() = 10
    /**
     * Demo mode puts the true answer at index 0, where placeTrueAnswer puts it.
     */
    fun demoCorrectAnswerIndex() = trueAnswerIndex

    enum class SoundEffect(val resId: Int) {
        ANSWER_SELECT(R.raw.answer_select),
        ANSWER_CORRECT(R.raw.answer_correct),
        ANSWER_WRONG(R.raw.answer_wrong),
        WIN_FINAL_FANFARE(R.raw.win_final_fanfare),
        WIN_UNLOST_FANFARE(R.raw.win_unlost_fanfare),
        USE_HELP(R.raw.use_help)
    }

    enum class HelpTooltip {
        REFRESH, FIFTY_FIFTY, EYE_SHOW, GENIUS, TWO_ATTEMPTS
    }

    /** Places that offer a rewarded ad; [prefKey] keeps the player's "don't suggest again". */
    enum class RewardedAdSuppression(val prefKey: String) {
        /**
         * Stored key names; renaming one brings back a suggestion the player turned off.
         */
        HELP_BTNS("PREF_KEY_REWARDED_AD_SUGGEST_HELP_BTNS"),
        SECOND_CHANCE("PREF_KEY_REWARDED_AD_SUGGEST_SECOND_CHANCE"),
        BONUS("PREF_KEY_REWARDED_AD_SUGGEST_BONUS")
    }
}
