/*
 * Loads a URL from resources into a WebView and, once loading ends, shows either the page or an
 * error group. loadPage resets the failure flag and shows the spinner. The WebView client marks a
 * failure only for main-frame errors and calls showState when a page finishes. The binding is
 * nulled in onDestroyView, so the client's callbacks go through binding?. and do nothing once the
 * view is gone.
 */
package com.prirovex.milyoncu.view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.binding.FragPrivacyPolicyBinding
import app.ui.common.BaseFragment
import app.util.hide
import app.util.show
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

/**
 * The privacy policy page in a WebView: a progress spinner while it loads, an error with a retry
 * button when it fails. Close and OK go back.
 */
class PrivacyPolicyFragment : BaseFragment() {

    private var binding: FragPrivacyPolicyBinding? = null
    /**
     * Set only by main-frame errors and cleared at each loadPage, so a retry starts with no
     * failure recorded.
     */
    private var loadFailed = false

    companion object {
        fun newInstance() = PrivacyPolicyFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragPrivacyPolicyBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            // Both buttons leave through the back dispatcher, so any registered back callback runs
            // just as for the system back.
            closeButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            okButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            retryButton.setOnClickListener { loadPage() }
            webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    binding?.progressBar?.show()
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    // Errors for subresources such as images leave the page shown; only a failure
                    // of the main document counts.
                    if (request?.isForMainFrame == true) loadFailed = true
                }

                // showState reads loadFailed here, so an error recorded in onReceivedError decides
                // whether the page or the error group is shown.
                override fun onPageFinished(view: WebView?, url: String?) {
                    binding?.run { showState(this) }
                }
            }
        }
        loadPage()
    }

    private fun loadPage() {
        loadFailed = false
        binding!!.run {
            errorGroup.hide()
            webView.show()
            progressBar.show()
            webView.loadUrl(getString(R.string.privacy_policy_url))
        }
    }

    private fun showState(vb: FragPrivacyPolicyBinding) {
        vb.progressBar.hide()
        if (loadFailed) {
            vb.webView.hide()
            vb.errorGroup.show()
        } else {
            vb.errorGroup.hide()
            vb.webView.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
