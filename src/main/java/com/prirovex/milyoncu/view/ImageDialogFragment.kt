/*
 * Shows one image, loaded from a URI string, in a transparent dialog that closes on a tap on its
 * content, a tap outside, or a back key press. Callers build it through newInstance, which stores
 * the string under a key that onViewCreated reads back and hands to Glide. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.prirovex.milyoncu.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.ui.binding.ImageViewerDialogBinding
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

class ImageDialogFragment : DialogFragment() {

    private var _binding: ImageViewerDialogBinding? = null
    /**
     * Throws if read while _binding is null, that is, before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(strImageUrl: String): ImageDialogFragment {
            val fragment = ImageDialogFragment()
            val args = Bundle().apply {
                putString("strImageUrl", strImageUrl)
            }
            fragment.arguments = args
            return fragment
        }

        private fun onCloseClicked(fragment: ImageDialogFragment, view: View) {
            fragment.dismissDialog()
        }

        // Closes the dialog when the back key is pressed down
        private fun onBackKeyPressed(fragment: ImageDialogFragment, dialog: DialogInterface?, keyCode: Int, event: KeyEvent) : Boolean{
            // Acting only on the down event stops the matching up event from dismissing a second
            // time; other keys return false and go on to the dialog's default handling.
            return if (event.action  == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    fragment.dismissDialog()
                    true
                } else false
        }
    }

    fun dismissDialog() {
        // Allowing state loss keeps the dismiss from throwing when it runs after the host has
        // saved its state.
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DlgSample)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i("mah_ads_log", "FragDlgImgViewer Dlg Created ")
        _binding = ImageViewerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val strImageUrl = requireArguments().getString("strImageUrl")

        view.setOnClickListener { onCloseClicked(this, it) }

        dialog!!.window!!.attributes.windowAnimations = R.style.DlgSampleAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setOnKeyListener{ dialog, keyCode, event -> onBackKeyPressed(this, dialog, keyCode, event) }

        // Glide caches the image on disk for later openings, but skipMemoryCache keeps it out of
        // its memory cache.
        Glide.with(requireContext()).load(Uri.parse(strImageUrl)).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).centerCrop().into(binding.ivImage)
    }
}
