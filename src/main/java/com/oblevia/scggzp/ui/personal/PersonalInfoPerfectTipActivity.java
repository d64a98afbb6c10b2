/*
 * Shows an assistant prompt that walks the user through completing a profile and résumé, one step
 * per screen instance. The step number arrives as the nextPage intent extra and drives both
 * initView, which picks the message, button label and skip visibility, and onViewClick, which
 * picks the screen the main button opens. For steps 2 to 6, the stored completion rate is appended
 * to the message when it is not negative. The rate is held in a static field shared by all
 * instances. Skip is offered only on steps 5 and 6: it stores a flag in preferences and moves on
 * to step 6 or to PersonalMainActivity.
 */
package com.oblevia.scggzp.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.PersonalUtils;
import com.oblevia.scggzp.ui.BaseActivity;
import com.oblevia.scggzp.ui.personal.resume.ResumeBasicInfoActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;

/**
 * 完善个人信息提示页面
 */
public class PersonalInfoPerfectTipActivity extends BaseActivity {

    /**
     * infoCompleteRate is read again each time the screen opens, with -1 meaning no rate is
     * stored.
     */
    private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);//本地偏好设置
    //个人信息完善度
    private static int infoCompleteRate = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_INFO_COMPLETE_RATE, -1);
    /**
     * These fields are filled in by PersonalInfoPerfectTipActivity_ViewBinding and are null after
     * it is unbound.
     */
    @BindView(R.id.tv_jqr_content)
    TextView textViewJqrContent;
    @BindView(R.id.btn_jqr_next)
    Button btnJqrNext;
    @BindView(R.id.btn_jqr_skip)
    Button btnJqrSkip;
    @BindView(R.id.rl_jqr_content_skip_btn)
    RelativeLayout rlJqrSkip;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first press always shows the toast, because the current time is far more than 2000 past
     * it.
     */
    private long exitTime = 0;
    /**
     * The step this instance shows, 1 to 6. A missing extra gives 0. Any value outside 1 to 6
     * leaves the layout's default text and skip visibility, and both buttons then do nothing.
     */
    private int nextPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info_perfect_tip_activity);
        try {
            nextPage = this.getIntent().getIntExtra("nextPage", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        infoCompleteRate = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_INFO_COMPLETE_RATE, -1);
        // A negative value means no rate is stored, so PersonalUtils.getPersonalInfoCompleteRate
        // is called before reading again.
        if (infoCompleteRate < 0) {
            //更新个人信息完善度
            PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
            // Read again right after the call, so only a value stored by the time the call returns
            // is seen here. A value stored later appears the next time the screen is created, and
            // until then the messages omit the percentage.
            infoCompleteRate = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_INFO_COMPLETE_RATE, -1);
        }

        // initView depends on both nextPage and infoCompleteRate, so it must run after both are
        // set.
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听返回键
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Two back presses within 2000 ms close the screen. A press at 10000 ms shows the
                // toast and records 10000. A press at 11500 gives 1500, not above 2000, so finish
                // runs. A press at 12500 instead gives 2500, which shows the toast again and moves
                // the mark.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                    ToastUtils.showShort(R.string.guide_exit_app);
                    exitTime = System.currentTimeMillis();
                } else {
                    try {
                        //退出App
                        finish();
                    } catch (Exception e) {
                        Logger.e("App Exit Exception:" + e.toString());
                        e.printStackTrace();
                    }
                }
                // Returning true consumes the back key in both branches, so the default back
                // handling in super never runs for it.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        // Steps 1 to 4 hide the skip button with INVISIBLE, which keeps its space in the layout,
        // while steps 5 and 6 show it. Step 1 never shows the rate.
        switch (nextPage) {
            case 1:
                textViewJqrContent.setText("Hi~~，我是机器人小Q，您的就业助理，花几分钟时间完善您的个人资料，方便向您推荐更合适您的伯乐。");
                btnJqrNext.setText("完善资料");
                skipBtnHidden();
                break;
            case 2:
                String contentText2 = "Hi~~，我是机器人小Q，您的就业助理，您还没有创建个人简历。";
                // The percentage is added only when a rate was found; -1 keeps the shorter
                // message, and steps 3 to 6 follow the same rule.
                if (infoCompleteRate >= 0) {
                    contentText2 = "Hi~~，我是机器人小Q，您的就业助理，您还没有创建个人简历。您目前的个人资料完善度为： " + infoCompleteRate + " %";
                }
                textViewJqrContent.setText(contentText2);
                btnJqrNext.setText("创建简历");
                skipBtnHidden();
                break;
            case 3:
                String contentText3 = "Hi~~，我是机器人小Q，您的就业助理，您的简历还缺少求职意向部分。";
                if (infoCompleteRate >= 0) {
                    contentText3 = "Hi~~，我是机器人小Q，您的就业助理，您的简历还缺少求职意向部分。您目前的个人资料完善度为： " + infoCompleteRate + " %";
                }
                textViewJqrContent.setText(contentText3);
                btnJqrNext.setText("完善简历");
                skipBtnHidden();
                break;
            case 4:
                String contentText4 = "Hi~~，我是机器人小Q，您的就业助理，您的简历还缺少教育背景部分。";
                if (infoCompleteRate >= 0) {
                    contentText4 = "Hi~~，我是机器人小Q，您的就业助理，您的简历还缺少教育背景部分。您目前的个人资料完善度为： " + infoCompleteRate + " %";
                }
                textViewJqrContent.setText(contentText4);
                btnJqrNext.setText("完善简历");
                skipBtnHidden();
                break;
            case 5:
                String contentText5 = "Hi~~，我是机器人小Q，您的就业助理，您的简历还可以添加工作/实习经验，以便伯乐更好的了解您。";
                if (infoCompleteRate >= 0) {
                    contentText5 = "Hi~~，我是机器人小Q，您的就业助理，您的简历还可以添加工作/实习经验，以便伯乐更好的了解您。您目前的个人资料完善度为： " + infoCompleteRate + " %";
                }
                textViewJqrContent.setText(contentText5);
                btnJqrNext.setText("完善简历");
                skipBtnShow();
                break;
            case 6:
                String contentText6 = "Hi~~，我是机器人小Q，您的就业助理，您的简历还可以添加培训经历，以便伯乐更好的了解您。";
                if (infoCompleteRate >= 0) {
                    contentText6 = "Hi~~，我是机器人小Q，您的就业助理，您的简历还可以添加培训经历，以便伯乐更好的了解您。您目前的个人资料完善度为： " + infoCompleteRate + " %";
                }
                textViewJqrContent.setText(contentText6);
                btnJqrNext.setText("完善简历");
                skipBtnShow();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_jqr_next, R.id.btn_jqr_skip})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_jqr_next:
                // isFastDoubleClick is a second guard on top of the binding's debouncing listener;
                // when it reports a fast repeat, the tap is ignored.
                if (!OtherUtils.isFastDoubleClick()) {
                    // Each step opens its matching editor screen and finishes this prompt, so this
                    // instance is gone when the user leaves the editor.
                    switch (nextPage) {
                        case 1:
                            ActivityUtils.startActivity(new Intent(this, PersonalInfoActivity.class));
                            finish();
                            break;
                        case 2:
                            ActivityUtils.startActivity(new Intent(this, ResumeBasicInfoActivity.class));
                            finish();
                            break;
                        case 3:
                            ActivityUtils.startActivity(new Intent(this, ResumePreferencesActivity.class));
                            finish();
                            break;
                        case 4:
                            ActivityUtils.startActivity(new Intent(this, ResumeEducationActivity.class));
                            finish();
                            break;
                        case 5:
                            ActivityUtils.startActivity(new Intent(this, ResumeWorkActivity.class));
                            finish();
                            break;
                        case 6:
                            ActivityUtils.startActivity(new Intent(this, ResumeTrainingsActivity.class));
                            finish();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.btn_jqr_skip:
                if (!OtherUtils.isFastDoubleClick()) {
                    // Only steps 5 and 6 have an effect here, which matches the steps on which the
                    // skip button is visible.
                    skipBtnToNextPage(this, nextPage);
                }
                break;
            default:
                break;
        }
    }

    private void skipBtnShow() {
        rlJqrSkip.setVisibility(View.VISIBLE);
    }

    private void skipBtnHidden() {
        rlJqrSkip.setVisibility(View.INVISIBLE);
    }

    //跳转到下一填写的页面
    private void skipBtnToNextPage(Activity activity, int currentPage) {
        // A step other than 5 or 6 stores no flag and does not navigate, leaving this screen open.
        if (currentPage == 5) {
            //已跳过添加工作经历/实习经验
            SP_UTILS_PERSONAL.put(CompilationConfig.SP_KEY_PERSONAL_WORK_SKIP, 1, true);
            redirectToNextPage(activity, 6);
        } else if (currentPage == 6) {
            //已跳过添加培训经历
            SP_UTILS_PERSONAL.put(CompilationConfig.SP_KEY_PERSONAL_TRAININGS_SKIP, 1, true);
            //跳转到个人管理中心
            redirectToMainPage(activity);
        }
    }

    //跳转到下一填写的页面
    private static void redirectToNextPage(Activity activity, int nextPage) {
        // Opens a new instance of this page for the next step rather than updating this one.
        Intent intent = new Intent(activity, PersonalInfoPerfectTipActivity.class);
        intent.putExtra("nextPage", nextPage);
        ActivityUtils.startActivity(intent);
        finishActivities(activity);
    }

    //跳转到个人管理中心
    public static void redirectToMainPage(Activity activity) {
        //跳转到个人管理中心
        ActivityUtils.startActivity(new Intent(activity, PersonalMainActivity.class));
        //结束页面
        finishActivities(activity);
    }

    /**
     * Finishes the activity only when ActivityUtils reports it in its stack. The call is skipped
     * for an activity it no longer tracks.
     */
    private static void finishActivities(Activity activity) {
        //关闭当前的页面
        if (ActivityUtils.isActivityExistsInStack(activity)) {
            ActivityUtils.finishActivity(activity);
        }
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
