/*
 * A process-wide registry of optional callbacks: other code installs lambdas through the set
 * methods, and callers reach that behaviour through the matching forwarding methods without
 * depending on who implements it. Each forwarding method reads its field at call time, so a setter
 * must run before the call for it to have any effect, and the last setter call wins. When nothing
 * is installed, actions are skipped silently, Boolean queries answer false, and
 * loadLatestAgreements answers null. The fields are plain vars with no synchronization.
 */
package com.hpplay.common.manager

import android.app.Activity
import android.content.Context
import com.hpplay.entity.AgreementBean

object ModuleFunHelper {

    // 跳转开通VIP的来源
    const val VIP_SRC_MEETING_CARD = "meeting_card"

    // 跳转开通VIP的场景
    const val VIP_SCENE_YELLOW_TOAST = "yellow_toast" // 黄条提示
    const val VIP_SCENE_COUNTDOWN_COMPLETED = "countdown_completed" // 倒计时结束

    /**
     * Each private field holds one installed implementation; null means nothing is installed, and
     * the matching forwarding method then does nothing or returns its fallback.
     */
    private var _startForegroundServiceAction: ((Context) -> Unit)? = null
    // 检查倍速播放权限
    private var checkPlaySpeedRightsAction: (((Boolean) -> Unit) -> Unit)? = null

    private var _vipEntryTapCurrentAction: (() -> Unit)? = null

    private var _toFloatWindowSettingAction: ((Context) -> Unit)? = null
    private var _loadLatestAgreementsAction: ((AgreementLoadCallback) -> Unit)? = null
    /**
     * picDoc passes its activity, style and maxCount to this lambda unchanged.
     */
    private var picDocAction: (((Activity, style: Int, maxCount: Int) -> Unit))? = null
    private var _vipEntryTapAction: (((src: String?, scene: String?) -> Unit))? = null

    private var _pushPlayModeUnSupportDialogAction: ((Activity) -> Unit)? = null

    private var _notifyDataReportAuthed: (() -> Unit)? = null

    /**
     * Both checkers receive uid and appId as given, either of which may be null.
     */
    private var _deviceSupportPostRollChecker: ((uid: String?, appId: String?) -> Boolean)? =
        null

    private var _deviceSupportJumpAppStoreChecker: ((uid: String?, appId: String?) -> Boolean)? =
        null

    private var isVideoPathAction: (((path: String) -> Boolean)?) = null

    private var isShowingShareScreenFloatAction: (() -> Boolean)? = null

    private var isInMeetingAction: (() -> Boolean)? = null

    private var _vipEntryViewAction: (((src: String?, scene: String?) -> Unit)?) = null

    fun setStartForegroundServiceAction(action: ((Context) -> Unit)?) {
        this._startForegroundServiceAction = action
    }

    fun setToFloatWindowSettingAction(action: ((Context) -> Unit)?) {
        this._toFloatWindowSettingAction = action
    }

    fun setLoadLatestAgreementsAction(action: ((AgreementLoadCallback) -> Unit)?) {
        this._loadLatestAgreementsAction = action
    }

    fun setVipEntryTapAction(action: ((src: String?, scene: String?) -> Unit)?) {
        this._vipEntryTapAction = action
    }

    fun setVipEntryViewAction(action: ((src: String?, scene: String?) -> Unit)?) {
        this._vipEntryViewAction = action
    }

    /**
     * Unlike most setters here, this one and the two checker setters below take a non-null lambda,
     * so they can replace an action but cannot clear it back to null.
     */
    fun setPushPlayModeUnSupportDialogAction(action: (Activity) -> Unit) {
        _pushPlayModeUnSupportDialogAction = action
    }

    fun setNotifyDataReportAuthedAction(action: (() -> Unit)?) {
        _notifyDataReportAuthed = action
    }

    fun setDeviceSupportPostRollChecker(checker: (uid: String?, appId: String?) -> Boolean) {
        _deviceSupportPostRollChecker = checker
    }

