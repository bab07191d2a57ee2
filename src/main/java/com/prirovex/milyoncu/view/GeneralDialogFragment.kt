package com.prirovex.milyoncu.view

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.ui.binding.GeneralDlgBinding
import app.ui.common.GeneralDialogType
import app.util.hide
import app.viewmodel.MainViewModel

/**
 * Title, text and one or two buttons. The second button only closes; the first one closes and
 * does what the dialog type asks (the sign-out type signs out of Google).
 */
class GeneralDialogFragment : BindingDialogFragment<GeneralDlgBinding>(GeneralDlgBinding::inflate) {

    private val viewModel: MainViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // The typed getSerializable exists from Android 13 on. Older versions need the untyped
        // call, and the safe cast yields null on a wrong type.
        val type: GeneralDialogType? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            args.getSerializable("dlgType", GeneralDialogType::class.java)
        else
            args.getSerializable("dlgType") as? GeneralDialogType

        binding.titleText.text = args.getString("title")
        binding.contentText.text = args.getString("content")
        binding.button1.text = args.getString("btn1")
        val btn2Txt = args.getString("btn2")
        // A null btn2 gives a one-button dialog.
        if (btn2Txt == null) binding.button2.hide() else binding.button2.text = btn2Txt

        binding.button1.setOnClickListener { onButton1Click(type) }
        binding.button2.setOnClickListener { dismiss() }
    }

    private fun onButton1Click(type: GeneralDialogType?) {
        // Only the sign-out type does anything besides closing.
        when (type) {
            GeneralDialogType.DLG_GENERAL_GOOGLE_SIGN_OUT -> viewModel.signOut()
            else -> {}
        }
        dismiss()
    }

    /**
     * Closes even after the host saved its state, where a plain dismiss would throw.
     */
    fun dismissSafely() = dismissAllowingStateLoss()

    companion object {
        // The values travel in a Bundle so they survive the fragment being recreated, and btn2 may
        // be null.
        fun create(title: String, content: String, btn1: String, btn2: String?, type: GeneralDialogType): GeneralDialogFragment {
            val fragment = GeneralDialogFragment()
            val b = Bundle()
            b.putString("title", title)
            b.putString("content", content)
            b.putString("btn1", btn1)
            b.putString("btn2", btn2)
            b.putSerializable("dlgType", type)
            fragment.arguments = b
            return fragment
        }
    }
}
