/*
 * Lets the user write a reply to the topic passed in as the "topic_info" extra. Submitting empty
 * text opens a dialog asking for content. Otherwise the text goes to TopicAPIClient.addReply, and
 * once the server accepts it the screen shows a toast and closes.
 */
package com.oblevia.scggzp.ui.Topic;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.TopicAPIClient;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.TopicInfo;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;

public class TopicReplyActivity extends BaseActivity_TitleBar {

    private TopicInfo mTopicInfo;

    private EditText mEtReply;
    private Button mBtnSubmit;

    @Override
    protected void onCreate(Bundle b) {
        // The content view is set before super.onCreate, so the base class's onCreate already runs
        // with this layout.
        setContentView(R.layout.activity_topic_reply);
        super.onCreate(b);

        mTopicInfo = (TopicInfo) getIntent().getSerializableExtra("topic_info");
        setTitleText(getString(R.string.topic_reply));
        hideRightBtn();
        hideRightBtn2();
        mEtReply = (EditText) findViewById(R.id.topic_reply_edit);

        mBtnSubmit = (Button) findViewById(R.id.topic_reply_submit);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addReply();
            }
        });
    }

    private void addReply() {
        // TextUtils.isEmpty only rejects an empty string, so text made only of spaces passes this
        // check and is sent.
        if (TextUtils.isEmpty(mEtReply.getText().toString())) {//回复内容空
            final NormalDialog dialog = new NormalDialog(this);
            dialog.isTitleShow(false)
                    .bgColor(Color.parseColor("#383838"))
                    .cornerRadius(5)
                    .content("请输入回复内容")
                    .contentGravity(Gravity.CENTER)
                    .contentTextColor(Color.parseColor("#ffffff"))
                    .dividerColor(Color.parseColor("#222222"))
                    .btnTextSize(15.5f, 15.5f)
                    .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
                    .btnPressColor(Color.parseColor("#2B2B2B"))
                    .widthScale(0.85f)
                    .style(0)
                    .show();

            // The dialog's button only dismisses it, leaving the typed text and the screen as they
            // were.
            dialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }
            );
        } else {
            // The topic id and the typed text are sent, with empty strings for the other two
            // arguments.
            TopicAPIClient.get().addReply(this, mTopicInfo.getId(), "", mEtReply.getText().toString(), "", new Callback.NetCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    Toast.makeText(TopicReplyActivity.this,"成功",Toast.LENGTH_LONG).show();
                    // Only the success case is handled here, so the screen closes only after the
                    // reply is accepted, and a failed send keeps the text in the box.
                    TopicReplyActivity.this.finish();
                }
            });
        }
    }

}
