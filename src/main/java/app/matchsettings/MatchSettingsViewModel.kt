/*
 * Backs MatchSettingsFragment with two LiveData streams. matchSettingData carries the loading of a
 * user's default setting as Loading and then Success, and saveStatusData carries a save as
 * Confirmed and then Dismissed. Both run in viewModelScope and move only the database call to the
 * IO dispatcher, so the values survive configuration changes and the work stops if the ViewModel
 * is cleared.
 */
package app.matchsettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.migration.DialogResult
import app.migration.Result
import com.calratix.scorer.models.MatchSetting
import database.DbHelperDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class MatchSettingsViewModel @Inject constructor(private val appDataManager: DbHelperDelegate) : ViewModel() {
    private val _matchSetting = MutableLiveData<Result<MatchSetting>>()
    val matchSettingData: LiveData<Result<MatchSetting>> = _matchSetting

    private val _saveMatchSettingStatus = MutableLiveData<DialogResult>()
    val saveStatusData: LiveData<DialogResult> = _saveMatchSettingStatus

    /**
     * Never posts Error. A missing setting becomes a blank MatchSetting, and an exception thrown
     * by the lookup is not caught here.
     */
    fun findMatchSetting(userId: String) {
        viewModelScope.launch {
            // Set on the main thread before switching to IO, so observers see Loading before the
            // lookup starts.
            _matchSetting.value = Result.Loading
            val matchSetting = withContext(Dispatchers.IO) {
                appDataManager.getDefaultMatchSetting(userId)
            }
            // Back on viewModelScope's main dispatcher here, which LiveData.value requires.
            _matchSetting.value = Result.Success(matchSetting ?: MatchSetting())
        }
    }

    fun saveMatchSetting(userId: String, matchSetting: MatchSetting) {
        viewModelScope.launch {
            _saveMatchSettingStatus.value = DialogResult.Confirmed
            matchSetting.apply {
                // This changes the caller's object. One id per user: userId "u1" gives
                // "MatchSetting-u1".
                documentId = "MatchSetting-$userId"
            }
            withContext(Dispatchers.IO) {
                appDataManager.saveMatchSetting(matchSetting, false)
            }
            // Posted only after the IO write returns.
            _saveMatchSettingStatus.value = DialogResult.Dismissed
        }
    }
}
