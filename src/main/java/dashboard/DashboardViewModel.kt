package dashboard

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.calratix.scorer.data.db.NotificationDao
import com.calratix.scorer.models.AppPurchase
import billing.PurchaseMapper
import preferences.BooleanPreference
import preferences.IntPreference
import database.DbHelperDelegate
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DashboardViewModel @Inject constructor(
    private val appDataManager: DbHelperDelegate,
    private val notificationDao: NotificationDao,
    private val preferences: SharedPreferences,
    @Named("APP_RATE_PREFERENCE") private val appRatePreference: IntPreference,
    @Named("BACKUP_RESTORE_REQUIRED") private val backupRestoreRequired: BooleanPreference
) : ViewModel() {

    private val appPurchaseData = MutableLiveData<AppPurchase>()
    private val notificationCountData = MutableLiveData<Int>()

    fun clearPreferences(): Boolean {
        // commit() writes synchronously on the calling thread and returns whether the write
        // succeeded, unlike apply().
        return preferences.edit().clear().commit()
    }

    fun createOrUpdateAppPurchase(userId: String, purchases: List<Purchase>) {
        viewModelScope.launch {
            val appPurchase = withContext(Dispatchers.IO) {
                AppPurchase().apply {
                    // One document per user: saving again for the same userId reuses this id, and
                    // an empty purchase list still writes a record.
                    this.documentId = "Purchase-$userId"
                    this.products = PurchaseMapper.toProducts(purchases)
                    appDataManager.saveAppPurchase(this)
                }
            }
            // Runs on the main thread after the IO block returns, so observers see the purchase
            // only once saveAppPurchase has finished.
            appPurchaseData.value = appPurchase
        }
    }

    fun deleteDatabase(): Boolean {
        // Returns the result of deleteDatabase() unchanged.
        return appDataManager.deleteDatabase()
    }

    fun getAppPurchase(): LiveData<AppPurchase> = appPurchaseData

    fun getNotificationCount(): LiveData<Int> = notificationCountData

    fun setBackupRestoreRequired(value: Boolean) {
        backupRestoreRequired.set(value)
    }

    fun updateAppRatingPreference(userId: String, rating: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            appRatePreference.set(rating)
            appDataManager.updateAppRating(userId, rating)
        }
    }

    fun updateFcmToken(newToken: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // With no current user the token is dropped; it is not kept for later.
            val userRecord = appDataManager.getCurrentUser() ?: return@launch
            userRecord.fcmToken = newToken
            appDataManager.saveUserRecord(userRecord)
        }
    }

    fun updateNotificationCount() {
        viewModelScope.launch {
            // The count is read off the main thread; the LiveData value is set back on the main
            // dispatcher.
            val count = withContext(Dispatchers.IO) { notificationDao.countUnread() }
            notificationCountData.value = count
        }
    }

    /**
     * Suspends until the save completes; does nothing when there is no current user.
     */
    suspend fun updateUser(email: String, displayName: String) {
        withContext(Dispatchers.IO) {
            val userRecord = appDataManager.getCurrentUser()
            userRecord?.let {
                it.displayName = displayName
                it.email = email
                appDataManager.saveUserRecord(it)
            }
        }
    }
}
