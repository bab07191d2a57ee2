/*
 * rating holds the chosen star count, 0 until a star is tapped. setRating redraws the stars and
 * the message groups from it, and onSubmitClick acts on it.
 */
package com.prirovex.milyoncu.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.config.GameConfig
import app.ui.binding.RateDlgBinding
import app.util.hide
import app.util.show
import app.viewmodel.MainViewModel

/**
 * Five stars. Four or five stars lead to the store page; fewer ask for a message, which is sent
 * like the other feedback. Either way the player has acted and MainActivity.requestRateIfNeeded
 * asks no more; "later" keeps the schedule.
 */
class RateDialogFragment : BindingDialogFragment<RateDlgBinding>(RateDlgBinding::inflate) {

    private val viewModel: MainViewModel by activityViewModels()

    /**
     * A plain field, not kept in saved state: a recreated dialog starts again with no stars.
     */
    private var rating = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Star i, counted from 0, sets a rating of i + 1; for example, the third star gives 3.
        stars().forEachIndexed { i, star -> star.setOnClickListener { setRating(i + 1) } }
        setRating(rating)
        binding.btnLater.setOnClickListener { dismiss() }
        binding.btnSubmit.setOnClickListener { onSubmitClick() }
    }

    private fun stars() = listOf(binding.btnStar1, binding.btnStar2, binding.btnStar3, binding.btnStar4, binding.btnStar5)

    private fun setRating(stars: Int) {
        rating = stars
        // Stars up to the rating are opaque and the rest sit at 0.3 alpha; a rating of 2 lights
        // stars 1 and 2.
        stars().forEachIndexed { i, star -> star.alpha = if (i < stars) 1f else 0.3f }
        if (stars == 0) binding.groupSmile.hide() else binding.groupSmile.show()
        if (stars >= 4) binding.tvMessageForPlayStore.show() else binding.tvMessageForPlayStore.hide()
        if (stars in 1..3) binding.groupEtYourMessage.show() else binding.groupEtYourMessage.hide()
    }

    private fun onSubmitClick() {
        // Submit with no star chosen does nothing and keeps the dialog open.
        if (rating == 0) return
        viewModel.preferences.edit().putBoolean(GameConfig.rateDialogActedKey, true).apply()
        if (rating >= 4) {
            (activity as? MainActivity)?.openStorePage()
        } else if (!binding.etYourMessage.text.isNullOrBlank()) {
            viewModel.sendFeedbackEmail(
                "RateMessage - app_id:${viewModel.packageName}",
                "rating = $rating,\nmessage = \"${binding.etYourMessage.text}\""
            )
        }
        dismiss()
    }

    companion object {
        fun create() = RateDialogFragment()
    }
}
