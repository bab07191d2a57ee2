package ads

/** Why a rewarded video did not open. */
enum class RewardAction {
    /**
     * No video was available, or one was but showing it failed.
     */
    THERE_IS_NOT_ONE_AVAILABLE, FAILED_TO_SHOW
}
