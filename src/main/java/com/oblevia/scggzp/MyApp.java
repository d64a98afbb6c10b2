package com.oblevia.scggzp;

import android.app.Application;
import android.content.Context;

import com.oblevia.scggzp.models.UserInfoResponse;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import cn.jpush.android.api.JPushInterface;

/**
 * 描述: 应用
 * <p>
 * Sets the application context first: classes that open their SPUtils in static initialisers
 * and the utils read it through {@link #getAppContext()}.
 */
public class MyApp extends Application {

    private static Context sContext;

    /**
     * 登录页是否在前台
     */
    public static boolean sIsLogin = false;
    /**
     * 注册页是否在前台
     */
    public static boolean sIsRegister = false;
    /**
     * 登录后首页是否展示最佳雇主
     */
    public static boolean sBestEmployerFrontShow = false;
    /**
     * 当前登录用户类型: 1 求职者, 2 企业, 4 专家
     */
    public static int sUserType = 0;
    /**
     * 计时间隔(毫秒)
     */
    public static long sCountDownInterval = 1000;
    /**
     * 登录验证码重发等待时间(毫秒)
     */
    public static long sLoginVerTimer = 60 * 1000;
    /**
     * 注册、找回密码验证码重发等待时间(毫秒)
     */
    public static long sRegisterVerTimer = 60 * 1000;
    /**
     * 当前登录用户信息
     */
    public static UserInfoResponse userInfoResponse;

    public static Context getAppContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        sContext = this;
        super.onCreate();

        // 日志
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());

        // Activity 栈
        ActivityUtils.init(this);

        // 推送
        JPushInterface.setDebugMode(CompilationConfig.DEBUG);
        JPushInterface.init(this);
    }
}
