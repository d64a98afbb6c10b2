// Stand-in for XUpdate's UpdateManager (com.xuexiang.xupdate 1.0.x, not served by any registry): only the members this app calls.
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.DownloadService;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;
import java.util.HashMap;

/**
 * One update: update() runs the checker, which parses the reply through the parser and calls
 * findNewVersion; that shows the version in a dialog whose 升级 button downloads the apk (the
 * progress on the button) and opens the installer.
 */
public class UpdateManager implements IUpdateProxy {

    private final Context mContext;
    private final String mUpdateUrl;
    private final int mThemeColor;
    private final IUpdateChecker mUpdateChecker;
    private final IUpdateParser mUpdateParser;

    private UpdateManager(Builder builder) {
        mContext = builder.mContext;
        mUpdateUrl = builder.mUpdateUrl;
        mThemeColor = builder.mThemeColor;
        mUpdateChecker = builder.mUpdateChecker;
        mUpdateParser = builder.mUpdateParser;
    }

    public void update() {
        mUpdateChecker.onBeforeCheck();
        // The check always goes out as a GET with no parameters, and it goes out whatever the
        // network; the library takes the request method and parameters from the XUpdate settings
        // (isGet, param) and, with isWifiOnly set, skips the check off WiFi.
        mUpdateChecker.checkVersion(true, mUpdateUrl, new HashMap<String, Object>(), this);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public IUpdateHttpService getIUpdateHttpService() {
        return XUpdate.get().getIUpdateHttpService();
    }

    @Override
    public void onAfterCheck() {
        mUpdateChecker.onAfterCheck();
    }

    @Override
    public UpdateEntity parseJson(@NonNull String json) throws Exception {
        return mUpdateParser.parseJson(json);
    }

    @Override
    public void findNewVersion(@NonNull final UpdateEntity updateEntity, @NonNull final IUpdateProxy updateProxy) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showUpdatePrompter(updateEntity, updateProxy.getIUpdateHttpService());
            }
        });
    }

    /**
     * The prompt is a plain AlertDialog with the download progress written on its 升级 button; the
     * library's default prompter is its own dialog with a progress bar.
     */
    private void showUpdatePrompter(final UpdateEntity updateEntity, final IUpdateHttpService httpService) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("是否升级到" + updateEntity.getVersionName() + "版本？")
                .setMessage(updateEntity.getUpdateContent())
                .setCancelable(!updateEntity.isForce())
                .setPositiveButton("升级", null);
        if (!updateEntity.isForce()) {
            builder.setNegativeButton("取消", null);
        }
        if (updateEntity.isIgnorable()) {
            builder.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UpdateUtils.saveIgnoreVersion(mContext, updateEntity.getVersionName());
                }
            });
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                _XUpdate.setShowUpdatePrompter(false);
            }
        });
        dialog.show();
        _XUpdate.setShowUpdatePrompter(true);

        final Button updateButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && mThemeColor != 0) {
                button.setTextColor(mThemeColor);
            }
        }
        // Set after show() so a tap keeps the dialog open while the apk downloads.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton.setEnabled(false);
                DownloadService.start(mContext, updateEntity, httpService, new IUpdateHttpService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        updateButton.setText("下载中");
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        updateButton.setText("下载中 " + (int) (progress * 100) + "%");
                    }

                    @Override
                    public void onSuccess(File file) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable error) {
                        updateButton.setEnabled(true);
                        updateButton.setText("升级");
                        _XUpdate.onUpdateError(4000, error.getMessage());
                    }
                });
            }
        });
    }

    public static class Builder {
        private final Context mContext;
        private String mUpdateUrl = "";
        private int mThemeColor;
        private IUpdateChecker mUpdateChecker;
        private IUpdateParser mUpdateParser;

        Builder(Context context) {
            mContext = context;
        }

        public Builder updateUrl(@NonNull String updateUrl) {
            mUpdateUrl = updateUrl;
            return this;
        }

        /** The colour of the prompt's buttons. */
        public Builder themeColor(int themeColor) {
            mThemeColor = themeColor;
            return this;
        }

        public Builder updateChecker(@NonNull IUpdateChecker updateChecker) {
            mUpdateChecker = updateChecker;
            return this;
        }

        public Builder updateParser(@NonNull IUpdateParser updateParser) {
            mUpdateParser = updateParser;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }
}
