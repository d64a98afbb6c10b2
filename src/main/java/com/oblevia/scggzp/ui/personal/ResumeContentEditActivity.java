/*
 * Lets the user edit one block of resume text and hands the trimmed text back. The title, hint
 * wording, length limits and starting text all come from the launching intent. onCreate reads
 * these extras and builds the hint and error messages from them. The two text-change hooks, wired
 * by the matching binding class, warn at the limit and refresh the remaining-count label through
 * setCountTip. The right title-bar button runs verifyBeforeCommit before returning the text, and
 * the left button asks for confirmation before closing without setting a result.
 */
package com.oblevia.scggzp.ui.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.SoftKeyInputHidUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;

/**
 * 简历文本内容编辑页面
 *
 */

public class ResumeContentEditActivity extends BaseActivity_TitleBar {
    /**
     * Static, so it holds the "source" extra of whichever instance ran onCreate last;
     * onRightButtonClick sends it back as the result code, not as an extra.
     */
    private static int mSource; //区分是哪个资料填写哪个界面过来的--创建不同类型的资料(mSource)

    /**
     * 页面控件
     */
    @BindView(R.id.et_resume_content)
    EditText etResumeContent;
    @BindView(R.id.tv_resume_content_count_tip)
    TextView tvResumeContentCountTip;

    /**
     * 输入框光标位置
     */
    private int editStart;
    private int editEnd;

    private String title = "";
    private String tips = "";
    private String oldResumeContent = "";
    private int minLength = 10;
    /**
     * Replaced in onCreate by the "maxLength" extra, whose default is 500, so 1000 only holds
     * before onCreate runs.
     */
    private int maxLength = 1000;
    private String hint = "";
    private String countTip = "";
    private String emptyTip = "";
    private String minLengthTip = "";
    private String maxLengthTip = "";

    /**
     * 返回
     */
    private String backMessage = "确定要离开吗？";
    /**
     * 动画效果
     */
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;

    public void setBasIn(BaseAnimatorSet basIn) {
        mBasIn = basIn;
    }

