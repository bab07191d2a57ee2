/*
 * Holds one game session's state and gives it to the UI in two ways: as one-shot events on a
 * SharedFlow and as lasting LiveData values. Event methods emit from viewModelScope into a flow
 * with no replay or buffer, so an event sent while nothing collects is lost. reset runs from init
 * and from restartGame; it zeroes the index and score, posts defaults and builds a new
 * ProgressBarController bound to this ViewModel. The level table and the when-ranges turn a
 * question index into a level, a checkpoint and a time limit. The one-line functions near the end
 * give the game screen access to the same fields.
 */
package app.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.state.AnswerState
import app.config.DefaultLimits
import app.config.GamePreferences
import app.config.QuestionLoader
import app.config.GameConfig as Tags
import app.progress.ProgressBarController
import app.quiz.Level
import app.quiz.Question
import app.config.QuestionExcluder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class GameViewModel(application: Application) : AndroidViewModel(application) {

    // 🔹 Event kanalı (ViewModel → UI)
    private val uiEvents = MutableSharedFlow<GameUiState>()

    // 🔹 UI tarafı sadece state gözlesin
    val uiState: SharedFlow<GameUiState> =
        uiEvents.asSharedFlow()


    /**
     * Sealed, so a when over collected events can cover every case without an else branch.
     */
    sealed interface GameUiState

    data class GameUiStateRefreshCurrentQuestion(
        val startProgressImmediately: Boolean
    ) : GameUiState

    data class GameUiStateBackArrowVisibility(
        val isVisible: Boolean
    ) : GameUiState

    object GameUiStateResume : GameUiState
    object GameUiStateResumeProgressBarOnly  : GameUiState
    object GameUiStateStart : GameUiState


    fun startRefreshCurrentQuestion(startProgressImmediately: Boolean) {
        viewModelScope.launch {
            uiEvents.emit(
                GameUiStateRefreshCurrentQuestion(startProgressImmediately)
            )
        }
    }

    fun emitBackArrowVisibility(isVisible: Boolean) {
        viewModelScope.launch {
            uiEvents.emit(
                GameUiStateBackArrowVisibility(isVisible)
            )
        }
    }

    fun launchResumeState() =
        viewModelScope.launch {
            uiEvents.emit(GameUiStateResume)
        }

    fun launchResumeProgressBarOnlyState() =
        viewModelScope.launch {
            uiEvents.emit(GameUiStateResumeProgressBarOnly)
        }

    fun launchStartState() =
        viewModelScope.launch {
            uiEvents.emit(GameUiStateStart)
        }

    /**
     * Also read and written as the level by currentLevel and setCurrentLevel, and it picks the
     * time limit in updateProgressBar.
     */
    var questionIndex: Int = 0
    var score: Int = 0
    /**
     * Assigned in reset, which init calls, so it is set before any method can use it; each reset
     * swaps in a new instance.
     */
    lateinit var progressBarController: ProgressBarController
    /**
     * Written only through setGameActive, as the inverse of its argument;
     * shouldStartProgressOnResume returns the inverse again.
     */
    var paused: Boolean = false

    // Başlangıçta ve her sıfırlamada true olur
    var freshStart: Boolean = true

    var answerable: Boolean = true

    var loader: QuestionLoader? = null
    var lifelineAvailable = true

    val progressLive = MutableLiveData<Int>()
    val correctAnswerLive = MutableLiveData<Int>()
    val timerLive = MutableLiveData<Int>()
    val hintLive = MutableLiveData<Int>()
    val currentQuestionLive = MutableLiveData<Question?>()
    var progressBarPauseEnabledLive: MutableLiveData<Boolean> = MutableLiveData()
    var progressVisibilityLive = MutableLiveData<Boolean>()

    /**
     * One entry per answer option, with keys 0 to 3; postAnswerState uses !!, so any other index
     * throws NullPointerException.
     */
    val answerLiveMap: Map<Int, MutableLiveData<AnswerState>> = mapOf(
        0 to MutableLiveData(),
        1 to MutableLiveData(),
        2 to MutableLiveData(),
        3 to MutableLiveData()
    )

    /**
     * Only TWO_ATTEMPTS starts with a value (false); the other entries stay empty until something
     * is posted to them.
     */
    val lifelineLiveMap: Map<Tags.HelpTooltip, MutableLiveData<Boolean>> = mapOf(
        Tags.HelpTooltip.REFRESH to MutableLiveData(),
        Tags.HelpTooltip.FIFTY_FIFTY to MutableLiveData(),
        Tags.HelpTooltip.EYE_SHOW to MutableLiveData(),
        Tags.HelpTooltip.GENIUS to MutableLiveData(),
        Tags.HelpTooltip.TWO_ATTEMPTS to MutableLiveData(false)
    )

    val prefs = GamePreferences(getApplication<Application>())

    /**
     * Seventeen levels, each at the list position equal to its first argument, so levels[i] and
     * getLevelAt(i) work for i in 0..16.
     */
    val levels = listOf(
        Level(0, 0, 1, false),
        Level(1, 1000, 1, false),
        Level(2, 3000, 1, false),
        Level(3, 4000, 1, false),
        Level(4, 7000, 1, true),
        Level(5, 10000, 1, false),
        Level(6, 20000, 1, false),
        Level(7, 25000, 1, false),
        Level(8, 50000, 1, true),
        Level(9, 100000, 1, false),
        Level(10, 150000, 1, false),
        Level(11, 200000, 1, false),
        Level(12, 350000, 1, true),
        Level(13, 450000, 1, false),
        Level(14, 600000, 1, false),
        Level(15, 750000, 1, false),
        Level(16, 1000000, 1, false),
    )

    /**
     * Rounds a level down to the start of its group of four: 6 gives 4, 11 gives 8, 15 gives 12,
     * and 16 or more gives 16; negatives give 0.
     */
    private fun getCheckpointIndex(levelIndex: Int): Int = when {
        levelIndex <= 3 -> 0
        levelIndex <= 7 -> 4
        levelIndex <= 11 -> 8
        levelIndex <= 15 -> 12
        else -> 16 // Final

    }

    /**
     * getCheckpointIndex only returns 0, 4, 8, 12 or 16, so this lookup stays inside the 17-entry
     * list.
     */
    fun getCheckpointLevel(levelIndex: Int): Level {
        return levels[getCheckpointIndex(levelIndex)]
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0..16.
     */
    fun getLevelAt(index: Int) = levels[index]

    init {
        Log.d(Tags.logTag, "Game frag, ViewModel: init GameViewModel")
        reset()
    }

    override fun onCleared() {
        super.onCleared()
        Log.d(Tags.logTag, "Game frag, ViewModel: onCleared GameViewModel")
    }

    /**
     * postValue delivers later on the main thread, while progressLive is set at once with
     * setValue, which LiveData allows only on the main thread; so progress reads 0 before the
     * posted defaults arrive. Answer states, lifeline maps, paused and the private screen values
     * are left untouched.
     */
    fun reset() {
        Log.d(Tags.logTag, " Game frag,  ViewModel: reset GameViewModel")
        questionIndex = 0
        score = 0
        progressBarPauseEnabledLive.postValue(false)
        progressVisibilityLive.postValue(true)
        answerable = true
        currentQuestionLive.postValue(null)
        loader = null
        lifelineAvailable = true
        progressBarController = ProgressBarController(this)
        progressLive.value = 0
        freshStart = true
    }

    /**
     * Questions 0 to 4 use progressLimits[0], 5 to 9 use [1], and 10 upward use [2], since the
     * last two branches return the same value; for example, 7 gives progressLimits[1].
     */
    fun getTimeLimit(questionIndex: Int): Int {
        return when {
            questionIndex <= 4 -> DefaultLimits.progressLimits[0]
            questionIndex <= 9 -> DefaultLimits.progressLimits[1]
            questionIndex <= 14 -> DefaultLimits.progressLimits[2]
            else -> DefaultLimits.progressLimits[2]
        }
    }

    fun updateProgressBar() {
        progressBarController.start(getTimeLimit(questionIndex))
    }

    fun postAnswerState(index: Int, answerState: AnswerState) {
        Log.i(Tags.logTag, "Set_ Answers -2, index = $index")
        answerLiveMap[index]!!.postValue(answerState)
    }

    /**
     * Shows the animated state first, then after 900 ms on the main looper replaces it with plain
     * CORRECT.
     */
    fun postCorrectWithAnimation(index: Int) {
        postAnswerState(index, AnswerState.CORRECT_WITH_ANIMATION)
        Handler(Looper.getMainLooper()).postDelayed(
            { postAnswerState(index, AnswerState.CORRECT) },
            900
        )
    }

    fun pauseProgressBar() {
        Log.i(Tags.logTag, "Game frag pauseProgressBar() method")

        progressBarController.pause()
    }

    fun endProgressBar() {
        Log.i(Tags.logTag, "Game frag endProgressBar() method")
        progressBarController.end()
    }

    // The game screen's view of this state.
    private val helpCountLiveMap = Tags.HelpTooltip.values().associateWith { MutableLiveData<Int>() }
    private val answersEnabledLive = MutableLiveData(false)
    private val currentPointsLive = MutableLiveData<String>()
    private val nextPointsLive = MutableLiveData<String>()
    private val levelIndexLive = MutableLiveData<Int>()
    private var menuOpen = false

    fun answerStates() = answerLiveMap
    fun setAnswerState(index: Int, answerState: AnswerState) = postAnswerState(index, answerState)
    fun showCorrectAnswer(index: Int) = postCorrectWithAnimation(index)
    /**
     * !! throws if no index has been set yet; because setCorrectAnswerIndex posts, a read right
     * after it still returns the old value.
     */
    fun correctAnswerIndex(): Int = correctAnswerLive.value!!
    fun setCorrectAnswerIndex(index: Int) = correctAnswerLive.postValue(index)
    fun answersEnabled() = answersEnabledLive
    fun helpCounts() = helpCountLiveMap
    fun twoAttemptsSelected() = lifelineLiveMap[Tags.HelpTooltip.TWO_ATTEMPTS]!!
    fun registerCorrectAnswer() { score++ }
    fun currentLevel() = questionIndex
    fun setCurrentLevel(index: Int) { questionIndex = index }
    fun levels() = levels
    fun currentPoints() = currentPointsLive
    fun nextPoints() = nextPointsLive
    fun levelIndex() = levelIndexLive
    fun question() = currentQuestionLive
    fun isMenuOpen() = menuOpen
    fun setMenuOpen(open: Boolean) { menuOpen = open }
    fun isNewGame() = freshStart
    fun setNewGame(newGame: Boolean) { freshStart = newGame }
    /**
     * Inverted: setGameActive(false) sets paused, after which shouldStartProgressOnResume returns
     * false.
     */
    fun setGameActive(active: Boolean) { paused = !active }
    fun shouldStartProgressOnResume() = !paused
    fun timer() = progressBarController
    fun pauseTimer() = pauseProgressBar()
    fun progress() = progressLive
    fun levelDuration(levelIndex: Int) = getTimeLimit(levelIndex)
    fun questionLoader() = loader
    fun setQuestionLoader(loader: QuestionLoader) { this.loader = loader }
    fun questionSource() = QuestionExcluder(prefs)

    /**
     * The running controller is ended first because reset replaces it, and the old instance cannot
     * be reached from here afterwards.
     */
    fun restartGame() {

        endProgressBar()
        reset() // Oyun state'ini sıfırla
    }

}
