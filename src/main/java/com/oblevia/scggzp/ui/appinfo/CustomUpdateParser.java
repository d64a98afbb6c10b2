/*
 * XUpdate parser that reads the JSON built by AppVersionActivity.versionUpdate into AppVersionInfo
 * and maps it onto an UpdateEntity with an attached DownloadEntity. The APK URL, size and MD5 are
 * copied into both objects, and both use the same fixed cache directory. When Gson returns null
 * the method returns null, which CustomUpdateChecker reports as a parse error.
 */
package com.oblevia.scggzp.ui.appinfo;

import com.oblevia.scggzp.models.AppVersionInfo;
import com.oblevia.scggzp.utils.GsonUtils;
import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/**
 * 拓展的升级实体解析器
 */
public class CustomUpdateParser implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        AppVersionInfo appVersionInfo = GsonUtils.fromJson(json, AppVersionInfo.class);
        if(appVersionInfo != null) {
            // 设置下载apk的相关信息
            DownloadEntity downloadEntity = new DownloadEntity();
            downloadEntity.setDownloadUrl(appVersionInfo.getDownloadUrl());
            // This is the same path passed to setApkCacheDir below, which keeps the non-empty
            // cache directory check in CustomUpdateChecker passing.
            downloadEntity.setCacheDir("/storage/emulated/0/Android/data/com.oblevia.scggzp/files/cache");
            downloadEntity.setSize(appVersionInfo.getApkSize());
            downloadEntity.setMd5(appVersionInfo.getApkMd5());
            downloadEntity.setShowNotification(true);

            // An updateStatus of 2 marks the update as forced; any other value leaves it optional.
            UpdateEntity updateEntity = new UpdateEntity()
                    .setHasUpdate(appVersionInfo.getHasUpdate())
                    .setForce(appVersionInfo.getUpdateStatus() == 2)
                    .setIsIgnorable(appVersionInfo.getIgnorable())
                    .setVersionCode(appVersionInfo.getVersionCode())
                    .setVersionName(appVersionInfo.getVersionName())
                    .setUpdateContent(appVersionInfo.getModifyContent())
                    .setDownloadUrl(appVersionInfo.getDownloadUrl())
                    .setSize(appVersionInfo.getApkSize())
                    .setApkCacheDir("/storage/emulated/0/Android/data/com.oblevia.scggzp/files/cache")
                    .setDownLoadEntity(downloadEntity);
            return updateEntity;
        }
        return null;
    }

}
