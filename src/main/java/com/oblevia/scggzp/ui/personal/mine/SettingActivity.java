/*
 * Settings screen with a fixed title and no right title-bar button. It offers three rows that open
 * the password-change, privacy and user-type-choice screens. ButterKnife's @OnClick marks the
 * handler, and SettingActivity_ViewBinding wires each row's click to it. The lifecycle overrides
 * only defer to the base class.
 */
package com.oblevia.scggzp.ui.personal.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.user.MineUserTypeChooseActivity;
import com.oblevia.scggzp.ui.user.PasswordChangeActivity;
import com.oblevia.scggzp.ui.user.PrivacySetActivity;
import com.oblevia.scggzp.utils.ActivityUtils;

public class SettingActivity extends BaseActivity_TitleBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the base class's onCreate runs with
        // this layout already inflated.
        setContentView(R.layout.personal_mine_setting_activity);
        super.onCreate(savedInstanceState);
        setTitleText("设置");
        // The right button is hidden after super.onCreate, once the base title bar exists.
        hideRightBtn();
    }



    /**
     * onPause, onResume, finish and onDestroy add no behaviour beyond the base class.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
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
     * These three ids must match the ones the binding class looks up, or the rows never reach this
     * method.
     */
    @OnClick({R.id.rl_change, R.id.rl_setPrivacy, R.id.rl_setPwd})
    public void onViewClick(View view) {
        // Ids outside the three cases match no branch, and nothing happens.
        switch (view.getId()) {
            case R.id.rl_setPwd:
                ActivityUtils.startActivity(new Intent(this, PasswordChangeActivity.class));
                break;
            case R.id.rl_setPrivacy:
                ActivityUtils.startActivity(new Intent(this, PrivacySetActivity.class));
                break;
            case R.id.rl_change:
                ActivityUtils.startActivity(new Intent(this, MineUserTypeChooseActivity.class));
                break;
        }

    }
}
