/*
 * Loads a team's players off the main thread, keeps them in an in-memory list, and publishes them
 * as sorted PlayerListItems along with a single selected player. findPlayers fills the cache, and
 * it must run first for findPlayer and updatePlayerOrder to match existing entries by equals. Both
 * of those only edit the cache and do not republish playerItems. Deletion and reordering are
 * written through DbHelperDelegate on an RxJava io scheduler, with no result or error handling.
 */
package app.players

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import database.DbHelperDelegate
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.PlayerListItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TeamPlayersViewModel @Inject constructor(private val dataManager: DbHelperDelegate) : ViewModel() {
    private val players = ArrayList<Player>()
    private val playerItemsLiveData = MutableLiveData<List<PlayerListItem>>()
    private val selectedPlayerLiveData = MutableLiveData<Player>()

    val selectedPlayer: LiveData<Player>
        get() = selectedPlayerLiveData

    val playerItems: LiveData<List<PlayerListItem>>
        get() = playerItemsLiveData

    fun findPlayers(userId: String, teamId: String) {
        viewModelScope.launch {
            // The database read runs on Dispatchers.IO; the cache and LiveData are then changed
            // back on the main thread, where viewModelScope launches.
            val data = withContext(Dispatchers.IO) {
                dataManager.getPlayers(userId, teamId)
            }
            players.clear()
            players.addAll(data)
            // buildPlayerItems sorts the list it is given in place, so the cache itself ends up in
            // team order.
            playerItemsLiveData.value = buildPlayerItems(players)
        }
    }

    fun findPlayer(userId: String, playerId: String) {
        viewModelScope.launch {
            val player = withContext(Dispatchers.IO) {
                dataManager.getPlayer(userId, playerId)
            }

            // A player equal to a cached one replaces it at the same index, and any other player
            // is appended; playerItems is not republished in either case.
            val position = players.indexOf(player)

            if (position != -1) {
                players.removeAt(position)
                players.add(position, player)
            } else {
                players.add(player)
            }

            selectedPlayerLiveData.value = player
        }
    }

    /**
     * The cache is left unchanged, so the deleted player stays in it until findPlayers runs again.
     */
    fun deletePlayer(player: Player) {
        dataManager.deletePlayers(listOf(player))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * The parameter shadows the cache, hence this.players; each given player replaces its equal at
     * the same index, so the cache's order does not change, and players not found in the cache are
     * only persisted.
     */
    fun updatePlayerOrder(players: List<Player>) {
        players.forEach { player ->
            val idx = this.players.indexOf(player)
            if (idx != -1) {
                this.players.removeAt(idx)
                this.players.add(idx, player)
            }
        }

        dataManager.updatePlayers(players)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    private fun buildPlayerItems(players: List<Player>): List<PlayerListItem> {
        val items = ArrayList<PlayerListItem>()
        // Sorts in place, so the caller's list is reordered too.
        Collections.sort(players, Player.TEAM_ORDER_COMPARATOR)
        for (item in players) {
            items.add(PlayerListItem(item))
        }

        return items
    }
}
