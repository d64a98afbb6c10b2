/*
 * Provides a reusable text entry screen that a caller opens with start() and reads back through
 * onActivityResult. onCreate reads the title, hint, default text and length limits from extras and
 * builds the hint and limit messages from them. Text listeners refresh the remaining-character tip
 * and show a toast once the maximum is reached. The right button validates the text and returns it
 * trimmed under KEY_RESULT_CONTENT. The left button finishes without setting a result, so the
 * caller receives RESULT_CANCELED.
 */
package com.oblevia.scggzp.ui.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.SoftKeyInputHidUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;

public class TextInputActivity extends BaseActivity_TitleBar {

    /**
     * These keys are private, so start() is the only way to fill them.
     */
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_HINT = "key_hint";
    private static final String KEY_DEFAULT_STR = "key_default_str";
    private static final String KEY_MIN_LENGTH = "key_min_length";
    private static final String KEY_MAX_LENGTH = "key_max_length";

    /**
     * The caller reads the trimmed text under this key.
     */
    public static final String KEY_RESULT_CONTENT = "key_result_content";

    @BindView(R.id.text_input_et_content)
    EditText mEtContent;
    /** 字数提示条 */
    @BindView(R.id.text_input_txt_count_tip)
    TextView        mTvContentCountTip;

    /** 内容输入框选区位置 */
    private int mEditStartIndx, mEditEndIndex;

    private String mTitle           = "";
    private String mDefaultStr      = "";
    private String hint             = "";
    private int minLength           = 0;
    /**
     * A minLength or maxLength of 0, the value used when the extra is missing, turns that limit's
     * check and the count tip off.
     */
    private int maxLength           = 0;

    /**
     * Built once in onCreate from the final title, so they say "内容" when no title was passed.
     */
    private String minLengthTip = "";
    private String maxLengthTip = "";



    public static void start(Activity activity, String title, String hint, String defaultStr, int minLength, int maxLength, int requestCode) {
        Intent intent = new Intent(activity, TextInputActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_HINT, hint);
        intent.putExtra(KEY_DEFAULT_STR, defaultStr);
        intent.putExtra(KEY_MIN_LENGTH, minLength);
        intent.putExtra(KEY_MAX_LENGTH, maxLength);
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_text_input);
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mTitle = getIntent().getStringExtra(KEY_TITLE);
        hint = getIntent().getStringExtra(KEY_HINT);
        mDefaultStr = getIntent().getStringExtra(KEY_DEFAULT_STR);
        minLength = getIntent().getIntExtra(KEY_MIN_LENGTH, 0);
        maxLength = getIntent().getIntExtra(KEY_MAX_LENGTH, 0);

        // The fallback title is applied before the tips and hint are built, so they use it as
        // well.
        if (StringUtils.isEmpty(mTitle)) {
            mTitle = "内容";
        }
        minLengthTip = mTitle + "最少" + minLength + "个字";
        maxLengthTip = mTitle + "最多" + maxLength + "个字";
        // Only a null hint is replaced; an empty hint is kept. With min 10 and max 200 the hint
        // becomes "请输入内容，10 - 200字". When the limits are equal, including both 0, it is just
        // "请输入内容".
        if (hint == null) {
            if (minLength == maxLength) {
                hint = "请输入" + mTitle;
            } else {
                hint = "请输入" + mTitle + "，" + minLength + " - " + maxLength + "字";
            }
        }

        setTitleText(mTitle);

        mEtContent.requestFocus();
        mEtContent.setHint(hint);
        // Default text is applied only when non-empty. setCountTip then runs so the tip counts it.
        if (!StringUtils.isEmpty(mDefaultStr)) {
            mEtContent.setText(mDefaultStr);
        }

        setCountTip();

        SoftKeyInputHidUtils.assistActivity(this);
    }

    @OnTextChanged(value = R.id.text_input_et_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void textChangedResumeContent(CharSequence text, int start, int before, int count) {
        // Runs on every change while the length is at or above maxLength. With max 50, each edit
        // that leaves 50 or more characters shows the toast again.
        if (maxLength > 0 && text.length() >= maxLength) {
            ToastUtils.showCustom2(MyApp.getAppContext(), maxLengthTip);
        }
    }

    @OnTextChanged(value = R.id.text_input_et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChangedResumeContent(Editable editable) {
        // Reads the current selection and sets the cursor to its start. Any exception from
        // setSelection is printed and ignored, so the tip still updates.
        mEditStartIndx = mEtContent.getSelectionStart();
        mEditEndIndex = mEtContent.getSelectionEnd();
        try {
            mEtContent.setSelection(mEditStartIndx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setCountTip();
    }

    /**
     * The remaining count is maxLength minus the current length, floored at 0. Max 100 with 30
     * characters shows 70, and 120 characters shows 0.
     */
    protected void setCountTip() {
        if (maxLength > 0) {
            int maxCount = maxLength;
            int leftCount = maxCount - mEtContent.getText().toString().length();
            if (leftCount < 0) {
                leftCount = 0;
            }
            mTvContentCountTip.setText(Html.fromHtml("<font color=\"#6e6e6e\">" + "还可输入" + "</font>" + leftCount + "<font color=\"#6e6e6e\">" + "个字" + "</font>"));
        } else {
            mTvContentCountTip.setText("");
        }
    }

    @Override
    protected void onRightButtonClick() {
        // The screen closes with a result only when every check in verifyBeforeCommit passes.
        if (verifyBeforeCommit()) {

            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT_CONTENT, mEtContent.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onLeftButtonClick() {
        KeyboardUtils.hideSoftInput(this, 2);
        finish();
    }

    /**
     * Checks run in order: blank after trimming, then too short, then too long; the first failure
     * shows a toast and refocuses the field. The length checks count the untrimmed text, while the
     * returned result is trimmed.
     */
    private boolean verifyBeforeCommit() {
        KeyboardUtils.hideSoftInput(this, 2);
        
        if (StringUtils.isEmpty(mEtContent.getText().toString().trim())) {
            ToastUtils.showCustom2(MyApp.getAppContext(), "请输入内容");
            mEtContent.requestFocus();
            return false;
        } else if (minLength > 0 && mEtContent.getText().length() < minLength) {
            ToastUtils.showCustom2(MyApp.getAppContext(), minLengthTip);
            mEtContent.requestFocus();
            return false;
        } else if (maxLength > 0  && mEtContent.getText().length() > maxLength) {
            ToastUtils.showCustom2(MyApp.getAppContext(), maxLengthTip);
            mEtContent.requestFocus();
            return false;
        } else {
            return true;
        }
    }

}
