/*
 * Loads and changes teams through the injected DbHelperDelegate and publishes results through two
 * LiveData fields. createTeam and findTeams run the database call on Dispatchers.IO. They then
 * return to viewModelScope's main dispatcher to set the LiveData, because LiveData values must be
 * set on the main thread. deleteTeam and renameTeam run in the background and report nothing back,
 * so neither LiveData changes until createTeam or findTeams runs again.
 */
package app.players

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.migration.AppHelper

import com.calratix.scorer.models.Team

import database.DbHelperDelegate

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TeamsViewModel @Inject constructor(
    private val appDataManager: DbHelperDelegate
) : ViewModel() {

    private val teamsLiveData = MutableLiveData<List<Team>>()
    private val teamLiveData = MutableLiveData<Team>()

    fun createTeam(userId: String, teamName: String) {
        // The team is built and saved off the main thread, and teamLiveData receives it only after
        // updateTeam returns. If updateTeam throws, the coroutine ends and teamLiveData is never
        // set.
        viewModelScope.launch {
            val team = withContext(Dispatchers.IO) {
                val now = System.currentTimeMillis()
                Team().apply {
                    documentId = AppHelper.generateUniqueName("Team-")
                    name = teamName
                    createdDate = now
                    updatedDate = now
                    this.ownerId = userId
                }.also {
                    appDataManager.updateTeam(it)
                }
            }
            teamLiveData.value = team
        }
    }

    fun deleteTeam(userId:String,team: Team) {
        viewModelScope.launch(Dispatchers.IO) {
            appDataManager.deleteTeam(userId, team)
        }
    }

    @SuppressLint("CheckResult")
    fun renameTeam(newName: String, teamId: String) {
        // Subscribing with no handlers discards the result, and the lint suppression covers the
        // ignored Disposable.
        appDataManager.renameTeam(newName, teamId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }

    fun findTeams(uniqueId: String) {
        viewModelScope.launch {
            val teams = withContext(Dispatchers.IO) {
                appDataManager.getTeams(uniqueId)
            }
            teamsLiveData.value = teams.toList()
        }
    }

    fun getTeamsLiveData(): LiveData<List<Team>> {
        return teamsLiveData
    }

    fun getTeamLiveData(): LiveData<Team> {
        return teamLiveData
    }

}
