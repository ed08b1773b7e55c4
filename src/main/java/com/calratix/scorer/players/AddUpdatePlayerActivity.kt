/*
 * Lets the user create a player for a team or edit an existing one. onCreate reads the team,
 * position and optional player id, and restores the picture fields after a recreation. In edit
 * mode it loads the player, and the found-player stream fills the form. A camera or gallery
 * picture is written to a local file on the IO dispatcher and uploaded, and pendingPictureName
 * tracks it until the upload-status stream reports Empty or Failure. Saving checks the name,
 * refuses while an upload is running, then creates or updates through the view model. The
 * saved-player stream then closes the screen with the result.
 */
package com.calratix.scorer.players

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityAddUpdatePlayerBinding
import app.migration.AppHelper
import app.players.addupdate.AddUpdatePlayerViewModel
import app.players.addupdate.StatisticsState
import app.screen.ScreenInfo
import app.ui.DialogFactory
import com.bumptech.glide.signature.ObjectKey
import com.calratix.scorer.R
import com.calratix.scorer.ads.KdmMrecBannerAd2
import com.calratix.scorer.base.BaseActivity
import com.calratix.scorer.glide.GlideApp
import com.calratix.scorer.hide
import com.calratix.scorer.models.Player
import com.calratix.scorer.show
import di.ViewModelFactory
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Adds a player to a team, or edits one (when started with a player id): the name and the
 * picture. The picture is uploaded to storage as soon as it is chosen, under the name
 * "<playerId>.jpg"; the player keeps that name and the picture's date, which image loads use as
 * their cache signature. On save the screen finishes with RESULT_OK, RESULT (PLAYER_ADDED or
 * PLAYER_UPDATED) and PLAYER_ID.
 */
class AddUpdatePlayerActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: AddUpdatePlayerViewModel by viewModels { viewModelFactory }

    private lateinit var binding: ActivityAddUpdatePlayerBinding

    private lateinit var teamId: String
    private lateinit var playerId: String
    /**
     * Read from the intent, so it is 0 when the extra is absent, and passed to createPlayer for a
     * new player.
     */
    private var position = 0
    private var isUpdate = false

    /** The stored player being edited, once it is loaded. */
    private var player: Player? = null

    /** Storage name and date of the picture uploaded on this screen, if any. */
    private var pictureName: String? = null
    /**
     * Set from System.currentTimeMillis when an upload completes; 0 until then.
     */
    private var pictureDate = 0L

    /** Storage name of the picture being uploaded. */
    private var pendingPictureName: String? = null

    private var adView: KdmMrecBannerAd2? = null

    /**
     * GetContent returns null when the user cancels, so nothing is stored then.
     */
    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { storePicture { file -> copyPicture(it, file) } }
    }

    /**
     * TakePicturePreview returns a small Bitmap, or null on cancel; writePicture then compresses
     * the bitmap to JPEG.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let { storePicture { file -> writePicture(it, file) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddUpdatePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras = intent.extras
        val team = extras?.getString(KEY_TEAM_ID)
        // A missing or empty team id closes the screen. The early return leaves teamId and
        // playerId uninitialized, which is why onSaveInstanceState checks playerId.
        if (extras == null || team.isNullOrEmpty()) {
            finish()
            return
        }
        teamId = team
        position = extras.getInt(KEY_POSITION)
        val existingId = extras.getString(KEY_PLAYER_ID)
        // Edit mode needs a non-empty KEY_PLAYER_ID extra.
        isUpdate = !existingId.isNullOrEmpty()
        // For a new player, the id saved before a recreation is reused, so an uploaded picture
        // keeps its name. Without one, an id with the "Player-" prefix is generated.
        playerId = existingId ?: savedInstanceState?.getString(STATE_PLAYER_ID)
                ?: AppHelper.generateUniqueName("Player-")
        savedInstanceState?.let {
            pictureName = it.getString(STATE_PICTURE_NAME)
            pictureDate = it.getLong(STATE_PICTURE_DATE)
            pendingPictureName = it.getString(STATE_PENDING_PICTURE_NAME)
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(if (isUpdate) R.string.players_edit_player else R.string.players_add_player)
        }

        binding.contentLayout.ivCamera.setOnClickListener { showPhotoOptions() }
        binding.contentLayout.ivPlayerPicture.setOnClickListener { showPhotoOptions() }
        // Shows again the picture that was uploaded before a recreation.
        pictureName?.let { showPicture(it, pictureDate) }

        observeViewModel()
        if (isUpdate) {
            binding.contentLayout.progressBar.show()
            viewModel.findPlayer(userId, playerId)
        }

        // The ad is added only when removeAds is false. Otherwise adView stays null and onDestroy
        // has nothing to release.
        if (!removeAds.get()) {
            val ad = KdmMrecBannerAd2(
                this,
                getString(R.string.applovin_placement_add_update_player_medium_rectangle),
                lifecycle,
                analyticsTracker
            )
            binding.contentLayout.adsContainer.addView(ad)
            adView = ad
        }
    }

    private fun observeViewModel() {
        viewModel.getFoundPlayer().observe(this) { found ->
            player = found
            binding.contentLayout.progressBar.hide()
            // A name typed before a recreation is kept.
            if (binding.contentLayout.etPlayerName.text.isNullOrEmpty()) {
                binding.contentLayout.etPlayerName.setText(found.name)
            }
            val picture = found.profilePicture
            // A picture uploaded on this screen takes priority: the stored picture is shown only
            // while pictureName is null.
            if (pictureName == null && !picture.isNullOrBlank()) {
                showPicture(picture, found.profilePictureUpdatedDate)
            }
        }

        viewModel.getSavedPlayer().observe(this) { saved ->
            val data = Intent().apply {
                // RESULT is PLAYER_UPDATED (202) in edit mode and PLAYER_ADDED (201) otherwise.
                putExtra(RESULT, if (isUpdate) PLAYER_UPDATED else PLAYER_ADDED)
                putExtra(PLAYER_ID, saved.documentId)
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        viewModel.getUploadStatus().observe(this) { state ->
            when (state) {
                // Loading only shows progress. savePlayer reads this same LiveData and refuses to
                // save while the status is Loading.
                StatisticsState.Loading -> binding.contentLayout.progressBar.show()
                StatisticsState.Empty -> {
                    binding.contentLayout.progressBar.hide()
                    // The pending name is promoted only when the status reaches Empty, and the new
                    // date makes the image load as new. With no pending name, the last picture
                    // stays as it was.
                    pendingPictureName?.let {
                        pictureName = it
                        pictureDate = System.currentTimeMillis()
                        pendingPictureName = null
                    }
                    pictureName?.let { showPicture(it, pictureDate) }
                }
                is StatisticsState.Failure -> {
                    binding.contentLayout.progressBar.hide()
                    // A failed upload drops the pending name, so pictureName and the picture shown
                    // keep the last successful upload.
                    pendingPictureName = null
                    Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun showPhotoOptions() {
        DialogFactory.createChangePhotoDialog(this, object : DialogFactory.PhotoOptionListener {
            override fun onFirstOption() {
                try {
                    // launch throws ActivityNotFoundException when no app can take the picture.
                    // The gallery option launches without such a guard.
                    takePicture.launch(null)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e, "No camera app.")
                    Toast.makeText(this@AddUpdatePlayerActivity, R.string.players_no_camera, Toast.LENGTH_LONG).show()
                }
            }

            override fun onSecondOption() {
                pickPicture.launch("image/*")
            }
        }).show()
    }

    /**
     * Writes the chosen picture into the player's image file off the main thread, then uploads
     * that file.
     */
    private fun storePicture(write: (File) -> Unit) {
        lifecycleScope.launch {
            // Any exception from getting or writing the file ends the coroutine with a toast, and
            // no upload starts.
            val file = try {
                withContext(Dispatchers.IO) {
                    AppHelper.getPlayerImageFile(this@AddUpdatePlayerActivity, playerId).also(write)
                }
            } catch (e: Exception) {
                Timber.e(e, "Could not store the picture.")
                Toast.makeText(this@AddUpdatePlayerActivity, R.string.players_picture_failed, Toast.LENGTH_LONG).show()
                return@launch
            }
            // Set before uploadProfilePicture starts, so the upload-status observer finds the name
            // when the upload ends.
            pendingPictureName = file.name
            viewModel.uploadProfilePicture(Uri.fromFile(file))
        }
    }

    private fun copyPicture(uri: Uri, file: File) {
        contentResolver.openInputStream(uri).use { input ->
            requireNotNull(input) { "Nothing to read at $uri" }
            FileOutputStream(file).use { input.copyTo(it) }
        }
    }

    private fun writePicture(bitmap: Bitmap, file: File) {
        // JPEG quality 90 on a 0 to 100 scale.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    private fun showPicture(name: String, date: Long) {
        // Example: two uploads under the same name with dates 1000 and 2000 get different
        // ObjectKey signatures, so the second is not served from the first one's cache entry.
        GlideApp.with(this)
            .load(viewModel.getProfilePictureReference(name))
            .signature(ObjectKey(date))
            .placeholder(R.drawable.ic_default_player_avatar_white_128dp)
            .into(binding.contentLayout.ivPlayerPicture)
    }

    private fun savePlayer() {
        val nameView = binding.contentLayout.etPlayerName
        // Null text and input of only spaces both end up as an empty name.
        val name = nameView.text?.toString()?.trim().orEmpty()
        if (name.isEmpty()) {
            nameView.error = getString(R.string.players_name_required)
            return
        }
        // Saving waits for an upload under way, so the player gets its picture.
        if (viewModel.getUploadStatus().value == StatisticsState.Loading) {
            return
        }

        if (isUpdate) {
            // In edit mode, save does nothing until the found player has arrived.
            val current = player ?: return
            current.name = name
            pictureName?.let {
                current.profilePicture = it
                current.profilePictureUpdatedDate = pictureDate
            }
            current.updatedDate = System.currentTimeMillis()
            current.isSynced = false
            viewModel.updatePlayer(current)
        } else {
            // pictureName may be null; the player is then created without a picture.
            viewModel.createPlayer(userId, playerId, name, pictureName, position, teamId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_update_player, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        R.id.action_save_player -> {
            savePlayer()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // playerId is uninitialized when onCreate returned early, so it is saved only when it has
        // been set.
        if (::playerId.isInitialized) {
            outState.putString(STATE_PLAYER_ID, playerId)
        }
        outState.putString(STATE_PICTURE_NAME, pictureName)
        outState.putLong(STATE_PICTURE_DATE, pictureDate)
        // The pending name is kept so the recreated activity's upload-status observer can still
        // promote it.
        outState.putString(STATE_PENDING_PICTURE_NAME, pendingPictureName)
    }

    override fun onDestroy() {
        adView?.destroyAndUnregister()
        super.onDestroy()
    }

    override fun getScreenInfo(): ScreenInfo =
        ScreenInfo(AddUpdatePlayerActivity::class.java.simpleName, getString(R.string.screen_add_update_player))

    companion object {
        /** Result extras, as TeamDetailsActivity reads them. */
        const val RESULT = "RESULT"
        const val PLAYER_ID = "PLAYER_ID"
        const val PLAYER_ADDED = 201
        const val PLAYER_UPDATED = 202

        private const val KEY_TEAM_ID = "KEY_TEAM_ID"
        private const val KEY_POSITION = "KEY_POSITION"
        private const val KEY_PLAYER_ID = "KEY_PLAYER_ID"

        private const val STATE_PLAYER_ID = "STATE_PLAYER_ID"
        private const val STATE_PICTURE_NAME = "STATE_PICTURE_NAME"
        private const val STATE_PICTURE_DATE = "STATE_PICTURE_DATE"
        private const val STATE_PENDING_PICTURE_NAME = "STATE_PENDING_PICTURE_NAME"

        /**
         * Opens the screen for result: without a player id it adds a player to the team at the
         * given position (its playerOrder); with one it edits that player.
         */
        fun start(activity: Activity, requestCode: Int, teamId: String, position: Int, playerId: String? = null) {
            val intent = Intent(activity, AddUpdatePlayerActivity::class.java).apply {
                putExtra(KEY_TEAM_ID, teamId)
                putExtra(KEY_POSITION, position)
                // A null playerId is still put as an extra, and onCreate reads it as add mode.
                putExtra(KEY_PLAYER_ID, playerId)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
