package app.ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Every binding class inflates its layout and finds each view it looks up (the bind-only ones
 * through the layouts that include them), so a binding and its layout can't drift apart unseen.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val dir = File(GameDlgBinding::class.java.getResource("GameDlgBinding.class")!!.toURI()).parentFile
        val inflated = dir.list()!!.filter { it.endsWith("Binding.class") }.mapNotNull { file ->
            val binding = Class.forName("app.ui.binding." + file.removeSuffix(".class"))
            val methods = binding.methods.filter { it.name == "inflate" }
            methods.firstOrNull { it.parameterCount == 3 }?.invoke(null, inflater, FrameLayout(context), false)
                ?: methods.firstOrNull { it.parameterCount == 2 && it.parameterTypes[1] == ViewGroup::class.java }
                    ?.invoke(null, inflater, ConstraintLayout(context))
        }
        assertEquals(29, inflated.size)
    }
}
