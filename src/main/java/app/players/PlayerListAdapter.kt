/*
 * Shows a team's players in a RecyclerView list where a null entry marks a medium-rectangle ad
 * row, and lets the user drag rows to reorder them. The caller passes in the list, and the adapter
 * keeps and edits that same list. addOrUpdatePlayer and removePlayer change it and send the
 * matching notify calls. onItemMove swaps rows, renumbers each player's playerOrder and reports
 * all players through PlayerActionListener. A drag can start from the reorder button only after
 * setTouchHelper has been called, and the ad row's banner is kept in adView so destroyAd can
 * release it.
 */
package app.players

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.ui.ActionListener
import app.ui.OnItemMoveListener
import com.calratix.scorer.R
import com.calratix.scorer.ads.KdmMrecBannerAd2
import com.calratix.scorer.data.storage.ProfilePictureStorage
import com.calratix.scorer.glide.GlideApp
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.PlayerListItem
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Collections
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.signature.ObjectKey

class PlayerListAdapter(
    private val lifecycle: Lifecycle,
    data: MutableList<PlayerListItem?>,
    private val dragListener: ActionListener,
    private val clickListener: PlayerActionListener,
    private val analytics: AnalyticsTracker
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemMoveListener {

    /**
     * Callbacks the hosting screen gets for taps on a row or its buttons, and after each swap made
     * by onItemMove.
     */
    interface PlayerActionListener {
        fun onPlayerClick(player: Player)
        fun onPlayerEdit(player: Player, position: Int)
        fun onPlayerDelete(player: Player)
        fun onPlayersReordered(players: List<Player>)
    }

    // A null item stands for the ad row.
    private val players: MutableList<PlayerListItem?> = data
    /**
     * Holds the banner most recently made by an AdViewHolder; once a new ad holder is created, the
     * adapter no longer references the earlier banner.
     */
    private var adView: KdmMrecBannerAd2? = null
    /**
     * Stays null until setTouchHelper is called; until then, pressing the reorder button still
     * calls onConfirm but starts no drag.
     */
    private var touchHelper: ItemTouchHelper? = null

    private val storage = ProfilePictureStorage()

    /**
     * Dropping onto the ad row is refused; moves starting from the ad row are not guarded here.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Returns before any swap or notify, so the list and the stored orders stay as they were.
        if (players[toPosition] == null) {
            return
        }

        Collections.swap(players, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        // Every player takes the index it now occupies as its playerOrder, so the stored orders
        // follow the list as shown; the listener gets all the players.
        val reordered = players.mapIndexedNotNull { index, item ->
            item?.player?.also { it.playerOrder = index }
        }
        // Each call reports the full list, so a drag across several rows reports it once per move.
        clickListener.onPlayersReordered(reordered)
    }

    /**
     * The number of player rows, the ad row left out.
     */
    fun getPlayerCount(): Int = players.count { it != null }

    /**
     * Counts the ad row too, unlike getPlayerCount.
     */
    override fun getItemCount(): Int {
        return players.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the entry is null, so any null entry is drawn as an ad
        // wherever it sits.
        return if (players[position] == null) VIEW_TYPE_AD else VIEW_TYPE_PLAYER
    }

    fun addOrUpdatePlayer(item: PlayerListItem): Int {
        // indexOf compares with equals, so an item equal to one already listed replaces it in
        // place instead of being added again.
        var position = players.indexOf(item)

        if (position != -1) {
            players.removeAt(position)
            players.add(position, item)
            notifyItemChanged(position)
        } else {
            // A new item goes at the end, or just above the ad row when the list ends with one;
            // with 4 rows the last of them the ad, it is inserted at index 3.
            position = if (players.isEmpty() || players.last() != null) {
                players.add(item)
                players.size - 1
            } else {
                // Insert before the last row, which holds the ad.
                val index = players.size - 1
                players.add(index, item)
                index
            }
            notifyItemInserted(position)
        }

        return position
    }

    /**
     * Releases only the banner currently held in adView.
     */
    fun destroyAd() {
        adView?.destroy()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = players[position]
        // Ad rows get no binding here because loadAd sets their content when the holder is
        // created; a non-null entry must carry a player, or the !! throws.
        if (getItemViewType(position) == VIEW_TYPE_PLAYER) {
            (holder as PlayerViewHolder).bind(item!!.player!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Each newly created ad holder builds a fresh banner and replaces adView, while a recycled
        // ad holder keeps the banner it already has.
        when (viewType) {
            VIEW_TYPE_AD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_history_medium_rectangle_ad, parent, false)
                return AdViewHolder(view).apply {
                    loadAd()
                }
            }

            VIEW_TYPE_PLAYER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_player_item, parent, false)
                return PlayerViewHolder(view)
            }

            else -> throw IllegalArgumentException()
        }
    }

    fun removePlayer(item: PlayerListItem) {
        val position = players.indexOf(item)
        // An item not in the list is ignored, and no notify is sent.
        if (position > -1) {
            players.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun setTouchHelper(touchHelper: ItemTouchHelper) {
        this.touchHelper = touchHelper
    }

    /**
     * Listeners are set again on each bind, so they act on the player now shown and replace those
     * from an earlier binding.
     */
    inner class PlayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val logoView: CircleImageView? =
            itemView.findViewById(R.id.image_view_player_item_logo)
        private val nameView: AppCompatTextView? =
            itemView.findViewById(R.id.text_view_player_item_name)
        private val editButton: AppCompatImageButton? =
            itemView.findViewById(R.id.image_button_edit)
        private val reorderButton: AppCompatImageButton? =
            itemView.findViewById(R.id.image_button_reorder)
        private val deleteButton: AppCompatImageButton? =
            itemView.findViewById(R.id.image_button_delete_player)

        private fun handleItemClick(
            adapter: PlayerListAdapter,
            player: Player,
            it: View?
        ) {
            adapter.clickListener.onPlayerClick(player)
        }

        private fun handleEditClick(
            adapter: PlayerListAdapter,
            player: Player,
            it: View?
        ) {
            // Passes the player's stored playerOrder as the position; after a drag this is the
            // list index set in onItemMove, which counts the ad row's slot.
            adapter.clickListener
                .onPlayerEdit(player, player.playerOrder)
        }

        private fun handleDeleteClick(
            adapter: PlayerListAdapter,
            player: Player,
            it: View?
        ) {
            adapter.clickListener.onPlayerDelete(player)

        }

        private fun handleReorderTouch(
            adapter: PlayerListAdapter,
            holder: PlayerViewHolder,
            v: View?,
            event: MotionEvent
        ): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                // On press, the drag listener is told first and then the touch helper starts
                // dragging this row; on release, only onCancel is sent.
                adapter.dragListener.onConfirm()
                adapter.touchHelper?.startDrag(holder)
            } else if (event.action == MotionEvent.ACTION_UP) {
                adapter.dragListener.onCancel()
            }
            // Returning false leaves the event unconsumed, so other touch handling on the button
            // still runs.
            return false
        }

        fun bind(player: Player) {
            nameView?.text = player.name

            logoView?.let { view ->
                if (player.profilePicture.isNullOrBlank()) {
                    view.setImageResource(R.drawable.ic_default_player_avatar_white_24dp)
                } else {
                    val url = player.profilePicture!!
                    val reference = storage.getProfilePictureReference(url)
                    // The ObjectKey signature built from profilePictureUpdatedDate becomes part of
                    // Glide's cache key, so a new date forces a fresh load while the same date
                    // reuses the cached image.
                    GlideApp.with(itemView).load(reference)
                        .signature(ObjectKey(player.profilePictureUpdatedDate))
                        .placeholder(R.drawable.ic_default_player_avatar_white_24dp).into(view)
                }
            }

            itemView.setOnClickListener { handleItemClick(this@PlayerListAdapter, player, it) }
            editButton?.setOnClickListener { handleEditClick(this@PlayerListAdapter, player, it) }
            deleteButton?.setOnClickListener { handleDeleteClick(this@PlayerListAdapter, player, it) }
            reorderButton?.setOnTouchListener { v, event ->
                handleReorderTouch(
                    this@PlayerListAdapter, this@PlayerViewHolder, v, event
                )
            }
        }
    }

    private inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun loadAd() {
            val context = itemView.context
            // The root of the ad layout must be a RelativeLayout, or this cast throws.
            val adLayout = itemView as RelativeLayout
            // Clearing first keeps a single banner in the layout if loadAd runs again on the same
            // holder.
            adLayout.removeAllViews()
            val pubId =
                context.getString(R.string.applovin_placement_players_list_medium_rectangle)
            val banner = KdmMrecBannerAd2(context, pubId, lifecycle, analytics)
            adLayout.addView(banner)
            adView = banner
        }
    }

    companion object {
        /**
         * The two view-type values must stay distinct, since getItemViewType and
         * onCreateViewHolder both rely on this pair.
         */
        private const val VIEW_TYPE_AD = 0x1001
        private const val VIEW_TYPE_PLAYER = 0x1002
    }
}
