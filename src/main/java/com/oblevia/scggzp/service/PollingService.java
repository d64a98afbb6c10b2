package com.oblevia.scggzp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.oblevia.scggzp.bean.JPushEventInfo;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 消息轮询服务 (action "com.oblevia.scggzp.service.PollingService", started by the alarm of
 * PollingUtils)
 * <p>
 * Each start posts a {@link JPushEventInfo} on EventBus while a user is logged in and online, in
 * place of a push: each subscriber fetches what it needs (an open chat or consultation its newer
 * messages, the main screens and message tabs their counts). The service keeps running between
 * alarms until PollingUtils.stopPollingService stops it.
 */
public class PollingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!UserUtils.isEmptyUserInfo(this) && NetworkUtils.isConnected()) {
            EventBus.getDefault().post(new JPushEventInfo());
        }
        return START_NOT_STICKY;
    }
}
