/*
 * Shows one team's players in a pull-to-refresh list where the user can add, edit, open, delete
 * and drag-reorder them. Full lists arrive from TeamPlayersViewModel's playerItems into
 * showPlayers, which rebuilds the adapter and a fresh ItemTouchHelper each time. Single players
 * arrive through selectedPlayer into addPlayerItem, which patches the existing adapter in place.
 * The add and edit screens report back through onActivityResult under request code 103, which
 * triggers a reload of just that player. The team id and name come from intent extras written by
 * Launcher.start, and onCreate calls finish when they are missing.
 */
package com.calratix.scorer.teams

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.activity.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseActivity
import com.calratix.scorer.hide
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.PlayerListItem
import com.calratix.scorer.players.AddUpdatePlayerActivity
import com.calratix.scorer.players.PlayerActivity
import com.calratix.scorer.show
import app.databinding.TeamDetailsBinding
import di.ViewModelFactory
import app.migration.Dialogs
import javax.inject.Inject
import app.players.PlayerListAdapter
import app.players.TeamPlayersViewModel
import app.screen.ScreenInfo
import app.ui.ActionListener
import app.ui.ItemDragCallback

class TeamDetailsActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, ActionListener {

    /**
     * The delegate reads viewModelFactory only on first access of viewModel, so the injected field
     * must already be set by the time observeViewModel runs in onCreate.
     */
    private val viewModel: TeamPlayersViewModel by viewModels { viewModelFactory }

    private lateinit var teamId: String
    private lateinit var teamName: String
    private lateinit var binding: TeamDetailsBinding
    /**
     * Stays null until the first non-empty list is shown; addPlayerItem relies on that null to
     * choose between patching the list and building it from scratch.
     */
    private var adapter: PlayerListAdapter? = null
    /**
     * Kept so the previous helper can be detached from the RecyclerView before a new one is
     * attached.
     */
    private var touchHelper: ItemTouchHelper? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The list is copied into a mutable list of nullable items so that showPlayers can append a
     * null ad slot to it.
     */
    private fun observeViewModel() {
        viewModel.playerItems.observe(this) { showPlayers(it.toMutableList<PlayerListItem?>()) }
        viewModel.selectedPlayer.observe(this) { addPlayerItem(it) }
    }

    /**
     * Request code 103 must match addPlayer in onActivityResult, or the new player is never
     * reloaded.
     */
    private fun openAddPlayer() {
        val requestCode = 103
        // The number of players shown is sent as the new player's position; the ad row is not
        // counted.
        AddUpdatePlayerActivity.start(this, requestCode, teamId, adapter?.getPlayerCount() ?: 0)
    }

    private fun onAddClick(view: View) {
        openAddPlayer()
    }

    /**
     * The spinner is turned on here because this load is started from code rather than by a swipe;
     * showPlayers or showError turns it off.
     */
    private fun refreshPlayers() {
        binding.details.swipeRefreshLayout.isRefreshing = true
        viewModel.findPlayers(userId, teamId)
    }

    /**
     * Each call replaces the adapter. For example, three players for a non-premium user give four
     * rows, while getPlayerCount still returns 3.
     */
    private fun showPlayers(players: MutableList<PlayerListItem?>) {
        if (players.isEmpty()) {
            showError(getString(R.string.players_no_player_found))
        } else {
            val isPremium = removeAds.get()
            if (!isPremium) {
                // Extra empty slot at the end of the list
                players.add(null)
            }
            binding.details.run {
                swipeRefreshLayout.isRefreshing = false
                rcvPlayers.show()
                tvError.hide()
            }
            // The old adapter's ad is released before that adapter is dropped.
            adapter?.destroyAd()

            adapter = PlayerListAdapter(
                lifecycle,
                players, this, object : PlayerListAdapter.PlayerActionListener {
                    override fun onPlayerDelete(player: Player) {
                        Dialogs.showResDialogWithButtons(
                            this@TeamDetailsActivity,
                            R.string.players_delete_player_title,
                            R.string.players_delete_player_message,
                            R.string.all_yes,
                            R.string.all_cancel,
                            true,
                            object : Dialogs.DialogCallback {
                                override fun onConfirm() {
                                    val item = PlayerListItem(player)
                                    adapter?.removePlayer(item)
                                    // The row is removed from the list right away, before the view
                                    // model deletes the player. The empty-state message shows once
                                    // no player is left (an ad row may stay).
                                    if (adapter?.getPlayerCount() == 0) {
                                        showError(getString(R.string.players_no_player_found))
                                    }
                                    viewModel.deletePlayer(player)
                                }
                            }
                        )
                    }

                    // Called after a drag; the new order is saved through the view model.
                    override fun onPlayersReordered(players: List<Player>) {
                        viewModel.updatePlayerOrder(players)
                    }

                    // Uses the same request code as adding, so onActivityResult treats an edit
                    // result (202) the same way as an add (201).
                    override fun onPlayerEdit(player: Player, position: Int) {
                        val requestCode = 103
                        AddUpdatePlayerActivity.start(
                            this@TeamDetailsActivity,
                            requestCode,
                            teamId,
                            position,
                            player.documentId
                        )
                    }

                    override fun onPlayerClick(player: Player) {
                        PlayerActivity.start(
                            this@TeamDetailsActivity,
                            player.name, player.documentId, player.profilePicture,
                            player.profilePictureUpdatedDate, player.matchesPlayed.size
                        )
                    }
                }, analyticsTracker
            )

            binding.details.rcvPlayers.run {
                layoutManager = LinearLayoutManager(this@TeamDetailsActivity)
                adapter = this@TeamDetailsActivity.adapter
            }

            adapter?.let {
                val callback = ItemDragCallback(it, this)
                val helper = ItemTouchHelper(callback)
                // Detaching the old helper keeps two drag handlers from acting on the same
                // RecyclerView.
                touchHelper?.attachToRecyclerView(null)
                touchHelper = helper
                helper.attachToRecyclerView(binding.details.rcvPlayers)
                // The adapter keeps the helper so it can start drags from its rows.
                it.setTouchHelper(helper)
            }
        }
    }