    fun setDeviceSupportJumpAppStoreChecker(checker: (uid: String?, appId: String?) -> Boolean) {
        _deviceSupportJumpAppStoreChecker = checker
    }

    fun setIsVideoPathAction(action: (((path: String) -> Boolean)?)) {
        this.isVideoPathAction = action
    }

    fun setIsShowingShareScreenFloatAction(action: (() -> Boolean)?) {
        this.isShowingShareScreenFloatAction = action
    }

    fun setIsInMeetingAction(action: (() -> Boolean)? ) {
        this.isInMeetingAction = action
    }

    fun setPicDocAction(action: (((Activity, style: Int, maxCount: Int) -> Unit))?) {
        this.picDocAction = action
    }

    fun setVipEntryTapCurrentAction(action: (() -> Unit)?) {
        this._vipEntryTapCurrentAction = action
    }

    @JvmOverloads
    fun picDoc(activity: Activity, style: Int, maxCount: Int = 9) {
        picDocAction?.invoke(activity, style, maxCount)
    }

    fun startForegroundService(context: Context) {
        _startForegroundServiceAction?.invoke(context)
    }

    /**
     * The installed action receives the caller's callback and decides when to call it with the
     * rights result.
     */
    fun setCheckPlaySpeedRightsAction(action: ((Boolean) -> Unit) -> Unit) {
        this.checkPlaySpeedRightsAction = action
    }

    /**
     * If no action is installed, the callback is never called. A caller waiting on it gets no
     * answer, unlike loadLatestAgreements, which answers null.
     */
    fun checkPlaySpeedRights(callback: (Boolean) -> Unit) {
        checkPlaySpeedRightsAction?.invoke(callback)
    }

    fun toFloatWindowSetting(context: Context) {
        _toFloatWindowSettingAction?.invoke(context)
    }

    /**
     * The field is read once into a local, so the null check and the call use the same lambda.
     * With no action installed, onResult(null) runs synchronously, so the caller always gets a
     * reply.
     */
    fun loadLatestAgreements(callback: AgreementLoadCallback) {
        val action = _loadLatestAgreementsAction
        if (action != null) {
            action.invoke(callback)
        } else {
            callback.onResult(null)
        }
    }

    /**
     * src and scene are non-null here, although the stored lambda accepts nullable values.
     */
    fun vipEntryTap(src: String, scene: String) {
        _vipEntryTapAction?.invoke(src, scene)
    }

    fun vipEntryView(src: String, scene: String) {
        _vipEntryViewAction?.invoke(src, scene)
    }

    fun vipEntryTapCurrent() {
        _vipEntryTapCurrentAction?.invoke()
    }

    fun showPushPlayModeUnSupportDialog(activity: Activity) {
        _pushPlayModeUnSupportDialogAction?.invoke(activity)
    }

    fun notifyDataReportAuthed() {
        _notifyDataReportAuthed?.invoke()
    }

    /**
     * When no checker is installed, this returns false, so an unset checker reads as unsupported.
     * The same fallback applies to the three Boolean queries below.
     */
    fun checkSDKDeviceSupportPostRoll(uid: String?, appId: String?): Boolean {
        return _deviceSupportPostRollChecker?.invoke(uid, appId) ?: false
    }

    fun checkSDKDeviceSupportJumpAppStore(uid: String?, appId: String?): Boolean {
        return _deviceSupportJumpAppStoreChecker?.invoke(uid, appId) ?: false
    }

    fun isVideoPath(path: String): Boolean {
        return isVideoPathAction?.invoke(path) ?: false
    }

    fun isShowingShareScreenFloat(): Boolean {
        return isShowingShareScreenFloatAction?.invoke() ?: false
    }

    fun isInMeeting(): Boolean {
        return isInMeetingAction?.invoke() ?: false
    }

    /**
     * A null list is the reply whenever no loader is installed. An installed loader may also pass
     * null.
     */
    interface AgreementLoadCallback {
        fun onResult(agreements: List<AgreementBean>?)
    }
}
