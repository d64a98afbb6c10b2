/*
 * Lets the user take or pick one image and hands its file path back to the caller. onCreate reads
 * the "source" extra and then opens the Matisse picker at once if the storage and camera
 * permissions are all held; otherwise it asks for them through RxPermissions and shows a blocking
 * dialog on refusal. The source value is both the picker's request code and this activity's result
 * code, so onActivityResult can match the picker's answer. A picked path goes back under
 * "pictureFile"; the refusal path returns an Intent without that extra, under the same result
 * code.
 */
package com.oblevia.scggzp.ui.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.permission.PermissionsUtils;
import com.oblevia.scggzp.ui.BaseActivity;
import com.oblevia.scggzp.utils.GifSizeFilter;
import com.oblevia.scggzp.utils.Glide4Engine;
import com.oblevia.scggzp.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 类描述: 拍照或选择图片，返回图片文件
 */
public class PhotoPickerActivity extends BaseActivity {

    /**
     * The three are handled as one group: initView checks all of them, and requestEachCombined
     * reports a single combined result for them.
     */
    protected static String[] needPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    //来源，同时作为请求码和返回码
    private int source = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0; if reading throws, source keeps its initial 0 and the flow
        // carries on.
        try {
            source = getIntent().getIntExtra("source", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    public void initView() {
        // The check runs on each launch, so a user who has already granted all three goes straight
        // to the picker with no prompt.
        if (PermissionsUtils.hasPermissions(this, needPermissions)) {
            openPhotoPicker();
        } else {
            requestPermission(needPermissions);
        }
    }

    /**
     * The Disposable returned by subscribe is not stored, which is what the CheckResult lint would
     * otherwise flag.
     */
    @SuppressLint("CheckResult")
    private void requestPermission(String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(this);
        //权限请求
        rxPermissions.requestEachCombined(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(@NonNull Permission permission) throws Exception {
                        // requestEachCombined emits one Permission for the whole set: granted only
                        // when all three are granted, and shouldShowRequestPermissionRationale
                        // true when at least one was denied without "never ask again". Both denial
                        // branches show the same dialog.
                        if (permission.granted) {
                            //用户已经同意该权限
                            openPhotoPicker();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            showSettingDialog(PhotoPickerActivity.this, permissions);
                        } else {
                            //用户拒绝了该权限，并且选中『不再询问』
                            //弹出对话框
                            showSettingDialog(PhotoPickerActivity.this, permissions);
                        }
                    }
                });
    }

    /**
     * 缺少权限
     */
    public void backWithoutPermission() {
        Intent backIntent = new Intent();
        // Source is the result code here too, as on the success path; the empty Intent carries no
        // "pictureFile" extra.
        setResult(source, backIntent);
        finish();
    }

    /**
     * 打开图片选择
     */
    public void openPhotoPicker() {
        // Configures Matisse for one image with a camera tile. The picker is launched with request
        // code source, for example 3, and onActivityResult matches it by that same 3 before
        // returning the path with result code 3.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .capture(true)//是否提供拍照功能，兼容7.0系统需要下面的配置
                //参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同，用于适配7.0系统 必须设置
                .captureStrategy(new CaptureStrategy(true, "com.oblevia.scggzp.fileprovider"))
                .maxSelectable(1)//最大选择数量为1
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.matisse_grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)//缩放比例
                .theme(R.style.Matisse_Zhihu)//主题  暗色主题 R.style.Matisse_Dracula
                .imageEngine(new Glide4Engine())    // 使用的图片加载引擎
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                    }
                })
                .originalEnable(true)//显示原图
                .maxOriginalSize(10)//最大原图size
                .autoHideToolbarOnSingleTap(true)//单点返回
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                    }
                })
                .forResult(source);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own RESULT_OK answer is handled. A cancelled pick, another request
        // code or null data all skip setResult, so the caller gets the activity's default
        // cancelled result.
        if (requestCode == source && resultCode == RESULT_OK) {
            if (data != null) {
                Intent backIntent = new Intent();
                // The picker was capped at one selection, so only the first path is sent back.
                List<String> picPaths = Matisse.obtainPathResult(data);
                if (picPaths != null && picPaths.size() > 0) {
                    backIntent.putExtra("pictureFile", picPaths.get(0).toString());
                }
                setResult(source, backIntent);
            }
        }
        // finish runs after every picker return, so this activity never outlives the picker.
        finish();
    }

    public void showSettingDialog(final Activity context, final String... permissions) {
        // The message fills the always-failed string with the readable names of the requested
        // permissions from PermissionsUtils.transformText, one per line.
        String message = context.getString(R.string.permission_message_always_failed, TextUtils.join("\n", PermissionsUtils.transformText(context, permissions)));
        // The dialog can't be cancelled, so the only way out is the negative button, which returns
        // to the caller through backWithoutPermission.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setCancelable(false).setTitle(R.string.permission_title_dialog)
                .setMessage(message)
                .setNegativeButton(R.string.permission_btn_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        backWithoutPermission();
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        // getButton comes after show(), because the dialog's buttons are only created when it is
        // shown; before that the call returns null.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
        //通过反射修改消息字体大小
        try {
            // Reaches the support AlertDialog's private mAlert controller and its mMessageView by
            // reflection to set the message to 14, which one-argument setTextSize reads as scaled
            // pixels. If a field is not found, the exception is printed and the default size
            // stays.
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            mMessageView.setTextSize(14);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    //拒绝授权后，弹出吐司提示
    public void showSetting(final Activity context, final String... permissions) {
        // Builds the same message as showSettingDialog but shows it as a long custom toast, and
        // neither sets a result nor finishes.
        String message = context.getString(R.string.permission_message_always_failed, TextUtils.join("\n", PermissionsUtils.transformText(context, permissions)));
        ToastUtils.showCustom2(MyApp.getAppContext(), message, Toast.LENGTH_LONG);
    }
}
