package app.renletix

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

class RenleTixViewModel @Inject constructor(private val appDataManager: DbHelperDelegate) : ViewModel() {
    private val _renleTix = MutableLiveData<Result<MatchSetting>>()
    val renleTixData: LiveData<Result<MatchSetting>> = _renleTix

    private val _saveRenleTixStatus = MutableLiveData<DialogResult>()
    val saveStatusData: LiveData<DialogResult> = _saveRenleTixStatus

    fun findRenleTix(userId: String) {
        viewModelScope.launch {
            // Set on the main thread before switching to IO, so observers see Loading before the
            // lookup starts.
            _renleTix.value = Result.Loading
            val renleTix = withContext(Dispatchers.IO) {
                appDataManager.getDefaultMatchSetting(userId)
            }
            // Back on viewModelScope's main dispatcher here, which LiveData.value requires.
            _renleTix.value = Result.Success(renleTix ?: MatchSetting())
        }
    }

    fun saveRenleTix(userId: String, renleTix: MatchSetting) {
        viewModelScope.launch {
            _saveRenleTixStatus.value = DialogResult.Confirmed
            renleTix.apply {
                // This changes the caller's object. One id per user: userId "u1" gives
                // "MatchSetting-u1".
                documentId = "MatchSetting-$userId"
            }
            withContext(Dispatchers.IO) {
                appDataManager.saveMatchSetting(renleTix, false)
            }
            // Posted only after the IO write returns.
            _saveRenleTixStatus.value = DialogResult.Dismissed
        }
    }
}
