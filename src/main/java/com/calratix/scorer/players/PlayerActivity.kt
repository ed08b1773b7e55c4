/*
 * Shows one player's profile screen. start() packs the player's name, id, match count and picture
 * fields into the launching intent, and onCreate reads them back, closing the screen if the name
 * or id is missing. initViews then sets the toolbar title, loads the picture and wires the tab
 * pager. Each page is a statistics fragment built from the same player id and match count, and the
 * tab labels come from a string array whose length also sets the page count.
 */
package com.calratix.scorer.players

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseActivity
import com.calratix.scorer.data.storage.ProfilePictureStorage
import app.databinding.ActivityPlayerBinding
import com.calratix.scorer.glide.GlideApp
import javax.inject.Inject
import app.screen.ScreenInfo
import app.players.addupdate.BattingStatisticsFragment
import app.players.addupdate.BowlingStatisticsFragment
import app.players.addupdate.FieldingStatisticsFragment

class PlayerActivity : BaseActivity() {

    /**
     * initViews dereferences this lateinit field when a picture is present, so it must already be
     * injected by the time onCreate calls initViews.
     */
    @Inject
    lateinit var mScorerStorage: ProfilePictureStorage

    companion object {

        private const val KEY_PLAYER_NAME = "KEY_PLAYER_NAME"
        private const val KEY_PLAYER_ID = "KEY_PLAYER_ID"
        private const val KEY_MATCHES_PLAYED = "KEY_MATCHES_PLAYED"
        private const val KEY_PLAYER_PICTURE = "KEY_PLAYER_PICTURE"
        private const val KEY_PLAYER_PICTURE_UPDATED_DATE = "KEY_PLAYER_PICTURE_UPDATED_DATE"

        /**
         * Start the player activity
         */
        fun start(
            context: Context,
            playerName: String,
            playerId: String,
            playerPicture: String?,
            playerPictureUpdatedDate: Long,
            matchesPlayed: Int
        ) {
            // These keys match the ones onCreate reads. A null picture travels as a null extra and
            // comes back as null.
            val intent = Intent(context, PlayerActivity::class.java).apply {
                putExtra(KEY_PLAYER_NAME, playerName)
                putExtra(KEY_PLAYER_ID, playerId)
                putExtra(KEY_MATCHES_PLAYED, matchesPlayed)
                putExtra(KEY_PLAYER_PICTURE, playerPicture)
                putExtra(KEY_PLAYER_PICTURE_UPDATED_DATE, playerPictureUpdatedDate)
            }
            context.startActivity(intent)
        }
    }

    lateinit var binding: ActivityPlayerBinding

    private var playerName: String = ""
    private var playerId: String = ""

    private var playerPicture: String? = null
    private var playerPictureUpdatedDate: Long = 0L
    private var matchesPlayed = 0

    /**
     * Lazy loading defers the resource read until first use. Its size is the adapter's item count,
     * so the array may hold at most three entries, or createFragment throws for the extra
     * positions.
     */
    private val tabTitles: Array<String> by lazy { resources.getStringArray(R.array.player_statistics) }

    private fun initViews() {
        with(binding) {
            setSupportActionBar(toolbar)

            // apply returns the action bar itself, so the safe call only enables the Up arrow when
            // an action bar exists.
            supportActionBar?.apply {
                title = playerName
            }?.setDisplayHomeAsUpEnabled(true)

            // A null or blank picture skips loading and just centres whatever image the layout
            // already holds.
            if (playerPicture.isNullOrBlank()) {
                playerImage.scaleType = ImageView.ScaleType.CENTER

            } else {
                // Glide caches by the signature key, so a changed updated-date value reloads the
                // picture while the same value reuses the cached copy.
                GlideApp.with(this@PlayerActivity)
                    .load(mScorerStorage.getProfilePictureReference(playerPicture!!))
                    .signature(ObjectKey(playerPictureUpdatedDate))
                    .placeholder(R.drawable.ic_default_player_avatar_white_128dp)
                    .into(playerImage)
            }
            viewPager.adapter = TabPagerAdapter(this@PlayerActivity)
            // Attaching syncs the tabs with the pager pages, and configureTab labels each tab by
            // its position.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                configureTab(tab, position)
            }.attach()
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = tabTitles[position]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent.extras
        // Both name and id must be present, otherwise the screen finishes without building views.
        // The count and date fall back to 0 when they are absent.
        if (bundle != null && bundle.containsKey(KEY_PLAYER_NAME) && bundle.containsKey(KEY_PLAYER_ID)) {
            playerId = bundle.getString(KEY_PLAYER_ID) ?: ""
            playerName = bundle.getString(KEY_PLAYER_NAME) ?: ""
            matchesPlayed = bundle.getInt(KEY_MATCHES_PLAYED)
            playerPicture = bundle.getString(KEY_PLAYER_PICTURE)
            playerPictureUpdatedDate = bundle.getLong(KEY_PLAYER_PICTURE_UPDATED_DATE)
            initViews()
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar Up arrow behaves the same as the system back action.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getScreenInfo(): ScreenInfo =
        ScreenInfo(PlayerActivity::class.java.simpleName, getString(R.string.screen_player))

    private inner class TabPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = tabTitles.size

        override fun createFragment(position: Int): Fragment {
            // Positions 0, 1 and 2 map to batting, bowling and fielding, in the order the tab
            // titles are expected to list them.
            return when (position) {
                0 -> BattingStatisticsFragment.newInstance(playerId, matchesPlayed)
                1 -> BowlingStatisticsFragment.newInstance(playerId, matchesPlayed)
                2 -> FieldingStatisticsFragment.newInstance(playerId, matchesPlayed)
                else -> throw IllegalArgumentException("Invalid fragment position")
            }
        }
    }
}
