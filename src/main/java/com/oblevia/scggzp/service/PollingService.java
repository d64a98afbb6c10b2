package com.oblevia.scggzp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.oblevia.scggzp.api.CommAPIClient;
import com.oblevia.scggzp.base.BaseException;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.JPushEventInfo;
import com.oblevia.scggzp.bean.MsgAmountInfo;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 消息轮询服务 (action "com.oblevia.scggzp.service.PollingService", started by the alarm of
 * PollingUtils)
 * <p>
 * Each start asks the server for the message amounts while a user is logged in. It counts what
 * the main screens' badges count (new chats, notices, résumé looks and job looks) and posts a
 * {@link JPushEventInfo} on EventBus when that count differs from the last poll's, or while chat
 * messages are unread: the open chat fetches its new messages and the message tabs recount. An
 * open chat marks what it fetched as read, so an unchanged count may hold a new message. The
 * service keeps running between alarms (it keeps the last count) until
 * PollingUtils.stopPollingService stops it.
 */
public class PollingService extends Service {

    /**
     * 上次轮询到的新消息数(新聊天 + 新通知 + 新查看)
     */
    private int mLastNewMsgCount = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (UserUtils.isEmptyUserInfo(this) || !NetworkUtils.isConnected()) {
            return START_NOT_STICKY;
        }
        CommAPIClient.get().getMsgAmount(this, new Callback.NetCallback<MsgAmountInfo>() {
            @Override
            public void onSuccess(MsgAmountInfo msgAmountInfo) {
                int newMsgCount = msgAmountInfo.getNewChatTotal() + msgAmountInfo.getNewNoticeTotal()
                        + msgAmountInfo.getNewLookResumeCompanyTotal() + msgAmountInfo.getNewLookJobPersonalTotal();
                if (newMsgCount != mLastNewMsgCount || msgAmountInfo.getNewChatTotal() > 0) {
                    EventBus.getDefault().post(new JPushEventInfo());
                }
                mLastNewMsgCount = newMsgCount;
            }

            @Override
            public void onError(BaseException exception) {
                // 轮询失败不提示, 等下一次
            }
        });
        return START_NOT_STICKY;
    }
}