    public void setBasOut(BaseAnimatorSet basOut) {
        mBasOut = basOut;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int layoutId = R.layout.resume_content_edit_activity;
        setContentView(layoutId);
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//隐藏键盘直到用户点击是在是打开

        // A missing source extra becomes 100; getStringExtra yields null for a missing key, and
        // the checks below give title and tips defaults when they are empty.
        mSource = getIntent().getIntExtra("source", 100);
        title = getIntent().getStringExtra("title");
        tips = getIntent().getStringExtra("tips");
        oldResumeContent = getIntent().getStringExtra("oldResumeContent");

        if (StringUtils.isEmpty(title)) title = "内容";
        // tips falls back to the title, so with neither extra both read "内容".
        if (StringUtils.isEmpty(tips)) tips = title;
        minLength = getIntent().getIntExtra("minLength", 10);
        maxLength = getIntent().getIntExtra("maxLength", 500);

        // With tips "内容", minLength 10 and maxLength 500 this reads "请输入内容，10 - 500字".
        hint = "请输入" + tips + "，" + minLength + " - " + maxLength + "字";
        // This is computed while the box is still empty, so the number in it equals maxLength.
        countTip = "<font color=\"#6e6e6e\">还可输入</font>"
                + (maxLength - (int) calculateLength(etResumeContent.getText()))
                + "<font color=\"#6e6e6e\">个字</font>";
        // The three validation messages are built once here, so they carry the limits read above.
        emptyTip = title + "不能为空";
        minLengthTip = title + "最少" + minLength + "个字";
        maxLengthTip = title + "最多" + maxLength + "个字";

        setTitleText(title);

        etResumeContent.requestFocus();
        etResumeContent.setHint(hint);
        // Stored text marks line breaks with "<br>"; they become newlines for editing, and the
        // text returned on commit keeps the newlines.
        if (!StringUtils.isEmpty(oldResumeContent))
            etResumeContent.setText(oldResumeContent.replace("<br>", "\n"));
        // setText above already fires the after-text watcher, which calls setCountTip; this call
        // also covers the case with no old text, where setText never runs.
        setCountTip();

        //框架监听键盘遮挡工具
        SoftKeyInputHidUtils.assistActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 监听输入框改变实现限制文件长度
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */

    @OnTextChanged(value = R.id.et_resume_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void textChangedResumeContent(CharSequence s, int start, int before, int count) {
        // Shows the toast on every change while the length is at or above maxLength, so reaching
        // exactly 500 of 500 already warns; this method does not cut the text.
        if (s.length() >= maxLength)
            ToastUtils.showCustom2(MyApp.getAppContext(), "最多可输入" + maxLength + "字！");
    }

    @OnTextChanged(value = R.id.et_resume_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChangedResumeContent(Editable s) {
        // Reads the cursor or selection after each change and puts the cursor back at the
        // selection start, which collapses any selection; a failure there is only printed, so the
        // count still updates.
        editStart = etResumeContent.getSelectionStart();
        editEnd = etResumeContent.getSelectionEnd();

        try {
            etResumeContent.setSelection(editStart);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setCountTip();
    }

    protected void setCountTip() {
        // Counts via calculateLength and clamps at zero: with maxLength 500 and 520 characters the
        // raw value -20 shows as 0.
        int remaindLength = maxLength - (int) calculateLength(etResumeContent.getText());

        if (remaindLength < 0) remaindLength = 0;

        tvResumeContentCountTip.setText(Html.fromHtml(
                "<font color=\"#6e6e6e\">还可输入</font>"
                        + remaindLength
                        + "<font color=\"#6e6e6e\">个字</font>"));
    }

    /**
     * String是Unicode，一个汉字，一个空格都占一个长度，这和我们大众理解的有时候有点出入
     *
     * @param temp
     * @return
     */
    private long calculateLength(CharSequence temp) {
        //定义返回值
        double valueLength = 0;

        // Adds one per UTF-16 char, so the result always equals temp.length(); a character outside
        // the Basic Multilingual Plane, such as many emoji, counts as two.
        for (int i = 0; i < temp.length(); i++) {
            //每个字符都计为一个长度
            valueLength += 1;
        }

        // The sum is a whole number, so rounding leaves it unchanged.
        return Math.round(valueLength);
    }

    /**
     * 确定提交
     */
    @Override
    protected void onRightButtonClick() {
        // Only after validation passes is the trimmed text returned under "resumeContent", with
        // mSource as the result code.
        if (verifyBeforeCommit()) {
            Intent intent = new Intent();
            intent.putExtra("resumeContent", etResumeContent.getText().toString().trim());
            setResult(mSource, intent);//封装数据并返回
            finish();
        }
    }

    /**
     * 返回
     */
    @Override
    protected void onLeftButtonClick() {
        KeyboardUtils.hideSoftInput(this, InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘

        final NormalDialog dialog = new NormalDialog(this);
        // The show and dismiss animations are mBasIn and mBasOut, which stay null unless setBasIn
        // or setBasOut was called.
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#383838"))//
                .cornerRadius(5)//
                .content(backMessage)//
                .contentGravity(Gravity.CENTER)//
                .contentTextColor(Color.parseColor("#ffffff"))//
                .dividerColor(Color.parseColor("#222222"))//
                .btnTextSize(15.5f, 15.5f)//
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))//
                .btnPressColor(Color.parseColor("#2B2B2B"))//
                .widthScale(0.85f)//
                .showAnim(mBasIn)//
                .dismissAnim(mBasOut)//
                .show();

        // The first button only closes the dialog; the second closes the page without setting a
        // result, then the dialog.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        finish();
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * 提交请求之前验证信息
     */
    private boolean verifyBeforeCommit() {
        KeyboardUtils.hideSoftInput(this, InputMethodManager.HIDE_NOT_ALWAYS);

        // Checks run in the order empty, too short, too long; the first failure shows its message,
        // refocuses the box and stops.
        if (StringUtils.isEmpty(etResumeContent.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), emptyTip);
            etResumeContent.requestFocus();
            return false;
        }

        // The minimum check counts the trimmed text that is returned; the maximum check counts the untrimmed text.
        if (etResumeContent.getText().toString().trim().length() < minLength) {
            ToastUtils.showCustom2(MyApp.getAppContext(), minLengthTip);
            etResumeContent.requestFocus();
            return false;
        }

        // Example: with maxLength 500, 498 letters plus three trailing spaces fail here at 501,
        // even though the returned text would be 498 long.
        if (etResumeContent.getText().length() > maxLength) {
            ToastUtils.showCustom2(MyApp.getAppContext(), maxLengthTip);
            etResumeContent.requestFocus();
            return false;
        }

        return true;
    }
}
