package app.quiz

import app.config.GameConfig
import java.util.Random

/**
 * App Level Question representation data type.
 */
data class Question(val id: Int,
                    val levelInDB: Int,
                    val catId: Int,
                    val type: Int,
                    val questionTxt: String,
                    val answers: MutableList<Answer>) {
    private var parsed = false
    var text: String? = null
        get() { parseImageSpec(); return field }
        private set
    var imageName: String? = null
        get() { parseImageSpec(); return field }
        private set

    /**
     * Runs once, on first read of text or imageName; later calls return early.
     */
    private fun parseImageSpec() {
        if (parsed) return
        parsed = true
        if (questionTxt.contains("#img:#")) {
            // Text is everything before the first "#img:#", the image name everything after it.
            text = questionTxt.substring(0, questionTxt.indexOf("#img:#"))
            imageName = questionTxt.substring(questionTxt.indexOf("#img:#") + "#img:#".length)
        } else {
            text = questionTxt
        }
        // blank parts become null
        text?.let {
            // Whitespace-only or empty parts become null, so "#img:#a.png" yields null text.
            if (it.trim { c -> c <= ' ' }.isEmpty()) text = null
        }
        imageName?.let {
            if (it.trim { c -> c <= ' ' }.isEmpty()) imageName = null
        }
    }

    /**
     * Shuffle answers for level data
     * @param placeTrueAnswer if true
     *  true answer will be placed into which place dependent on [GameConfig.trueAnswerIndex]
     */
    fun shuffleAnswers(placeTrueAnswer: Boolean) {
        val rnd = Random()
        // Fisher–Yates shuffle: each position i swaps with a random index in 0..i.
        for (i in answers.size - 1 downTo 1) {
            val index = rnd.nextInt(i + 1)
            val a = answers[index]
            answers[index] = answers[i]
            answers[i] = a
        }
        if (placeTrueAnswer)
            for ((index, answer) in answers.withIndex()) {
                if (answer.isTrue) {
                    // Each true answer is swapped into index GameConfig.trueAnswerIndex, so that
                    // index must be below answers.size.
                    val t = answers[GameConfig.trueAnswerIndex]
                    answers[GameConfig.trueAnswerIndex] = answer
                    answers[index] = t
                }
            }
    }
}
