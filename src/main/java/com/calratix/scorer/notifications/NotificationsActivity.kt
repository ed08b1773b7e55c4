/*
 * Shows the locally stored push notifications in a list and keeps that list current. onCreate
 * attaches two LiveData observers from the view model before asking it to load, so the first list
 * it produces reaches showNotifications. Each list emission rebuilds the RecyclerView. A tap in
 * the adapter goes back to the view model to mark the item read, and the updated item it returns
 * is handed to the adapter. An inner broadcast receiver reloads the whole list when an intent
 * carries a notification, and a banner ad is added below the list unless ads have been removed.
 */
package com.calratix.scorer.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityNotificationsBinding
import app.screen.ScreenInfo
import com.calratix.scorer.R
import com.calratix.scorer.ads.KdmBannerAd2
import com.calratix.scorer.base.BaseActivity
import com.calratix.scorer.hide
import com.calratix.scorer.models.Notification
import com.calratix.scorer.show
import di.ViewModelFactory
import javax.inject.Inject
import app.notifications.NotificationAdapter
import app.notifications.NotificationsViewModel

class NotificationsActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var binding: ActivityNotificationsBinding
    /**
     * Resolved lazily through viewModelFactory on first access, so the factory has to be set
     * before onCreate's observers first read viewModel.
     */
    private val viewModel: NotificationsViewModel by viewModels { viewModelFactory }
    /**
     * Assigned only when ads are not removed; with ads removed it stays uninitialised, so any use
     * outside setupToolbarAndBannerAd must check removeAds first.
     */
    private lateinit var bannerAd: KdmBannerAd2
    /**
     * Assigned only by showNotifications for a non-empty list, and replaced by a new adapter on
     * every such list emission.
     */
    private lateinit var notificationAdapter: NotificationAdapter

    /**
     * Custom broadcast receiver for notifications
     */
    private inner class NotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Result code seen by the ordered broadcast's final receiver
            resultCode = 0

            intent?.let {
                val bundle = intent.extras
                bundle?.let { b ->
                    when {
                        // Only extras holding the "notification" key, the one the push service
                        // fills, trigger a reload; any other extras are ignored.
                        b.containsKey("notification") -> {
                            b.getParcelable<Notification>("notification")?.let {
                                // The list is read again from the database: the pushed copy has
                                // no row id yet (so it could not be marked read), and with an
                                // empty list shown there is no adapter to add it to.
                                viewModel.loadAllNotifications()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Observers are attached before setupToolbarAndBannerAd calls loadAllNotifications, so the
        // list that load produces is not missed.
        observeNotificationList()
        observeNotifications()
        registerCustomReceiver(NotificationReceiver())
        setupToolbarAndBannerAd()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow closes this screen.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    private fun observeNotifications() {
        // markNotificationAsRead is called from the adapter's tap callback in showNotifications;
        // the item delivered here goes to that adapter, which is assigned only there.
        viewModel.getReadNotification().observe(this) { notification: Notification ->
            notificationAdapter.updateNotification(notification)
        }
    }

    private fun observeNotificationList() {
        viewModel.getAllNotifications().observe(this) { notifications: List<Notification> ->
            showNotifications(notifications)
        }
    }

    /**
     * Setup Toolbar and Banner Ad View
     */
    private fun setupToolbarAndBannerAd() {
        // Setup toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Load notifications
        viewModel.loadAllNotifications()

        // Load notification banner ad if not removed
        if (removeAds.get()) {
            // Returning early skips the ad setup entirely, leaving bannerAd unassigned and the ads
            // container empty.
            return
        }
        val placement: String = getString(R.string.applovin_placement_notification_banner)
        bannerAd = KdmBannerAd2(this, placement, lifecycle, analyticsTracker)
        binding.contentBinding.adsContainer.addView(bannerAd)
    }

    /**
     * Populate the notifications
     *
     * @param notifications The list of notifications
     */
    private fun showNotifications(notifications: List<Notification>) {
        val contentBinding = binding.contentBinding
        // Both branches hide the progress bar; an empty list shows the image and the
        // no-notifications text instead of the list.
        when {
            notifications.isEmpty() -> {
                contentBinding.ivNotification.show()
                contentBinding.progressBar.hide()
                contentBinding.rcvNotifications.hide()

                contentBinding.tvError.show()
                contentBinding.tvError.text = getString(R.string.notifications_no)
            }
            else -> {
                contentBinding.ivNotification.hide()
                contentBinding.progressBar.hide()
                contentBinding.tvError.hide()
                contentBinding.rcvNotifications.show()

                // A mutable copy of the list goes to a fresh adapter on every emission; the tap
                // callback sends the tapped item to markNotificationAsRead, whose result comes
                // back through observeNotifications.
                notificationAdapter = NotificationAdapter(this@NotificationsActivity, notifications.toMutableList()) { notification: Notification ->
                    viewModel.markNotificationAsRead(notification)
                }
                contentBinding.rcvNotifications.layoutManager = LinearLayoutManager(this@NotificationsActivity)
                contentBinding.rcvNotifications.adapter = notificationAdapter
            }
        }
    }

    override fun getScreenInfo(): ScreenInfo {
        // The screen is identified by the class's simple name, "NotificationsActivity", plus the
        // localised screen title.
        return ScreenInfo(NotificationsActivity::class.java.simpleName, getString(R.string.screen_notifications))
    }

    companion object {
        fun launch(context: Context) {
            // Starts the screen with no extras; it loads everything through its view model.
            context.startActivity(Intent(context, NotificationsActivity::class.java))
        }
    }
}