    private fun reloadPlayer(playerId: String) {
        viewModel.findPlayer(userId, playerId)
    }

    /**
     * With an adapter, addOrUpdatePlayer returns the row position to scroll to. Without one, a
     * one-player list is built, which also gets the ad slot for non-premium users.
     */
    private fun addPlayerItem(player: Player) {
        val item = PlayerListItem(player)
        adapter?.let {
            binding.details.run {
                swipeRefreshLayout.isRefreshing = false
                rcvPlayers.show()
                tvError.hide()
            }
            val lastPos = it.addOrUpdatePlayer(item)
            binding.details.rcvPlayers.smoothScrollToPosition(lastPos)
        } ?: showPlayers(mutableListOf(item))
        // RESULT_OK tells the launching fragment that the team's players changed.
        setResult(Activity.RESULT_OK)
    }

    /**
     * Reuses the current adapter instead of reloading. itemCount includes any ad slot, and nothing
     * happens while the adapter is null.
     */
    private fun setupPlayerList() {
        adapter?.let {
            if (it.itemCount > 0) {
                binding.details.run {
                    rcvPlayers.show()
                    tvError.hide()

                    rcvPlayers.run {
                        layoutManager = LinearLayoutManager(this@TeamDetailsActivity)
                        adapter = it
                    }

                    val callback = ItemDragCallback(it, this@TeamDetailsActivity)
                    val helper = ItemTouchHelper(callback)
                    touchHelper?.attachToRecyclerView(null)
                    touchHelper = helper
                    helper.attachToRecyclerView(binding.details.rcvPlayers)
                    it.setTouchHelper(helper)
                }
            } else {
                showError(getString(R.string.players_no_player_found))
            }
        }
    }

    /**
     * Hides the list and stops the spinner, so it can end both a refresh and a delete.
     */
    private fun showError(error: String) {
        binding.details.run {
            rcvPlayers.hide()
            tvError.show()
            swipeRefreshLayout.isRefreshing = false
            tvError.text = error
        }
    }

    override fun getScreenInfo(): ScreenInfo {
        val className: String = TeamDetailsActivity::class.java.simpleName
        val name: String = getString(R.string.screen_team_details)
        return ScreenInfo(className, name)
    }

    /**
     * These are ActionListener callbacks, and this activity is passed as the listener to
     * ItemDragCallback. onConfirm turns pull-to-refresh off and onCancel turns it back on.
     */
    override fun onConfirm() {
        binding.details.swipeRefreshLayout.isEnabled = false
    }

    /**
     * The swipe gesture has already shown the spinner, so only the load is started here.
     */
    override fun onRefresh() {
        viewModel.findPlayers(userId, teamId)
    }

    override fun onCancel() {
        binding.details.swipeRefreshLayout.isEnabled = true
    }

    /**
     * Only request 103 with RESULT_OK is handled here, and other combinations go to super. A
     * missing RESULT extra gives -1, which matches neither code. A missing PLAYER_ID becomes an
     * empty id that is still passed to reloadPlayer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val addPlayer = 103
        val playerAdded = 201
        val playerUpdated = 202
        if (requestCode == addPlayer && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val result = data.getIntExtra("RESULT", -1)
                val playerId = data.getStringExtra("PLAYER_ID") ?: ""
                if (result == playerAdded || result == playerUpdated) {
                    reloadPlayer(playerId)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TeamDetailsBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)

        val keyTeamId = "KEY_TEAM_ID"
        val keyTeamName = "KEY_TEAM_NAME"
        // With no extras at all, the activity finishes and returns before any view setup or
        // observing.
        val extras = intent.extras ?: finish().let { return }
        if (extras.containsKey(keyTeamId) && extras.containsKey(keyTeamName)) {
            teamId = extras.getString(keyTeamId) ?: ""
            teamName = extras.getString(keyTeamName) ?: ""

            if (TextUtils.isEmpty(teamId)) {
                finish()
            } else if (TextUtils.isEmpty(teamName)) {
                finish()
            }

            val toolbar = findViewById<Toolbar>(R.id.toolbar)

            setSupportActionBar(toolbar)
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setTitle(teamName)
            }

            binding.fbAddPlayer.setOnClickListener { onAddClick(it) }

            val color = ContextCompat.getColor(this, R.color.colorPrimary)
            binding.details.swipeRefreshLayout.run {
                setColorSchemeColors(color)
                setOnRefreshListener(this@TeamDetailsActivity)
            }

            observeViewModel()
            // In a fresh instance adapter is still null here, so the posted refresh path is the
            // one taken.
            if (adapter == null) {
                // Posted so that setting isRefreshing happens after the layout pass, when the
                // spinner can be drawn.
                binding.details.swipeRefreshLayout.post { refreshPlayers() }
            } else {
                setupPlayerList()
            }
        } else {
            finish()
        }
    }

    /**
     * The toolbar's up arrow closes the screen without setting a result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    companion object Launcher {

        /**
         * The extra keys must match the ones read in onCreate. The result is delivered to the
         * fragment's onActivityResult under the given requestCode.
         */
        fun start(fragment: Fragment, requestCode: Int, teamId: String, teamName: String) {
            val intent = Intent(fragment.context, TeamDetailsActivity::class.java)
            intent.putExtra("KEY_TEAM_ID", teamId)
            intent.putExtra("KEY_TEAM_NAME", teamName)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
