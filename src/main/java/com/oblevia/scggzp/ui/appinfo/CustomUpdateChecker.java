/*
 * XUpdate checker that either fetches version JSON through the update HTTP service or, when built
 * with isChecker false, sends the JSON it was given straight into the same success path. Both
 * paths end in onCheckSuccess or onCheckError. Each calls updateProxy.onAfterCheck first, then
 * either parses the JSON with the proxy's parser or reports an error code to XUpdate.
 * processCheckResult calls findNewVersion only for a parsed entity that has an update, is not an
 * ignored version, and has an APK cache directory.
 */
package com.oblevia.scggzp.ui.appinfo;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.DownloadService;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.util.Map;

/**
 * 升级自定义实现
 */
public class CustomUpdateChecker implements IUpdateChecker {

    /**
     * When false, checkVersion never uses url or params; AppVersionActivity builds the checker
     * this way with its own JSON.
     */
    private boolean mIsChecker = true; //是否升级检查，否则直接使用传入的版本json
    private String mLatestVersionJson = "";

    public CustomUpdateChecker(boolean isChecker, String latestVersionJson) {
        mIsChecker = isChecker;
        mLatestVersionJson = latestVersionJson;
    }

    /**
     * 检查版本
     * @param isAsyncMode 是否异步操作
     * @param url 检查更新接口地址
     * @param params 要传递的参数
     * @param updateProxy IUpdateProxy
     */
    @Override
    public void checkVersion(boolean isAsyncMode, @NonNull String url, @NonNull Map<String, Object> params, @NonNull final IUpdateProxy updateProxy) {
        //如果正在下载或已显示更新提示，则不再检查
        if (DownloadService.isRunning() || _XUpdate.isShowUpdatePrompter()) {
            // The early return still calls onAfterCheck, so the proxy sees the check finish, and
            // then reports 2003 to XUpdate.
            updateProxy.onAfterCheck();
            _XUpdate.onUpdateError(2003);
            return;
        }

        if(mIsChecker) {
            // Async mode sends a GET, and the other branch also uses asyncPost, so both requests
            // are asynchronous and differ only in HTTP method.
            if (isAsyncMode) {
                updateProxy.getIUpdateHttpService().asyncGet(url, params, new IUpdateHttpService.Callback() {
                    @Override
                    public void onSuccess(String json) {
                        onCheckSuccess(json, updateProxy);
                    }

                    @Override
                    public void onError(Throwable error) {
                        onCheckError(updateProxy, error);
                    }
                });
            } else {
                updateProxy.getIUpdateHttpService().asyncPost(url, params, new IUpdateHttpService.Callback() {
                    @Override
                    public void onSuccess(String json) {
                        onCheckSuccess(json, updateProxy);
                    }

                    @Override
                    public void onError(Throwable error) {
                        onCheckError(updateProxy, error);
                    }
                });
            }
        } else {
            // This runs on the caller's thread, so parsing and findNewVersion happen inside
            // checkVersion itself.
            onCheckSuccess(mLatestVersionJson, updateProxy);
        }
    }

    /**
     * 启动检查更新
     */
    @Override
    public void onBeforeCheck() {
    }

    /**
     * 检查更新完成的回调
     */
    @Override
    public void onAfterCheck() {
    }

    @Override
    public void processCheckResult(@NonNull String json, @NonNull IUpdateProxy updateProxy) {
        try {
            // The proxy's parser is used here. A null entity reports 2006 with the JSON attached,
            // and an exception thrown while parsing also reports 2006 with the exception's
            // message.
            UpdateEntity updateEntity = updateProxy.parseJson(json);//解析json
            if (updateEntity != null) {
                if (updateEntity.isHasUpdate()) {
                    // The checks run in order: a version name the user chose to ignore reports
                    // 2007, an empty APK cache directory reports 2008, and only then is
                    // findNewVersion called. CustomUpdateParser always sets the cache directory,
                    // so its entities never give 2008.
                    if (UpdateUtils.isIgnoreVersion(updateProxy.getContext(), updateEntity.getVersionName())) {
                        _XUpdate.onUpdateError(2007);
                    } else if (TextUtils.isEmpty(updateEntity.getApkCacheDir())){
                        //没有缓存设置
                        _XUpdate.onUpdateError(2008);
                    } else {
                        updateProxy.findNewVersion(updateEntity, updateProxy);//执行升级
                    }
                } else {
                    _XUpdate.onUpdateError(2004);
                }
            } else {
                _XUpdate.onUpdateError(2006, "json:" + json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            _XUpdate.onUpdateError(2006, e.getMessage());
        }
    }

    private void onCheckSuccess(String json, @NonNull IUpdateProxy updateProxy) {
        updateProxy.onAfterCheck();
        // Null or empty JSON reports 2005 instead of being parsed.
        if (!TextUtils.isEmpty(json)) {
            processCheckResult(json, updateProxy);
        } else {
            _XUpdate.onUpdateError(2005);
        }
    }

    private void onCheckError(@NonNull IUpdateProxy updateProxy, Throwable errorMsg) {
        updateProxy.onAfterCheck();
        // Only the throwable's message is passed on with code 2000.
        _XUpdate.onUpdateError(2000, errorMsg.getMessage());
    }
}
