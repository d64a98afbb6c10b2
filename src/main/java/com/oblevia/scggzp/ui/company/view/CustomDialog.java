package com.oblevia.scggzp.ui.company.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

/**
 * The employer screens' message box, in the app's dark dialog style. An empty title shows no
 * title. A button whose listener is null just closes the box; a listener that is given decides
 * itself whether to call dismiss().
 */
public class CustomDialog {

    private NormalDialog mDialog;

    public void showOneBtnDialog(Context context, String title, String msg, OnBtnClickL listener) {
        mDialog = createDialog(context, title, msg);
        mDialog.btnNum(1)
                .btnText("确定")
                .show();
        mDialog.setOnBtnClickL(listener);
    }

    /**
     * The left button is "取消", the right one "确定".
     */
    public void showTwoBtnDialog(Context context, String title, String msg, OnBtnClickL leftListener, OnBtnClickL rightListener) {
        mDialog = createDialog(context, title, msg);
        mDialog.show();
        mDialog.setOnBtnClickL(leftListener, rightListener);
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private NormalDialog createDialog(Context context, String title, String msg) {
        NormalDialog dialog = new NormalDialog(context);
        dialog.isTitleShow(!TextUtils.isEmpty(title));
        if (!TextUtils.isEmpty(title)) {
            dialog.title(title);
        }
        dialog.bgColor(Color.parseColor("#383838"))
                .cornerRadius(5)
                .content(msg)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#ffffff"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
                .btnPressColor(Color.parseColor("#2B2B2B"))
                .widthScale(0.85f);
        return dialog;
    }
}
