/*
 * Shows the signed-in company's profile page and sends its buttons to other screens. onCreateView
 * binds every view and makes the fragment the one click listener for all of them. onResume fetches
 * the company record for the user id read through SPUtils, keeps it in mCompanyInfo, paints it
 * through initCompanyInfo and refreshes the new-version marker. onClick switches on the view id to
 * start the matching activity, and passes mCompanyInfo to the edit screen once a load has
 * succeeded. Logging out goes through a confirmation dialog, then resets the stored user id, token
 * and user type and restarts at the login screen.
 */
package com.oblevia.scggzp.ui.company.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.CompanyAPIClient;
import com.oblevia.scggzp.base.BaseFragment;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.CompanyInfo;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.ui.appinfo.AppVersionActivity;
import com.oblevia.scggzp.ui.company.CompanyInfoEditActivity;
import com.oblevia.scggzp.ui.company.CompanyJobListActivity;
import com.oblevia.scggzp.ui.company.ResumeListActivity;
import com.oblevia.scggzp.ui.news.NewsDetailUrlActivity;
import com.oblevia.scggzp.ui.news.NewsList2Activity;
import com.oblevia.scggzp.ui.news.NewsListActivity;
import com.oblevia.scggzp.ui.user.LoginActivity;
import com.oblevia.scggzp.ui.user.MineUserTypeChooseActivity;
import com.oblevia.scggzp.ui.user.PasswordChangeActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.squareup.picasso.Picasso;

public class CompanyMineFragment extends BaseFragment implements View.OnClickListener {

    // 标题
    private ImageView mImgPhoto;
    /**
     * Header text views, filled by initCompanyInfo after each successful load; nothing in this
     * class writes them before that.
     */
    private TextView mTxtCompanyName, mTxtAudit, mTxtContact, mTxtAddr, mTxtVipType, mTxtPhone;

    // 营业执照
    private ImageView mImgLicense;

    // 详细地址
    private TextView mTxtDetailAddr;

    // 底部按钮
    private TextView mLlGtgd, mLlGzjl, mLlSqjl, mLlYfzw, mLlZcfg;

    // 消息提醒 密码设置 关于我们 切换身份 退出登录 版本更新
    private LinearLayout mLlXxtx, mLlMmse, mLlGywm, mLlQhsf, mLlTcdl, mLlBbgx;

    // 版本更新
    private TextView tvAppNewVersionFlag;
    /**
     * Last value read from CommonUtils.getAppNewVersion(); 1 shows the marker and anything else
     * hides it.
     */
    private int appNewVersion = 0;

    /**
     * Null until the first getCompanyInfo call succeeds; both initCompanyInfo and the profile
     * click check for that.
     */
    private CompanyInfo mCompanyInfo;

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static Fragment newInstance() {
        CompanyMineFragment fragment = new CompanyMineFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_mine, null);

        mImgPhoto = (ImageView) view.findViewById(R.id.company_mine_img_photo);
        mTxtCompanyName = (TextView) view.findViewById(R.id.company_mine_txt_name);
        mTxtAudit = (TextView) view.findViewById(R.id.company_mine_txt_audit);
        mTxtContact = (TextView) view.findViewById(R.id.company_mine_txt_contact);
        mTxtAddr = (TextView) view.findViewById(R.id.company_mine_txt_addr);
        mTxtVipType = (TextView) view.findViewById(R.id.company_mine_txt_vip);
        mTxtPhone = (TextView) view.findViewById(R.id.company_mine_txt_phone);

        mImgLicense = (ImageView) view.findViewById(R.id.company_mine_img_license);

        mTxtDetailAddr = (TextView) view.findViewById(R.id.company_mine_txt_detail_addr);

