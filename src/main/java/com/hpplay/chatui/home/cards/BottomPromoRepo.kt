/*
 * Holds the bottom promo banner's state in two flows and starts at most one request at a time,
 * with no more once a reply has set it shown. fetchOnce checks the shown and requested flags,
 * waits for SDK auth if needed, then hands a versioned callback to the data source. A login
 * listener registered in init resets the state and fetches again when the user key changes,
 * bumping userVersion so late replies for the previous user are ignored.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.entity.UserInfoEntity
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.CommonDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object BottomPromoRepo {
    private const val TAG = "BottomPromoBanner"
    private const val ANONYMOUS_KEY = "anonymous"
    private const val RESOURCE_KEY = "app_bottom_entrance"

    val shownState = MutableStateFlow(false)
    val itemsState = MutableStateFlow<List<ResourceDataBaseBean>>(emptyList())

    val shownFlow: StateFlow<Boolean> = shownState
    val itemsFlow: StateFlow<List<ResourceDataBaseBean>> = itemsState

    /**
     * Set when a request starts and cleared by its callback. refreshForUser also clears it so that
     * the old in-flight request does not block a new user's fetch.
     */
    @Volatile
    private var bannerRequested = false

    /**
     * Set while fetchOnce waits for SDK auth. The listener fetches only if it is still set.
     */
    @Volatile
    private var isAuthPending = false

    /**
     * Holds the stored token when logged in with a non-empty token, else the anonymous key.
     * refreshForUser compares against it to skip login events for the same user.
     */
    @Volatile
    private var userKey: String = resolveUserKey()

    // Bumped on every user change so that responses to older requests are ignored
    @Volatile
    var userVersion = 0
        private set

    /**
     * Removes itself on the first auth success, so each wait registers it again.
     */
    private val authListener = object : SDKManager.AuthStateListener {
        override fun onAuthSuccess() {
            SDKManager.getInstance().removeAuthStateListener(this)
            if (isAuthPending) {
                isAuthPending = false
                fetchOnce()
            }
        }
    }

    init {
        VerificationHelperFactory.getInstance().setLoginListener(
            object : VerificationHelperFactory.LoginListener {
                override fun onLogin(userInfo: UserInfoEntity?) {
                    refreshForUser(resolveUserKey())
                }

                override fun onLogout() {
                    refreshForUser(ANONYMOUS_KEY)
                }
            }
        )
    }

    fun iconOf(item: ResourceDataBaseBean): String? =
        item.icon?.takeIf { it.isNotEmpty() }

    fun setFetching(value: Boolean) {
        bannerRequested = value
    }

    @Synchronized
    fun fetchOnce() {
        if (shownState.value || bannerRequested) return
        val sdkManager = SDKManager.getInstance()
        if (!sdkManager.isAuthSuccess) {
            isAuthPending = true
            if (!sdkManager.isAuthSuccess) {
                LePlayLog.i(TAG, "fetch wait sdk auth")
                sdkManager.addAuthStateListener(authListener)
                // Auth is checked again after registering, so a success that lands between the
                // first check and the registration still leads to a fetch.
                if (sdkManager.isAuthSuccess) {
                    authListener.onAuthSuccess()
                }
                return
            }
            isAuthPending = false
        }
        bannerRequested = true
        val requestedVersion = userVersion
        CommonDataSource.getInstance().getAppResource(
            RESOURCE_KEY,
            BannerFetchCallback(requestedVersion)
        )
    }

    private fun resolveUserKey(): String =
        if (SpUtils.getBoolean("is_login", false)) {
            SpUtils.getString("token", "").takeIf { it.isNotEmpty() } ?: ANONYMOUS_KEY
        } else {
            ANONYMOUS_KEY
        }

    @Synchronized
    private fun refreshForUser(newUserKey: String) {
        if (newUserKey == userKey) return
        LePlayLog.i(TAG, "user changed, refresh banner")
        userKey = newUserKey
        userVersion++
        bannerRequested = false
        shownState.value = false
        itemsState.value = emptyList()
        fetchOnce()
    }
}
