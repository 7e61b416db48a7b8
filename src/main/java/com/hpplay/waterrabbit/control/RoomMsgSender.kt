/*
 * Queues outgoing meeting messages and sends them one at a time over the IM room channel, retrying
 * failed ones. sendMsg adds a MsgBean to mMsgQueue and starts a worker coroutine when none is
 * running. The worker polls the queue and keeps sends at least TIME_INTERVAL ms apart. After each
 * send it waits on mCondition until IMMsgStateCallback reports the result or five seconds pass.
 * The callback puts failed messages back on the queue until their count reaches MAX_RETRY, then
 * reports through MsgBufferCallback. isQuit, mLock, mCondition and mSignalled are shared between
 * the worker and the callback, and cancel sets isQuit to stop the worker.
 */
package com.hpplay.waterrabbit.control

import android.os.SystemClock
import com.hpplay.sdk.source.common.mpi.im.ISendMessageListener
import com.hpplay.sdk.source.common.mpi.meeting.bean.SendMeetingMsgBean
import com.hpplay.sdk.source.common.utils.Utils
import com.hpplay.common.util.ToastUtils
import com.hpplay.waterrabbit.bean.MsgBean
import com.hpplay.waterrabbit.callback.MsgBufferCallback
import com.hpplay.waterrabbit.helper.DataReportHelper
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.utils.Logger
import java.net.URLEncoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class RoomMsgSender(override val coroutineContext: CoroutineContext) : CoroutineScope {

    companion object {

        /**
         * count starts at 0 and goes up by one on each failure while below 5, so a message is sent
         * up to six times (counts 0 to 5) before onFailure is called.
         */
        const val MAX_RETRY = 5
        /**
         * Used both as the poll timeout in takeMsg and as the minimum gap in milliseconds between
         * two sends.
         */
        const val TIME_INTERVAL = 100
        const val TAG: String = "RoomMsgSender"

    }

    fun setMsgBufferCallback(msgBufferCallback: MsgBufferCallback?) {
        mMsgBufferCallback = msgBufferCallback
    }

    private var mMsgBufferCallback: MsgBufferCallback? = null
    var mLock = ReentrantLock()
    var mCondition: Condition = mLock.newCondition()
    var mMsgQueue = LinkedBlockingQueue<MsgBean>()
    @Volatile
    var isQuit = true
    var mJob: Job? = null
    /**
     * Records that the callback has already fired, so the worker skips await when the signal came
     * before it took the lock; read and written only under mLock.
     */
    private var mSignalled = false


    private fun onMessageSendFail(msg: SendMeetingMsgBean) {
        // Only cmdType 30033 gives the user a toast, and it is shown from Dispatchers.Main.
        if (msg.meetingMsgBean.cmdType == 30033) {
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    ToastUtils.toastMessage("操作失败，请稍后再试")
                }
            }

        }
    }

    /**
     * One listener per send; it holds the same MsgBean, so a retried message keeps its count.
     */
    inner class IMMsgStateCallback(msg: MsgBean) : ISendMessageListener {
        var msgInfo = msg

        override fun onSendMessageCallback(code: Int) {
            if (code != 0) {
                DataReportHelper.castFileKeyEvent(msgInfo.bean.meetingMsgBean.cmdType, 0)
                if (isQuit) {//发送线程退出，此条消息结果不关心
                    Logger.i(TAG, "failed :  room msg sender result: $code, ignore")
                    return
                } else {
                    if (msgInfo.count < MAX_RETRY) {
                        Logger.i(TAG, "failed :  room msg sender result: $code  count" + msgInfo.count)
                        // The retry goes to the tail of the queue, so messages already waiting are
                        // sent before it.
                        msgInfo.count++
                        mMsgQueue.add(msgInfo)
                    } else {//已达到重发次数上限
                        Logger.i(TAG, "count" + msgInfo.count + " times all failed  " + msgInfo.bean)
                        mMsgBufferCallback?.onFailure(msgInfo.bean, code)
                        onMessageSendFail(msgInfo.bean)
                    }
                }
            } else {
                DataReportHelper.castFileKeyEvent(msgInfo.bean.meetingMsgBean.cmdType)
                Logger.i(TAG, "+++++++++++ successful :  room msg sender result:" + msgInfo.bean.meetingMsgBean.cmdType + " code: " + code + "  count" + msgInfo.count)
                mMsgBufferCallback?.onSuccess(msgInfo.bean)
                // Resets the count after a success.
                msgInfo.count = 0
            }
            // Signals after the result is handled, so a retried message is already queued when the
            // worker polls again.
            mLock.withLock {
                Logger.i(TAG, "mCondition signal+++++")
                mSignalled = true
                mCondition.signal()
            }
        }
    }

    


    /**
     * Builds JSON with cmdType, an optional msg and, for msgType 2, a targetUserList of userID
     * objects; if an exception is thrown while building, it is logged and the partly built object
     * is still sent.
     */
    internal fun sendIMMsg(bean: SendMeetingMsgBean, listener: RoomMsgSender.IMMsgStateCallback?) {
        if (bean.meetingMsgBean == null) {
            Logger.w(TAG, "sendMeetingMsg,value is invalid")
            return
        }
        val msgObj = JSONObject()
        try {
            msgObj.put("cmdType", bean.meetingMsgBean.cmdType)
            if (bean.meetingMsgBean.msg != null) {
                // imServerProvider 为 0 时对消息体做 URL 编码，其他 IM 服务器不做处理
                if (Utils.getImServerProvider() == 0) {
                    // URLEncoder turns spaces into "+", and the replace turns them into %20: "a b"
                    // becomes "a%20b". A literal plus is encoded as %2B, so the replace leaves it
                    // alone.
                    msgObj.put("msg", URLEncoder.encode(bean.meetingMsgBean.msg.toString(), "UTF-8").replace("\\+".toRegex(), "%20"))
                } else {
                    msgObj.put("msg", bean.meetingMsgBean.msg)
                }
            }
            // Only msgType 2 adds msgType; when targetUserList is null, msgType is still added but
            // no list is.
            if (bean.msgType == 2) {
                msgObj.put("msgType", bean.msgType)
                val targetUserArray = JSONArray()
                if (bean.targetUserList != null) {
                    val targetSize = bean.targetUserList.size
                    for (i in 0 until targetSize) {
                        val userJson = JSONObject()
                        userJson.put("userID", bean.targetUserList[i].userID)
                        targetUserArray.put(userJson)
                    }
                    msgObj.put("targetUserList", targetUserArray)
                }
            }
        } catch (e: Exception) {
            Logger.w(TAG, e)
        }
        DataReportHelper.castImKeyEvent(bean.meetingMsgBean.cmdType)
        LelinkHelper.getInstance().sendImRoomMsg(msgObj.toString(), listener!!)

    }

    /**
     * Polls in TIME_INTERVAL slices, so isQuit is checked at least every 100 ms; returns null only
     * once isQuit is set.
     */
    private fun takeMsg(): MsgBean? {
        while (!isQuit) {
            val msg = mMsgQueue.poll(TIME_INTERVAL.toLong(), TimeUnit.MILLISECONDS)
            if (msg != null) return msg
        }
        return null
    }

    private fun startListen() {
        if (!isQuit) {
            // A running worker is cancelled before a new one replaces mJob.
            mJob?.cancel()
        }
        isQuit = false
        mJob=launch(Dispatchers.Default) {
           // takeMsg() blocks the thread and is not a suspension point, so cancelling mJob does not
           // wake it. It polls the queue and returns null once isQuit is set, which ends the loop.
           runBlocking {
                Logger.i(TAG, "startListen")

                /**睡眠时长=TIME_INTERVAL-取消息耗时**/
                var startTime = SystemClock.elapsedRealtime()
                if (isQuit) return@runBlocking
                var msg = takeMsg() ?: return@runBlocking
                Logger.i(TAG, "msg take=====$msg")
                // Example: if a message arrives 30 ms after startTime, the worker delays 70 ms
                // before sending it.
                if (SystemClock.elapsedRealtime() - startTime < TIME_INTERVAL) {
                    delay(TIME_INTERVAL - (SystemClock.elapsedRealtime() - startTime))
                }
                while (true) {
                    Logger.i(TAG, "msg take sendIMMsg=====$msg")
                    // Cleared before each send so the signal left by the previous message does not
                    // skip this wait.
                    mLock.withLock { mSignalled = false }
                    sendIMMsg(msg.bean, IMMsgStateCallback(msg))
                    Logger.i(TAG, "msg take sendIMMsg end=====$msg")
                    mLock.withLock {
                        Logger.i(TAG, "mCondition await+++++")
                        // If no callback arrives within five seconds, the worker goes on to the
                        // next message.
                        if (!mSignalled) mCondition.await(5, TimeUnit.SECONDS)
                    }
                    Logger.i(TAG, "msg take sendIMMsg end----=====$msg")
                    // The next gap is measured from the end of this wait.
                    startTime = SystemClock.elapsedRealtime()
                    if (isQuit) {
                        break
                    }
                    msg = takeMsg() ?: break
                    Logger.i(TAG, "msg take=====$msg")
                    if (SystemClock.elapsedRealtime() - startTime < TIME_INTERVAL) {
                        delay(TIME_INTERVAL - (SystemClock.elapsedRealtime() - startTime))
                    }
                }
            }
        }
    }

    /**
     * Clearing isQuit is what ends the worker's blocking poll; messages still queued stay in
     * mMsgQueue for the next worker.
     */
    fun cancel() {
        Logger.i(TAG, "cancel")
        isQuit = true
        mJob?.cancel()
    }
    fun sendMsg(bean: SendMeetingMsgBean) {
        Logger.i(TAG, "start sendMsg====$isQuit" + " msg " + bean)
        if (isQuit) {
            startListen()
        }
        Logger.i(TAG, "offer sendMsg,mJob isActive:${mJob?.isActive} isCancelled:${mJob?.isCancelled} isCompleted:${mJob?.isCompleted}")
        // If the worker has already ended, the sender is marked as stopped so the next sendMsg
        // starts a new worker; the message offered here waits in the queue until then.
        if (mJob?.isCancelled == true || mJob?.isCompleted == true) {
            isQuit = true
        }
        // Each new message starts with a retry count of 0.
        mMsgQueue.offer(MsgBean(0, bean))
    }
}