        mLlGtgd = (TextView) view.findViewById(R.id.company_mine_btn_gtgd);
        mLlGzjl = (TextView) view.findViewById(R.id.company_mine_btn_gzjl);
        mLlSqjl = (TextView) view.findViewById(R.id.company_mine_btn_sqjl);
        mLlYfzw = (TextView) view.findViewById(R.id.company_mine_btn_yfzw);
        mLlZcfg = (TextView) view.findViewById(R.id.company_mine_btn_zcfg);

        // Every click target shares this fragment as listener, so onClick needs a case for each id
        // registered here; an id without a case does nothing.
        mLlGtgd.setOnClickListener(this);
        mLlGzjl.setOnClickListener(this);
        mLlSqjl.setOnClickListener(this);
        mLlYfzw.setOnClickListener(this);
        mLlZcfg.setOnClickListener(this);

        mLlXxtx = (LinearLayout) view.findViewById(R.id.company_mine_ll_xxtx);
        mLlMmse = (LinearLayout) view.findViewById(R.id.company_mine_ll_mmsz);
        mLlGywm = (LinearLayout) view.findViewById(R.id.company_mine_ll_gywm);
        mLlQhsf = (LinearLayout) view.findViewById(R.id.company_mine_ll_qusf);
        mLlTcdl = (LinearLayout) view.findViewById(R.id.company_mine_ll_tcdl);
        mLlBbgx = (LinearLayout) view.findViewById(R.id.company_mine_ll_bbgx);

        tvAppNewVersionFlag = (TextView) view.findViewById(R.id.tv_app_new_version_red_point);

        mLlXxtx.setOnClickListener(this);
        mLlMmse.setOnClickListener(this);
        mLlGywm.setOnClickListener(this);
        mLlQhsf.setOnClickListener(this);
        mLlTcdl.setOnClickListener(this);
        mLlBbgx.setOnClickListener(this);

