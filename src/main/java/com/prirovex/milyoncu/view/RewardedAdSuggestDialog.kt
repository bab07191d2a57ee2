/*
 * Offers the player a rewarded ad for a help button, a second chance or a bonus, and lets them
 * turn the offer off for that kind. showSuggest reads a boolean preference under the suppression
 * type's prefKey: if it is set, it runs the matching ad action at once; otherwise it shows a
 * dialog built by newInstance. newInstance packs the text, type and help key into the fragment's
 * arguments, which onViewCreated reads back. The checkbox writes the same preference that
 * showSuggest checks, so ticking it skips this dialog on later calls.
 */
package com.prirovex.milyoncu.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.config.GameConfig
import app.config.GameConfig.RewardedAdSuppression
import app.ui.binding.RewardedAdSuggestDlgBinding
import app.viewmodel.MainViewModel
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

class RewardedAdSuggestDialog : DialogFragment() {

    private val viewModel: MainViewModel by activityViewModels()

    private var _binding: RewardedAdSuggestDlgBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DlgSample)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RewardedAdSuggestDlgBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is dropped to stop it holding the
        // destroyed view tree.
        this._binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val content: String? = this.arguments?.getString("content")

        // From Android 13 the typed getSerializable overload is used; older versions use the
        // untyped call with a safe cast, so a missing or mismatched value gives null.
        val suggestType: GameConfig.RewardedAdSuppression? = this.arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializable("suggestType", RewardedAdSuppression::class.java)
            else
                it.getSerializable("suggestType") as? RewardedAdSuppression
        }

        val keyBtnHelp: GameConfig.HelpTooltip? = this.arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializable("keyBtnHelp", GameConfig.HelpTooltip::class.java)
            else
                it.getSerializable("keyBtnHelp") as? GameConfig.HelpTooltip
        }

        // The transparent window background lets the layout's own background show, and outside
        // taps are ignored, so only the buttons or the back key close the dialog.
        dialog!!.window!!.attributes.windowAnimations = R.style.DlgSampleAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(false)

        dialog!!.setOnKeyListener { di, code, event -> onDialogKey(di, code, event) }

        binding.tvContent.text = content

        binding.btn1.setOnClickListener { onOkClick(it) }
        binding.btn2.setOnClickListener { onWatchAdClick(suggestType, keyBtnHelp, it) }
        // Each toggle stores the new state, so unticking writes false and turns the offer back on.
        binding.cbDontShow.setOnCheckedChangeListener { button, isChecked -> onPrefChanged(suggestType, button, isChecked) }


    }

    /**
     * dismissAllowingStateLoss can close the dialog after the host has saved its state, where
     * dismiss would throw.
     */
    fun dismissWithoutState() = this.dismissAllowingStateLoss()

    /*
    dialogKey
     */

    private fun onDialogKey(di: DialogInterface, code: Int, event: KeyEvent): Boolean {
        // Back is handled only on ACTION_DOWN, so one press closes the dialog once; other keys
        // return false and pass on.
        return when {
            event.action != KeyEvent.ACTION_DOWN -> false
            code == KeyEvent.KEYCODE_BACK -> {
                dismiss()
                true
            }

            else -> false
        }
    }

    /*
    Buttons
     */

    private fun onOkClick(v: View) {
        Log.i(
            GameConfig.logTag,
            "onWasNotOppened, inFragDlgRewardedAdSuggest btn1  activity = ${activity} ")

        dismiss()
    }

    private fun onWatchAdClick(suggestType: RewardedAdSuppression?, keyBtnHelp: GameConfig.HelpTooltip?, v: View) {
        // The dialog closes first, then the target is looked up by tag in the parent manager; if
        // it is absent or of another type, the safe cast gives null and nothing runs.
        dismiss()

        Log.i(
            GameConfig.logTag,
            "onWasNotOppened, inFragDlgRewardedAdSuggest  activity = ${activity} ")

        when(suggestType) {
            RewardedAdSuppression.HELP_BTNS -> {
                (parentFragmentManager.findFragmentByTag("FRAG_GAME") as? GameFragment)?.useHelpWithRewardedAd(keyBtnHelp!!)
            }
            RewardedAdSuppression.SECOND_CHANCE -> (parentFragmentManager.findFragmentByTag("FRAG_DLG_GAME") as? GameDialogFragment)?.showSecondChanceAd()
            RewardedAdSuppression.BONUS -> (parentFragmentManager.findFragmentByTag("FRAG_DLG_GAME") as? GameDialogFragment)?.showDoublePointsAd()
            else -> {}
        }
    }

    private fun onPrefChanged(
        suggestType: GameConfig.RewardedAdSuppression?,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // With no type there is no key, so nothing is stored.
        suggestType?.let {
            viewModel.preferences.edit()?.putBoolean(it.prefKey, isChecked)?.apply()
        }

    }

    /*
    Instance fabric
     */

    companion object {
        fun showSuggest(
            mainVModel: MainViewModel,
            activity: MainActivity?,
            content: String,
            suggestType: RewardedAdSuppression,
            keyBtnHelp: GameConfig.HelpTooltip? = null
        ) {

            // The default is false, so the dialog shows until the player ticks the checkbox; after
            // that the action runs directly through the activity's fragment manager.
            if (mainVModel.preferences.getBoolean(
                    suggestType.prefKey,
                    false
                )
            ) {
                when (suggestType) {
                    RewardedAdSuppression.HELP_BTNS -> (activity?.supportFragmentManager?.findFragmentByTag("FRAG_GAME") as GameFragment)
                        .useHelpWithRewardedAd(
                            keyBtnHelp!!
                        )

                    RewardedAdSuppression.SECOND_CHANCE -> (activity?.supportFragmentManager?.findFragmentByTag(
                        "FRAG_DLG_GAME"
                    ) as GameDialogFragment).showSecondChanceAd()

                    RewardedAdSuppression.BONUS -> (activity?.supportFragmentManager?.findFragmentByTag(
                        "FRAG_DLG_GAME"
                    ) as GameDialogFragment).showDoublePointsAd()
                    else -> {}
                }

            } else {
                // With a null activity nothing is shown.
                activity?.showDialog(
                    newInstance(content, suggestType, keyBtnHelp),
                    "FRAG_DLG_REWARDED_AD_SUGGEST"
                )
            }
        }

        fun newInstance(
            content: String,
            suggestType: RewardedAdSuppression,
            keyBtnHelp: GameConfig.HelpTooltip?,
        ): RewardedAdSuggestDialog {
            val fragment = RewardedAdSuggestDialog()

            // These keys must match the ones read in onViewCreated; keyBtnHelp may be null and is
            // only read on the HELP_BTNS path.
            val b = Bundle()
            b.putString("content", content)
            b.putSerializable("suggestType", suggestType)
            b.putSerializable("keyBtnHelp", keyBtnHelp)

            fragment.arguments = b
            return fragment
        }
    }
}
