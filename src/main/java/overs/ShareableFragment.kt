/*
 * Shows the scorecard of the match held by the activity-scoped MatchViewModel, and exports it as a
 * PDF on request. The match state LiveData feeds this fragment's own ScoreboardViewModel. Its
 * headers, error message and PDF export state come back through three observers tied to the view
 * lifecycle. A built scorecard swaps the message view for the list. An export shows progress while
 * it loads, then either a share-or-view dialog for the finished file or a failure toast. Sharing
 * and viewing give the file to other apps as a FileProvider content Uri with read permission
 * granted.
 */
package overs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentScoreboardBinding
import app.match.MatchViewModel
import app.migration.Result
import app.overs.ScoreboardAdapter
import app.overs.ScoreboardViewModel
import app.screen.ScreenInfo
import app.ui.DialogFactory
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.hideView
import com.calratix.scorer.models.ScoreboardHeader
import com.calratix.scorer.showView
import di.ViewModelFactory
import java.io.File
import javax.inject.Inject

/**
 * The scoreboard page of the summary screen: the scorecard of the match the match screen holds,
 * one expandable group per innings (plus a medium-rectangle ad group while ads are not removed).
 * share() exports the scorecard as a PDF and offers to share or view it.
 */
class ShareableFragment : BaseFragment() {

    /**
     * Field-injected. Both view-model delegates below read it lazily, so it must be set before
     * either one is first used.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Scoped to the activity, so this page sees the same match the match screen loaded; the
     * scoreboard model belongs to this fragment alone.
     */
    private val matchViewModel by activityViewModels<MatchViewModel> { viewModelFactory }
    private val scoreboardViewModel by viewModels<ScoreboardViewModel> { viewModelFactory }

    private var _binding: FragmentScoreboardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException from the !!.
     */
    private val binding get() = _binding!!

    /**
     * Non-null once a scorecard has been shown. showError checks it to tell whether a list is
     * already on screen.
     */
    private var adapter: ScoreboardAdapter? = null

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(ShareableFragment::class.java.simpleName, getString(R.string.fragment_scoreboard))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentScoreboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rcvScoreboard.layoutManager = LinearLayoutManager(requireContext())
        // Each delivered match (again on every new view) rebuilds the scorecard.
        matchViewModel.getMatchStateLiveData().observe(viewLifecycleOwner) { state ->
            if (state is Result.Success) {
                // The match is set first, then the scorecard is prepared from it; any state other
                // than Success is ignored here.
                scoreboardViewModel.mCurrentMatch = state.value
                scoreboardViewModel.prepareScorecard()
            }
        }
        scoreboardViewModel.scoreboardHeaders.observe(viewLifecycleOwner) { showScorecard(it) }
        scoreboardViewModel.errorMessage.observe(viewLifecycleOwner) { showError(it) }
        // The export state is destructured into loading, file and downloaded, so its type must
        // supply three components in that order.
        scoreboardViewModel.pdfExportState.observe(viewLifecycleOwner) { (loading, file, downloaded) ->
            onPdfExportState(loading, file, downloaded)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter together with the binding means a new view starts with no
        // scorecard, so showError can show its message again.
        adapter = null
        _binding = null
    }

    /**
     * Called by the summary screen's share action: exports the scorecard shown (nothing happens
     * until a scorecard has been built).
     */
    fun share() {
        scoreboardViewModel.exportToPDF()
    }

    private fun showScorecard(headers: List<ScoreboardHeader>) {
        // Copies the headers into a new mutable list, so appending the ad group leaves the view
        // model's list untouched.
        val groups = headers.toMutableList()
        // While removeAds reads false, one empty header of type TYPE_AD is appended after the
        // innings, so two innings give three groups.
        if (!removeAds.get()) {
            groups.add(ScoreboardHeader("", mutableListOf()).apply { viewType = ScoreboardHeader.TYPE_AD })
        }
        // A new adapter is built each time headers arrive, and it receives the view lifecycle and
        // the analytics tracker.
        adapter = ScoreboardAdapter(viewLifecycleOwner.lifecycle, analyticsTracker, groups)
        binding.rcvScoreboard.adapter = adapter
        binding.tvMessage.hideView()
        binding.rcvScoreboard.showView()
    }

    /**
     * A scorecard that could not be built shows the message in place of the list; once a
     * scorecard is shown, a failed export is told by onPdfExportState.
     */
    private fun showError(message: String?) {
        if (adapter == null) {
            // A null message falls back to the scoreboard_not_available string.
            binding.tvMessage.text = message ?: getString(R.string.scoreboard_not_available)
            binding.tvMessage.showView()
            binding.rcvScoreboard.hideView()
        }
    }

    private fun onPdfExportState(loading: Boolean, file: File?, downloaded: Boolean) {
        // While loading, only the progress indicator changes; every later state hides it first.
        if (loading) {
            showProgress()
            return
        }
        hideProgress()
        // The dialog needs both a file and the downloaded flag. No file, or a file without the
        // flag, ends in the failure toast.
        if (file != null && downloaded) {
            DialogFactory.createShareDialog(requireContext(), file, object : DialogFactory.FileActionListener {
                override fun onShare(file: File) = sharePdf(file)
                override fun onView(file: File) = viewPdf(file)
            }).show()
        } else {
            Toast.makeText(requireContext(), R.string.scoreboard_export_failed, Toast.LENGTH_LONG).show()
        }
    }

    private fun sharePdf(file: File) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = PDF_TYPE
            putExtra(Intent.EXTRA_STREAM, contentUri(file))
            // Without this grant the receiving app has no permission to read the content Uri.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.scoreboard_share_title)))
    }

    private fun viewPdf(file: File) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(contentUri(file), PDF_TYPE)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // With no app on the device for application/pdf, startActivity throws
        // ActivityNotFoundException, which is caught and reported with a toast.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.scoreboard_no_pdf_viewer, Toast.LENGTH_LONG).show()
        }
    }

    /** The PDF (in the cache directory) as a content Uri other apps may read. */
    private fun contentUri(file: File) =
        FileProvider.getUriForFile(requireContext(), requireContext().packageName + FILE_PROVIDER_SUFFIX, file)

    companion object {
        private const val PDF_TYPE = "application/pdf"
        // The FileProvider authority is the package name plus this suffix, so com.example becomes
        // com.example.fileprovider; it must match the provider's authority in the manifest.
        const val FILE_PROVIDER_SUFFIX = ".fileprovider"
    }
}
