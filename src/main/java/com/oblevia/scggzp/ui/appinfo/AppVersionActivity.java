/*
 * Screen that shows the installed version, asks the server for the latest one, and enables the
 * update row only when the server's version code is higher than the installed code. onCreate reads
 * the local version, then sends one request. onResponse records success, the error code and the
 * body, and myAfter uses the flag and error code to choose a toast or UI state. Tapping the update
 * button rebuilds the stored body as AppVersionInfo JSON and passes it to XUpdate with
 * CustomUpdateChecker, which skips the network and parses that JSON through CustomUpdateParser.
 */
package com.oblevia.scggzp.ui.appinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.AppVersionInfo;
import com.oblevia.scggzp.models.AppVersionInfoResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.AppUtils;
import com.oblevia.scggzp.utils.GsonUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.xuexiang.xupdate.XUpdate;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 版本更新界面
 */
public class AppVersionActivity extends BaseActivity_TitleBar {
    @BindView(R.id.rl_app_version_update)
    RelativeLayout rlAppVersionUpdate;//版本更新
    @BindView(R.id.btn_app_version_update)
    Button btnAppVersionUpdate;//更新按钮
    @BindView(R.id.tv_app_version_current)
    TextView tvAppVersionCurrent;//当前版本
    @BindView(R.id.tv_app_version_latest)
    TextView tvAppVersionLatest;//最新版本

    /**
     * These fields are static, so all instances of the screen share them and they keep their
     * values after it closes; mDataInfo can still hold a body from an earlier successful request.
     */
    private static String mCurrentVersionName = "";//当前的版本名称
    private static int mCurrentVersionCode = 0;//当前的版本号
    private static AppVersionInfoResponse.ResponseBody mDataInfo;//版本数据
    private static String versionJson = "";//升级json

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData writes to the bound tvAppVersionCurrent field, so the layout has to be in place
        // and bound before it runs; setContentView therefore comes first, then super.onCreate,
        // then initData.
        setContentView(R.layout.app_version_activity);
        super.onCreate(savedInstanceState);
        setTitleText("版本更新");
        hideRightBtn();
        initData();
        getLatestVersion();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        mCurrentVersionName = AppUtils.getAppVersionName();
        mCurrentVersionCode = AppUtils.getAppVersionCode();
        tvAppVersionCurrent.setText("当前版本：" + mCurrentVersionName + "");
    }

    /**
     * 获取最新版本信息数据
     */
    private void getLatestVersion(){
        // Without a connection only a toast is shown, and the latest-version views keep their
        // layout defaults.
        if(!NetworkUtils.isConnected()){
            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
        } else {
            Map<String, Object> headers = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            new HttpRequest().genericsResponse(ApiUrl.Common_GetAppVersion, params, headers, new MyGenericsCallback<AppVersionInfoResponse>(new JsonGenericsSerializator(), AppVersionActivity.this, false, "") {
                // State for this single request: onResponse writes it and myAfter reads it, and a
                // response that never arrives leaves isSuccessFlag false.
                private boolean isSuccessFlag = false; //是否成功标识
                private int errorCode = 0;
                private String errorMsg = "";

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(AppVersionInfoResponse response, int id) {
                    if(response == null){
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                    } else {
                        // A header code other than 200 stores the code and message; myAfter
                        // handles 300 separately and shows a generic failure toast for any other
                        // code.
                        if(response.getResponseHeaderEntity().getCode() != 200){
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                        } else {
                            // Success needs a body with a non-empty version name and a positive
                            // version code. A 200 response that fails this check leaves
                            // isSuccessFlag false, so myAfter shows the failure toast.
                            if (response.getResponseBody() != null && !StringUtils.isEmpty(response.getResponseBody().getVersionName()) && response.getResponseBody().getVersionCode() > 0) {
                                isSuccessFlag = true;
                                mDataInfo = response.getResponseBody();
                            }
                        }
                    }
                }

                @Override
                public void myBefore(Request request, int id) { }

                @Override
                public void myAfter(int id) {
                    // 网络连接失败不再运行
                    if(!NetworkUtils.isConnected()){
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    } else {
                        if(!isSuccessFlag){
                            if(errorCode == 300){
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                // 跳转到登录界面
                                UserUtils.redirectLogin();
                            }else {
                                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.app_version_get_failure));
                            }
                        } else {
                            // The body check is repeated against the static mDataInfo before the
                            // version codes are compared.
                            if (mDataInfo == null || StringUtils.isEmpty(mDataInfo.getVersionName()) || mDataInfo.getVersionCode() <= 0) {
                                versionUpdateDisable();
                            } else {
                                versionUpdateLogic();
                            }
                        }
                    }
                }
            }, AppVersionActivity.this);
        }
    }

    /**
     * 版本更新
     */
    private void versionUpdateLogic(){
        // The comparison is strict: server code 13 against installed 12 enables the update, and 12
        // against 12 disables it.
        if (mDataInfo.getVersionCode() > mCurrentVersionCode) {// 升级文件版本号高于当前版本号
            versionUpdateEnabled();
        } else {
            versionUpdateDisable();
        }
    }

    /**
     * 有新版本
     */
    private void versionUpdateEnabled(){
        rlAppVersionUpdate.setVisibility(View.VISIBLE);
        btnAppVersionUpdate.setClickable(true);
        tvAppVersionLatest.setText("发现新版本：" + mDataInfo.getVersionName());
    }

    /**
     * 已是最新版本
     */
    private void versionUpdateDisable(){
        btnAppVersionUpdate.setClickable(false);
        rlAppVersionUpdate.setVisibility(View.GONE);
        tvAppVersionLatest.setText("当前已是最新版本！");
    }

    /**
     * 执行版本升级
     */
    private void versionUpdate(){
        AppVersionInfo versionInfo = new AppVersionInfo();
        versionInfo.setHasUpdate(true);
        // hasUpdate is true and ignorable is false, so CustomUpdateChecker reaches findNewVersion
        // unless this version name was ignored earlier.
        versionInfo.setUpdateStatus(mDataInfo.getUpdateStatus());
        versionInfo.setIgnorable(false);
        versionInfo.setVersionCode(mDataInfo.getVersionCode());
        versionInfo.setVersionName(mDataInfo.getVersionName());
        // <br> in the change notes becomes a newline, and null or empty notes become an empty
        // string.
        versionInfo.setModifyContent(TextUtils.isEmpty(mDataInfo.getModifyContent()) ? "" : mDataInfo.getModifyContent().replace("<br>", "\n"));
        versionInfo.setDownloadUrl(mDataInfo.getDownloadUrl());
        versionInfo.setApkSize(mDataInfo.getApkSize());
        versionInfo.setApkMd5(mDataInfo.getApkMd5());

        // The JSON is used twice: as the update URL given to XUpdate and as the preset result that
        // CustomUpdateChecker, built with false, returns without any network call.
        versionJson = GsonUtils.toJson(versionInfo);

        // The getColor overload that takes a Theme needs API level 23 or higher.
        XUpdate.newBuild(this)
                .updateUrl(versionJson)
                .themeColor(getResources().getColor(R.color.update_theme_color, null))
                .updateChecker(new CustomUpdateChecker(false, versionJson))
                .updateParser(new CustomUpdateParser())
                .update();
    }

    @OnClick({R.id.btn_app_version_update})
    public void onViewClick(View view){
        // Only the update button is bound to this handler.
        switch (view.getId()){
            case R.id.btn_app_version_update://更新版本
                versionUpdate();
                break;
        }
    }
}
