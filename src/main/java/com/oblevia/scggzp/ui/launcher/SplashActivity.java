/*
 * Splash screen that counts down on a skip label, then checks a fixed set of runtime permissions
 * and routes the user. The check runs after the countdown ends or when the label is tapped. A
 * first launch goes to GuideActivity and a missing stored user goes to LoginActivity. Offline
 * shows a toast and takes the exception path; otherwise UserUtils.autoLogin takes over. A static
 * Handler holding the activity weakly drives the ticks, and onDestroy clears its queue.
 */
package com.oblevia.scggzp.ui.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.permission.PermissionsUtils;
import com.oblevia.scggzp.ui.BaseActivity;
import com.oblevia.scggzp.ui.user.LoginActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashActivity extends BaseActivity {
    /**
     * 应用程序启动界面
     **/
    private static final SPUtils SP_UTILS = SPUtils.getInstance(CompilationConfig.SP_APP);
    /**
     * Countdown value for the skip label, set to 5 when the splash is created. Ticks show 4, 3, 2,
     * 1, and the fifth tick, about 5 s in, checks permissions.
     */
    private static int sCountdown = 5;
    /**
     * Message code for a countdown tick; INTERNAL_TIME is the delay between ticks in milliseconds.
     */
    public static final int MSG_UPDATE_TIME = 1;
    public static final int INTERNAL_TIME = 1000;

    /**
     * Requested as one group, so a single denial anywhere leads to the settings dialog.
     */
    protected static String[] needPermissions = {
            ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, // 定位
            READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, // 读取内部存储
            CAMERA, // 相机、拍照、录像
            READ_PHONE_STATE, // 获取手机id
            CALL_PHONE, // 拨打电话
            RECORD_AUDIO // 录音
    };

    private MyHandler mHandler;

    @BindView(R.id.tv_countdown)
    TextView textViewTime;

    /**
     * Holds the application context, not this activity.
     */
    private Context mContext = MyApp.getAppContext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_splash_activity);
        // sCountdown is static and outlives earlier splash instances. Without this reset a later
        // launch could start at 1 and jump straight to permissions on its first tick.
        sCountdown = 5;
        mHandler = new MyHandler(this);
        Message msg = mHandler.obtainMessage(MSG_UPDATE_TIME);
        mHandler.sendMessageDelayed(msg, INTERNAL_TIME);
    }


    @OnClick(R.id.tv_countdown)
    public void onViewClick() {
        // Dropping the pending tick stops the countdown, so the handler cannot call
        // checkPermissions a second time.
        mHandler.removeMessages(MSG_UPDATE_TIME);
        checkPermissions(needPermissions);
    }

    /**
     * Being static with a WeakReference, queued messages do not hold the activity strongly.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SplashActivity> activity;

        public MyHandler(SplashActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_TIME) {
                if (sCountdown > 1) {
                    sCountdown--;
                    activity.get().textViewTime.setText(sCountdown + " 跳过");
                    // Reschedules only while counting; once the value reaches 1 the next tick ends
                    // the chain.
                    this.sendEmptyMessageDelayed(MSG_UPDATE_TIME, INTERNAL_TIME);
                } else {
                    activity.get().checkPermissions(needPermissions);
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 请求权限
     */
    public void checkPermissions(String... permissions) {
        // When every permission is already granted it proceeds without any prompt.
        if (PermissionsUtils.hasPermissions(this, permissions)) {
            goHome();
        } else {
            requestPermission(permissions);
        }
    }

    /**
     * 请求权限
     */
    @SuppressLint("CheckResult")
    private void requestPermission(final String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEachCombined emits one combined Permission, granted only if all are granted. Both
        // denial branches show the same dialog.
        rxPermissions.requestEachCombined(permissions)
                .subscribe(new Consumer<Permission>() {

                    @Override
                    public void accept(@NonNull Permission permission) throws Exception {
                        if (permission.granted) {
                            goHome();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showSettingDialog(SplashActivity.this, permissions);
                        } else {
                            showSettingDialog(SplashActivity.this, permissions);
                        }
                    }
                });
    }

    /**
     * 引导权限设置
     */
    public void showSettingDialog(final Activity activity, @NonNull String... permissions) {
        // Fills the resource's format argument with readable permission names, one per line.
        String message = activity.getString(R.string.permission_message_always_failed,
                TextUtils.join("\n", PermissionsUtils.transformText(activity, permissions)));
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setCancelable(false)
                .setTitle(R.string.permission_title_dialog)
                .setMessage(message)
                .setNegativeButton(R.string.permission_btn_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        goHome();
                    }
                })
                .create();
        dialog.show();
        // The button exists only once the dialog is shown, so this must follow show().
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
        // Reaches the dialog's internal controller by reflection to set the message to 14sp. If a
        // field is absent, the exception is printed and the default size stays.
        try {
            Field alert = AlertDialog.class.getDeclaredField("mAlert");
            alert.setAccessible(true);
            Object controller = alert.get(dialog);
            Field mMessage = controller.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(controller);
            mMessageView.setTextSize(14f);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 引导权限设置
     */
    public void showSetting(final Activity activity, @NonNull String... permissions) {
        // Builds the same message as the dialog but shows it as a long toast.
        String message = activity.getString(R.string.permission_message_always_failed,
                TextUtils.join("\n", PermissionsUtils.transformText(activity, permissions)));
        ToastUtils.showCustom2(MyApp.getAppContext(), message, Toast.LENGTH_LONG);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        try {
            if (mHandler != null) {
                // Drops every pending tick so nothing reaches the activity after destruction.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 启动异常的时候手动跳转
     */
    public void redirectToMainPageForException() {
        // User types 1, 2 and 4 are sent to login. Every type ends by closing the splash.
        int groupId = UserUtils.getUserType(SplashActivity.this);
        if (groupId == 1 || groupId == 2 || groupId == 4) {
            if (groupId == 1) {
                redirectLogin(this);
            } else {
                redirectLogin(this);
            }
        }
        finish();
    }

    /**
     * Starts LoginActivity from the given activity without finishing it.
     */
    public static void redirectLogin(Activity activity) {
        ActivityUtils.startActivity(activity, LoginActivity.class);
    }

    /**
     * 返回首页
     */
    public void goHome() {
        // "isFirst" reads true when absent, so a first launch opens the guide. It is written false
        // before leaving, so later launches skip the guide.
        if (SP_UTILS.getBoolean("isFirst", true)) {
            SP_UTILS.put("isFirst", false, true);
            //	启动引导页
            ActivityUtils.startActivity(SplashActivity.this, GuideActivity.class);
            finish();
        } else {
            if (UserUtils.isEmptyUserInfo(SplashActivity.this)) {
                ActivityUtils.startActivity(SplashActivity.this, LoginActivity.class);
                finish();
            } else {
                //判断网络连接问题
                if (!NetworkUtils.isConnected()) {
                    // Offline users get a toast, then the exception path closes the splash.
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
                    redirectToMainPageForException();
                } else {
                    UserUtils.autoLogin(this, LoginActivity.class);
                }
            }
        }
    }
}
