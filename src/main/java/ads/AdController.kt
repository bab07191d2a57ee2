/*
 * Loads the promotion list once per value of the version file, keeps it in the singleton and
 * builds both dialogs from it. init has to run first: it sets the listener and programs, and
 * before it programs is empty and no events are sent. saveState stores listVersion so that a
 * recreated activity with an unchanged version skips the reread. Both dialogs share newDialog and
 * openStorePage, and both mark a program new when its version equals listVersion.
 */
package ads

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AcpExitDialogBinding
import app.ui.binding.ProgramItemBinding
import app.ui.binding.ProgramsDialogBinding
import app.util.hide
import app.util.show
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.prirovex.milyoncu.view.MainActivity
import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R

/**
 * Cross-promotion: the maker's programs, read from the list file in assets, shown in the programs
 * dialog and, two of them, in the exit dialog. A program whose version is the list's version is
 * marked new. Events go to the activity as AdEvents.AdEventListener.
 */
class AdController private constructor() {
    /**
     * Filled by Gson from the list file; a null lang shows the program for every language.
     */
    class Program(val packageName: String, val name: String, val description: String, val lang: String?, val version: Int)

    var programs: List<Program> = emptyList()
        private set
    /**
     * Version of the last load; it stays 0 until init reads the file, so the skip check can't pass
     * on a first call.
     */
    private var listVersion = 0
    private var listener: AdEvents.AdEventListener? = null

    fun init(activity: MainActivity, savedInstanceState: Bundle?, languageCodes: List<String>, programVersionFile: String, programListFile: String) {
        listener = activity
        // The file has to hold one integer; trim drops a trailing newline before toInt.
        val version = activity.assets.open(programVersionFile).bufferedReader().use { it.readText().trim().toInt() }
        // After a recreation the list already read for this version is kept.
        if (savedInstanceState?.getInt(KEY_VERSION) == version && listVersion == version) return
        // Only a JsonSyntaxException falls back to an empty list, and that empty list still counts
        // as loaded for this version.
        programs = try {
            val json = activity.assets.open(programListFile).bufferedReader().use { it.readText() }
            // With language codes [fr, FR], a program with lang fr or no lang stays and one with
            // lang en is dropped.
            Gson().fromJson(json, Array<Program>::class.java).filter { it.lang == null || it.lang in languageCodes }
        } catch (e: JsonSyntaxException) {
            Log.d(TAG, "Program list unreadable", e)
            emptyList()
        }
        listVersion = version
        // Sent only after an actual read, not on the early return for a kept list.
        listener?.onAdLoaded()
    }

    fun saveState(outState: Bundle) {
        // Pairs with the check in init: a recreation with the same version keeps programs as they
        // were read.
        outState.putInt(KEY_VERSION, listVersion)
    }

    /** The exit dialog: Yes closes it and reports onAdClosed (the activity finishes), No stays. */
    fun showInterstitial(activity: MainActivity, cancelable: Boolean, animated: Boolean) {
        // The throwaway FrameLayout parent lets the root get its layout params from the XML, which
        // newDialog then uses.
        val binding = AcpExitDialogBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)
        val dialog = newDialog(activity, binding.root, cancelable, animated)
        // At most the first two programs. With none the upper panel is hidden; with one only the
        // second slot is hidden.
        val shown = programs.take(2)
        if (shown.isEmpty()) binding.upperPanel.hide()
        listOf(binding.progress1Layout, binding.progress2Layout).forEachIndexed { i, layout ->
            val program = shown.getOrNull(i) ?: return@forEachIndexed layout.hide()
            (if (i == 0) binding.prog1NameText else binding.prog2NameText).text = program.name
            (if (i == 0) binding.freshnessProg1Text else binding.freshnessProg2Text).apply { if (program.version == listVersion) show() else hide() }
            layout.setOnClickListener { openStorePage(activity, program.packageName) }
        }
        // Replaces the exit dialog with the programs dialog, keeping the same cancelable and
        // animated flags.
        binding.otherButtonImage.setOnClickListener { dialog.dismiss(); showMoreApps(activity, cancelable, animated) }
        binding.noButton.setOnClickListener { dialog.dismiss() }
        // Only Yes reports onAdClosed; No and, when cancelable, back only dismiss.
        binding.yesButton.setOnClickListener {
            dialog.dismiss()
            listener?.onAdClosed()
        }
        dialog.show()
        // Sent right after show, as showMoreApps also does.
        listener?.onAdShown()
    }

    /** The programs dialog; an empty list shows the error panel, whose refresh button retries. */
    fun showMoreApps(activity: MainActivity?, cancelable: Boolean, animated: Boolean) {
        // A null activity shows nothing and sends no event.
        activity ?: return
        val binding = ProgramsDialogBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)
        val dialog = newDialog(activity, binding.root, cancelable, animated)
        binding.rvProgram.layoutManager = LinearLayoutManager(activity)
        // Reads programs each time it runs, so the refresh button shows whatever init has loaded
        // since. It builds a new adapter on every call.
        fun bindList() {
            binding.ivLoading.hide()
            if (programs.isEmpty()) binding.lytErrorF1.show() else binding.lytErrorF1.hide()
            binding.rvProgram.adapter = ProgramAdapter(activity)
        }
        binding.btnErrorRefreshMAHAds.setOnClickListener { bindList() }
        binding.btnClose.setOnClickListener { dialog.dismiss() }
        binding.ivBtnCancel.setOnClickListener { dialog.dismiss() }
        bindList()
        dialog.show()
        listener?.onAdShown()
    }

    fun showOtherApps(activity: MainActivity?, cancelable: Boolean, animated: Boolean) = showMoreApps(activity, cancelable, animated)

    private fun newDialog(activity: MainActivity, view: android.view.View, cancelable: Boolean, animated: Boolean) =
        Dialog(activity).apply {
            // Passing the root's own layout params keeps the size the layout asked for.
            setContentView(view, view.layoutParams) // the layout's own size
            setCancelable(cancelable)
            // Applied only when animated; otherwise the window keeps its default animations.
            if (animated) window?.attributes?.windowAnimations = R.style.DlgSampleAnimation
        }

    private fun openStorePage(activity: MainActivity, packageName: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            Log.d(TAG, e.message ?: "")
        }
    }

    /**
     * An inner class, so every bind reads the controller's current programs and listVersion.
     */
    private inner class ProgramAdapter(private val activity: MainActivity) : RecyclerView.Adapter<ProgramAdapter.Holder>() {
        inner class Holder(val binding: ProgramItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ProgramItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = programs.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val program = programs[position]
            holder.binding.tvProgramName.text = program.name
            holder.binding.tvProgramDesc.text = program.description
            // Uses the same new-marker rule as the exit dialog.
            holder.binding.tvProgramNewText.apply { if (program.version == listVersion) show() else hide() }
            holder.binding.root.setOnClickListener { openStorePage(activity, program.packageName) }
        }
    }

    companion object {
        private const val TAG = "mah_ads_log"
        private const val KEY_VERSION = "acp_program_list_version"
        /**
         * Created on the first instance() call; lazy is synchronized by default, so there is one
         * instance per process.
         */
        private val instance by lazy { AdController() }

        @JvmStatic
        fun instance() = instance
    }
}