        // The whole profile row is also a click target, and it opens the edit screen.
        view.findViewById(R.id.company_mine_rl_profile).setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the header is fetched again each time the
        // fragment comes back to the foreground.
        loadCompanyInfo();
        // The version flag is read again here, so the marker follows any change to the stored
        // value made while the fragment was away.
        setAppNewVersionFlag();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_mine_rl_profile: {
                Intent intent = new Intent(getApplicationContext(), CompanyInfoEditActivity.class);
                // Before the first successful load there is no record to pass, so the edit screen
                // then starts without the company_info_data extra.
                if (mCompanyInfo != null) {
                    intent.putExtra("company_info_data", mCompanyInfo);
                }
                startActivity(intent);
            }
            break;
            case R.id.company_mine_btn_gtgd: {
                Intent intent = new Intent(getApplicationContext(), ResumeListActivity.class);
                // Both buttons open the same list screen; search_type 5 here and 6 below choose
                // which list it shows.
                intent.putExtra("search_type", 5);
                startActivity(intent);
            }
            break;
            case R.id.company_mine_btn_gzjl: {
                Intent intent = new Intent(getApplicationContext(), ResumeListActivity.class);
                intent.putExtra("search_type", 6);
                startActivity(intent);
            }
            break;
            case R.id.company_mine_btn_sqjl: {
                Intent intent = new Intent(getApplicationContext(), CompanyJobListActivity.class);
                // list_type 1 here and 0 below choose the list that CompanyJobListActivity shows
                // for each button.
                intent.putExtra("list_type", 1);
                startActivity(intent);
            }
            break;
            case R.id.company_mine_btn_yfzw: {
                Intent intent = new Intent(getApplicationContext(), CompanyJobListActivity.class);
                intent.putExtra("list_type", 0);
                startActivity(intent);
            }
            break;
            case R.id.company_mine_btn_zcfg:
                startActivity(new Intent(getApplicationContext(), NewsListActivity.class));
                break;
            case R.id.company_mine_ll_xxtx:
                startActivity(new Intent(getApplicationContext(), NewsList2Activity.class));
                break;
            case R.id.company_mine_ll_mmsz:
                startActivity(new Intent(getApplicationContext(), PasswordChangeActivity.class));
                break;
            case R.id.company_mine_ll_gywm:
                Intent intent = new Intent(getApplicationContext(), NewsDetailUrlActivity.class);
                intent.putExtra("title", "关于我们");
                // The about page is a web page: NewsDetailUrlActivity gets a title and the
                // ApiUrl.Html_AboutUs address to load.
                intent.putExtra("url", ApiUrl.Html_AboutUs);
                startActivity(intent);
                break;
            case R.id.company_mine_ll_qusf:
                startActivity(new Intent(getApplicationContext(), MineUserTypeChooseActivity.class));
                break;
            case R.id.company_mine_ll_tcdl:
                // Logout does not happen here; it waits for the second dialog button.
                logoutConfirm();
                break;
            case R.id.company_mine_ll_bbgx:
                startActivity(new Intent(getApplicationContext(), AppVersionActivity.class));
                break;
        }
    }

    /**
     * 是否有新版本更新，直接显示控件
     */
    private void setAppNewVersionFlag() {
        appNewVersion = CommonUtils.getAppNewVersion();

        // Only the value 1 shows the marker; 0 or any other value hides it.
        if (appNewVersion == 1) {
            tvAppNewVersionFlag.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the hidden marker keeps its space and the row does
            // not shift.
            tvAppNewVersionFlag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 公司信息
     */
    private void loadCompanyInfo() {
        SPUtils sp = SPUtils.getInstance(CompilationConfig.SP_USER);
        // The id is stored as an int and widened to long for the API; a missing entry gives 0.
        long userId = sp.getInt(CompilationConfig.SP_KEY_USER_USERID, 0);// 用户id
        // Only onSuccess is overridden in this callback, so nothing in this class changes
        // mCompanyInfo or the views when the request fails.
        CompanyAPIClient.get().getCompanyInfo(this, userId, new Callback.NetCallback<CompanyInfo>() {
            @Override
            public void onSuccess(CompanyInfo object) {
                // Stored before rendering, so a later profile click sends this latest record.
                mCompanyInfo = object;
                initCompanyInfo();
            }
        });
    }

    private void initCompanyInfo() {
        // Guards against a null result; with null, nothing on screen changes.
        if (mCompanyInfo != null) {
            // The logo loads asynchronously; profile_picture shows while it loads and again if the
            // image fails.
            Picasso.with(getActivity())
                    .load(mCompanyInfo.getLogo())
                    .placeholder(R.mipmap.profile_picture)
                    .error(R.mipmap.profile_picture)
                    .into(mImgPhoto);
            mTxtCompanyName.setText(mCompanyInfo.getName());
            // Status maps to an icon and a label: 3 gives dunpai with 审核通过, 4 gives dunpai_xx with
            // 审核不通过, and any other value, such as 0, gives the pending label with the same
            // dunpai_xx icon.
            switch(mCompanyInfo.getStatus()){
                case 3://审核通过
                    Drawable drawableAudit =  getActivity().getDrawable(R.mipmap.dunpai);
                    // setCompoundDrawables draws with the drawable's current bounds, which default
                    // to zero size, so they are set first or the icon would not appear.
                    drawableAudit.setBounds(0,0,drawableAudit.getIntrinsicWidth(),drawableAudit.getMinimumHeight());
                    mTxtAudit.setCompoundDrawables(drawableAudit,null,null,null);
                    mTxtAudit.setText("审核通过");
                    break;
                case 4://审核不通过
                    Drawable drawableAudit_ =  getActivity().getDrawable(R.mipmap.dunpai_xx);
                    drawableAudit_.setBounds(0,0,drawableAudit_.getIntrinsicWidth(),drawableAudit_.getMinimumHeight());
                    mTxtAudit.setCompoundDrawables(drawableAudit_,null,null,null);
                    mTxtAudit.setText("审核不通过");
                    break;
                default://待审核
                    Drawable drawableAudit__ =  getActivity().getDrawable(R.mipmap.dunpai_xx);
                    drawableAudit__.setBounds(0,0,drawableAudit__.getIntrinsicWidth(),drawableAudit__.getMinimumHeight());
                    mTxtAudit.setCompoundDrawables(drawableAudit__,null,null,null);
                    mTxtAudit.setText("待审核");
                    break;
            }
            mTxtContact.setText(mCompanyInfo.getContacts());
            // Province and city names are joined with no separator inside brackets; for example,
            // province A and city B give (AB).
            mTxtAddr.setText("("+mCompanyInfo.getLocation_ProvinceName()+mCompanyInfo.getLocation_CityName()+")");
            // GroupId chooses the member badge: 2 gives member_jinpai with 收费会员, while 1 and every
            // other value give member_putong with 普通会员.
            switch(mCompanyInfo.getGroupId()){
                case 1://普通会员
                    Drawable drawableVip = getActivity().getDrawable(R.mipmap.member_putong);
                    drawableVip.setBounds(0,0,drawableVip.getIntrinsicWidth(),drawableVip.getMinimumHeight());
                    mTxtVipType.setCompoundDrawables(drawableVip,null,null,null);
                    mTxtVipType.setText("普通会员");
                    break;
                case 2://收费会员
                    Drawable drawableVip_ = getActivity().getDrawable(R.mipmap.member_jinpai);
                    drawableVip_.setBounds(0,0,drawableVip_.getIntrinsicWidth(),drawableVip_.getMinimumHeight());
                    mTxtVipType.setCompoundDrawables(drawableVip_,null,null,null);
                    mTxtVipType.setText("收费会员");
                    break;
                default://默认普通会员
                    Drawable drawableVip__ = getActivity().getDrawable(R.mipmap.member_putong);
                    drawableVip__.setBounds(0,0,drawableVip__.getIntrinsicWidth(),drawableVip__.getMinimumHeight());
                    mTxtVipType.setCompoundDrawables(drawableVip__,null,null,null);
                    mTxtVipType.setText("普通会员");
                    break;
            }
            mTxtPhone.setText(mCompanyInfo.getContactNumber());
            // The license image loads the same way, with tupian as its placeholder and error
            // image; this call uses the application context, while the logo uses the activity.
            Picasso.with(getApplicationContext())
                    .load(mCompanyInfo.getBusinessLicense())
                    .placeholder(R.mipmap.tupian)
                    .error(R.mipmap.tupian)
                    .into(mImgLicense);
            mTxtDetailAddr.setText(mCompanyInfo.getAddress());// 详细地址
        }
    }

    private void logout(){
        SPUtils sp = SPUtils.getInstance(CompilationConfig.SP_USER);
        /*需要置空的数据*/
        sp.put(CompilationConfig.SP_KEY_USER_USERID, 0, true);
        // Together with the line above, resets the stored user id, token and user type to 0, an
        // empty string and 0, so a later loadCompanyInfo would read user id 0.
        sp.put(CompilationConfig.SP_KEY_USER_TOKEN, "", true);
        sp.put(CompilationConfig.SP_KEY_USER_USERTYPE, 0, true);
        // Login is started and the toast is shown while the fragment still has its activity;
        // finishAllActivities comes last.
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        ToastUtils.showCustom2(getActivity(), "注销成功", R.mipmap.icon_smile);
        this.onDestroyView();
        ActivityUtils.finishAllActivities();
    }

    protected void logoutConfirm(){
        // A flyco NormalDialog with no title, a dark background, white centered text and its width
        // scaled by 0.85.
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#383838"))
                .cornerRadius(5)
                .content("确认退出吗")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#ffffff"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
                .btnPressColor(Color.parseColor("#2B2B2B"))
                .widthScale(0.85f)
                .show();
        // The two listeners match the dialog's two buttons in order: the first only closes it, and
        // the second logs out.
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
                       // logout runs before dismiss, so the dialog is closed only after the
                       // activities have been asked to finish.
                       logout();
                       dialog.dismiss();
                    }
                });
    }
}
