package app.quiz

import app.config.GameConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuizModelTest {

    @Test
    fun valuesOnlyRiseAndANotifiedChangeWaitsForSync() {
        val score = LongValue(5000)
        score.updateValue(3000, true)
        assertEquals(5000L, score.value)
        assertTrue(score.isSynced())

        // A value read back from the game service is taken without becoming unsynced
        score.updateValue(7000, false)
        assertEquals(7000L, score.value)
        assertTrue(score.isSynced())

        score.updateValue(8000, true)
        assertEquals(8000L, score.value)
        assertFalse(score.isSynced())
        score.markSynced()
        assertTrue(score.isSynced())

        val steps = IntValue(0)
        steps.increment()
        assertEquals(1, steps.value)
        assertFalse(steps.isSynced())

        val starter = BooleanValue(false)
        starter.updateLocalOnly(true)
        assertTrue(starter.isSynced())
        starter.update(true)
        assertFalse(starter.isSynced())
    }

    @Test
    fun questionTextIsSplitFromItsImageName() {
        val withImage = question("Which flag is this?#img:#flag_12.png")
        assertEquals("Which flag is this?", withImage.text)
        assertEquals("flag_12.png", withImage.imageName)

        val imageOnly = question("  #img:#flag_12.png")
        assertNull(imageOnly.text)
        assertEquals("flag_12.png", imageOnly.imageName)

        val textOnly = question("What is the capital of Peru?")
        assertEquals("What is the capital of Peru?", textOnly.text)
        assertNull(textOnly.imageName)
    }

    @Test
    fun shuffleCanPlaceTheTrueAnswerAtTheConfiguredIndex() {
        repeat(20) {
            val q = question("Q")
            q.shuffleAnswers(true)
            assertTrue(q.answers[GameConfig.trueAnswerIndex].isTrue)
            assertEquals(setOf(0, 1, 2, 3), q.answers.map { it.index }.toSet())
        }
    }

    private fun question(txt: String) = Question(1, 1, 1, 0, txt, mutableListOf(
        Answer(0, "A", false), Answer(1, "B", false), Answer(2, "C", true), Answer(3, "D", false)))
}
