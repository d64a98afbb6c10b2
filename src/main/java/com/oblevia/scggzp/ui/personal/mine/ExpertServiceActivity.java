/*
 * Shows the job seeker's expert-service menu and opens either the appointment list or the
 * consultation list, depending on the row tapped.
 */
package com.oblevia.scggzp.ui.personal.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.expert.AppointExpertListActivity;
import com.oblevia.scggzp.ui.expert.ConsultExpertListActivity;
import com.oblevia.scggzp.utils.ActivityUtils;

/**
 * 专家服务: the job seeker's own appointments and consultations with experts.
 */
public class ExpertServiceActivity extends BaseActivity_TitleBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.expert_service_activity);
        super.onCreate(savedInstanceState);
        setTitleText("专家服务");
        hideRightBtn();
    }

    /**
     * ButterKnife routes clicks on both rows here. Each row opens its list through ActivityUtils,
     * which starts it from the newest activity that isn't finishing.
     */
    @OnClick({R.id.rl_expert_appoint, R.id.rl_expert_consult})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_expert_appoint:
                ActivityUtils.startActivity(new Intent(this, AppointExpertListActivity.class));
                break;
            case R.id.rl_expert_consult:
                ActivityUtils.startActivity(new Intent(this, ConsultExpertListActivity.class));
                break;
        }
    }
}
