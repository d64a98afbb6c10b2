/*
 * Lets the user give an expert a star rating for one consultation and submits it to the scoring
 * endpoint. onCreate reads the expert, consultation, status flags and earlier score from the
 * launching Intent. Unless the consultation is finished and not yet rated, it locks the rating bar
 * and greys out the submit button. Tapping the submit area checks the ids and the picked stars and
 * asks for confirmation in a dialog, and score() then sends consultId, expertId and the picked
 * stars. On success the screen returns PageConstants.EXPERT_SCORE_RESULT_CODE with isSuccess set
 * to 1 and closes, while a code 300 reply sends the user to login.
 */
package com.oblevia.scggzp.ui.expert;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.Gravity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.constants.PageConstants;
import com.oblevia.scggzp.models.ResponseEntity;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 评价专家
 */
public class ScoreActivity extends BaseActivity_TitleBar {

    /**
     * Found with findViewById in onCreate rather than bound, and its change listener is the only
     * writer of mScore.
     */
    private AppCompatRatingBar mAppCompatRatingBar;
    @BindView(R.id.rl_3)
    RelativeLayout rlScore;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_score_btn)
    TextView tvScoreBtn;

    /**
     * Both ids default to 0 when the Intent lacks them, and onViewClick and score() proceed only
     * when each is above 0.
     */
    private int expertId = 0;
    private int consultId = 0;
    // 是否已评价（1表示已评价）
    private int scoreStatus = 0;
    // 咨询是否结束（1表示已结束）
    private int finishStatus = 0;
    // 评分
    private int score = 0;
    /**
     * mScore is the user's current pick and is what gets submitted; score is only the earlier
     * rating passed in for display.
     */
    private int mScore = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 先绑定布局，再调用super.onCreate
        setContentView(R.layout.expert_score_activity);
        super.onCreate(savedInstanceState);
        setTitleText("星级评价");
        hideRightBtn();
        // Every extra falls back to 0, so a caller that omits finishStatus gets the locked "not
        // finished" state.
        expertId = getIntent().getIntExtra("expertId", 0);
        consultId = getIntent().getIntExtra("consultId", 0);
        scoreStatus = getIntent().getIntExtra("scoreStatus", 0);
        finishStatus = getIntent().getIntExtra("finishStatus", 0);
        score = getIntent().getIntExtra("score", 0);
        // AppCompatRatingBar 的回调
        mAppCompatRatingBar = (AppCompatRatingBar) findViewById(R.id.acrb_score);
        mAppCompatRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, e.g. 3.5 becomes 3, and 0 stands for no choice,
                // which onViewClick rejects.
                ScoreActivity.this.mScore = (int) rating;
            }
        });


        // 1.1 finishStatus!=1，表示咨询未结束，不能评分，提示“咨询还未结束，暂时不能评价”，按钮变灰
        // 1.2 finishStatus=1，scoreStatus!=1，表示可以评价
        // 1.3 finishStatus=1，scoreStatus=1，表示已经评价过了，提示"您已经评价过了"
        if (finishStatus == 1) {
            if (scoreStatus == 1) {
                tvDesc.setText("您已经评价过了！");
                // 设置按钮不可用
                tvScoreBtn.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.gray_light, null));
                // Clicks are disabled on rl_3 too, because that container, not the button text,
                // carries the bound submit click.
                tvScoreBtn.setClickable(false);
                rlScore.setClickable(false);
                mAppCompatRatingBar.setRating(score);
                mAppCompatRatingBar.setOnRatingBarChangeListener(null);
                mAppCompatRatingBar.setIsIndicator(true);
            }
        } else {
            tvDesc.setText("咨询还未结束，暂时不能评价！");
            // 设置按钮不可用
            tvScoreBtn.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.gray_light, null));
            tvScoreBtn.setClickable(false);
            rlScore.setClickable(false);
            // The passed score is discarded so an unfinished consultation always shows zero stars.
            score = 0;
            mAppCompatRatingBar.setRating(score);
            mAppCompatRatingBar.setOnRatingBarChangeListener(null);
            mAppCompatRatingBar.setIsIndicator(true);
        }
    }

    @OnClick(R.id.rl_3)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_3:
                // Missing ids cannot be repaired on this screen, so it closes after the toast.
                if (expertId > 0 && consultId > 0) {
                    // 提交评分
                    // 业务逻辑判断
                    if (mScore == 0) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), "请选择星级！");
                    } else {
                        // 用户确认框
                        scoreConfirm();
                    }
                } else {
                    ToastUtils.showCustom2(MyApp.getAppContext(), "数据异常，请重试！");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    // 创建确认框
    protected void scoreConfirm() {
        // The first listener serves the left button and only closes the dialog; the second calls
        // score() and then closes it, leaving the request callback to report the result.
        final NormalDialog dialog = new NormalDialog(ScoreActivity.this);
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#383838"))//
                .cornerRadius(5)//
                .content("您确认提交吗？")//
                .contentGravity(Gravity.CENTER)//
                .contentTextColor(Color.parseColor("#ffffff"))//
                .dividerColor(Color.parseColor("#222222"))//
                .btnTextSize(15.5f, 15.5f)//
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))//
                .btnPressColor(Color.parseColor("#2B2B2B"))//
                .widthScale(0.85f)//
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                //取消按钮
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // 确定按钮，提交评分
                score();
                dialog.dismiss();
            }
        });
    }

    // 上传接口逻辑
    protected void score() {
        // The checks from onViewClick are repeated so a direct call cannot submit without both ids
        // and a picked star; offline, only a toast is shown and nothing is sent.
        if (expertId > 0 && consultId > 0 && mScore > 0) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.network_no));
            } else {
                // Header参数
                HashMap<String, Object> header_map = new HashMap();

                // 评分参数
                Map<String, Object> path_map = new HashMap<>();
                // The submitted score is mScore, the user's pick, not the score extra.
                path_map.put("consultId", consultId);
                path_map.put("expertId", expertId);
                path_map.put("score", mScore);
                new HttpRequest()
                        .genericsResponse(ApiUrl.Expert_Consult_Score, header_map, path_map,
                                new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), this, true, getString(R.string.default_submitting)) {
                                    private boolean isSuccessFlag = false;
                                    private int errorCode = 0;
                                    private String errorMsg = "";

                                    // 请求失败回调
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Logger.e("onError:" + e.getMessage());
                                        ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.http_error_unknow));
                                    }

                                    // 收到响应内容，Json反序列化
                                    @Override
                                    public void onResponse(ResponseEntity response, int id) {
                                        if (response == null) {
                                            // 获取数据源对象时出现了异常
                                            isSuccessFlag = false;
                                            ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.exception_uncatch));
                                        } else {
                                            // 200 is the only success code; any other code is kept
                                            // so myAfter can treat 300 separately.
                                            if (response.getResponseHeaderEntity().getCode() != 200) {
                                                // API调用失败,待处理
                                                isSuccessFlag = false;
                                                errorCode = response.getResponseHeaderEntity().getCode();
                                                errorMsg = response.getResponseHeaderEntity().getMessage();
                                            } else {
                                                isSuccessFlag = true;
                                            }
                                        }
                                    }

                                    @Override
                                    public void myBefore(Request request, int id) {
                                    }

                                    @Override
                                    public void myAfter(int id) {
                                        // Connectivity is checked again before the result is read.
                                        // A null response leaves isSuccessFlag false and errorCode
                                        // 0, so it ends in the generic failure toast after the one
                                        // already shown in onResponse.
                                        if (!NetworkUtils.isConnected()) {
                                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                                        } else {
                                            if (isSuccessFlag) {
                                                ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_submitting_success));
                                                // 返回评价结果并关闭页面
                                                Intent intent = new Intent();
                                                intent.putExtra("isSuccess", 1);
                                                // The calling screen receives this result code with
                                                // isSuccess 1 in its result handler, and only then
                                                // does this screen close.
                                                setResult(PageConstants.EXPERT_SCORE_RESULT_CODE, intent);
                                                finish();
                                            } else {
                                                if (errorCode == 300) {
                                                    ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                                    // 清空用户信息，跳转到登陆界面
                                                    UserUtils.redirectLogin();
                                                } else {
                                                    ToastUtils.showCustom2(MyApp.getAppContext(), getString(R.string.default_submitting_failure));
                                                }
                                            }
                                        }
                                    }
                                }, this);
            }
        }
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
}
