/*
 * Shows one job posting, named by the integer "jobId" intent extra, and lets the user act on it.
 * onCreate sets up the title bar and the related-jobs list, then getDataInfo fetches the job. Only
 * after that request succeeds does its callback fill the views from mDetailInfo, request up to ten
 * jobs with the same positionId, and record a view of the job. Clicks on the bound rows open the
 * company, map or chat screens, or send favorite and apply requests, and the title bar's right
 * button shares the job. In every request, onResponse stores a success flag and error code, and
 * myAfter turns them into toasts, with code 300 sending the user to login.
 */
package com.oblevia.scggzp.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.CommonDetail;
import com.oblevia.scggzp.models.JobDetail;
import com.oblevia.scggzp.models.JobDetailResponse;
import com.oblevia.scggzp.models.JobListResponse;
import com.oblevia.scggzp.models.ResponseEntity;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.common.BaiDuMapActivity;
import com.oblevia.scggzp.ui.company.CompanyInfoActivity;
import com.oblevia.scggzp.ui.personal.adapter.JobSimpleAdapter;
import com.oblevia.scggzp.ui.personal.message.ChatJobActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.ShareUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Screen for a single job; its state is filled in by one detail request, and the other actions
 * read that state, so most of them do nothing until the load has succeeded.
 */
public class JobDetailActivity extends BaseActivity_TitleBar
{
    /**
     * Preferences store opened with CompilationConfig.SP_PERSONAL; it is shared by all instances
     * because it is static, and applyJob reads the resume id from it.
     */
    private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);

    /**
     * The stored resume id, read again when applying, so it is the logged-in user's. 0 stands for
     * no resume.
     */
    private static int resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);
    
    /**
     * This screen's job, written by each successful load and read by sharing.
     */
    private String mRequirements = "";
    /**
     * Benefit names joined with a full-width comma, rebuilt from scratch on each successful load
     * and appended as its own line to the shared text.
     */
    private String mBenefits = "";
    
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_positionName)
    TextView tvPositionName;
    @BindView(R.id.tv_salary)
    TextView tvSalary;
    @BindView(R.id.tv_requirements)
    TextView tvRequirements;
    @BindView(R.id.tv_companyName)
    TextView tvCompanyName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_group)
    ImageView ivGroup;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    
    /**
     * Row holding the job address; it is hidden when the job has no address, and clicking it opens
     * the map through goAction(4, ...).
     */
    @BindView(R.id.rl_12)
    RelativeLayout rlJobAddress;
    /**
     * Shown and hidden together with rlJobAddress, so the two always share one visibility state.
     */
    @BindView(R.id.rl_11)
    View view11;
    @BindView(R.id.tv_job_address)
    TextView tvJobAddress;

    /**
     * Related-jobs list; initView sets it up with an empty adapter, and initAdapter swaps in a
     * filled one.
     */
    private RecyclerView mRecyclerView;

    private BaseQuickAdapter mAdapter;
    /**
     * Related jobs from the list request; item clicks index into it by adapter position, so it
     * must match the adapter's data.
     */
    private ArrayList<JobDetail> mDataList;
    
    /**
     * Tag layout for benefit names; it gets an adapter only when the job has at least one benefit.
     */
    private TagFlowLayout mFlowLayout;
    LayoutInflater mInflater;

    /**
     * Job id from the launching intent; 0 (also the default when the extra is missing) means no
     * job, and every request method checks for a value above 0 before sending.
     */
    private int jobId = 0;
    /**
     * Null until a detail response with code 200 and a body id above 0 arrives; goAction, applyJob
     * and the share button check it before use.
     */
    private JobDetailResponse.ResponseBody mDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is installed before the base class's onCreate runs, so the base class starts
        // with this content view already set; keep this order when editing.
        setContentView(R.layout.job_detail_activity);
        super.onCreate(savedInstanceState);

        setTitleText("职位详情");
        
        // The right button carries only an image; taps on it reach onRightButtonClick below.
        setRightButtonText("");
        setRightButtonImage(R.mipmap.fenxiang3x);

        // A missing extra leaves jobId at 0, which makes getDataInfo show the bad-data toast and
        // send nothing.
        jobId = getIntent().getIntExtra("jobId",0);

        mInflater = LayoutInflater.from(this);
        mFlowLayout = findViewById(R.id.tfl_benefits);
        
        // The list is set up before the request starts so that mRecyclerView exists when the list
        // callback assigns its adapter.
        initView();
        getDataInfo();
    }

    /**
     * Fetches the job by id and, through myAfter, starts the rest of the screen's loading. With no
     * network it only shows a toast, so the views keep their layout defaults.
     */
    private void getDataInfo()
    {
        if (jobId > 0)
        {
            if (!(NetworkUtils.isConnected()))
                ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.network_no));
            else
            {
                Map<String, Object> headers = new HashMap<String, Object>();

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("id", jobId);

                // Unlike the other requests in this class, this one passes true and a loading
                // message to the callback, while they pass false and an empty string.
                new HttpRequest().genericsResponse(ApiUrl.Job_GetJobInfo, headers, params, new MyGenericsCallback<JobDetailResponse>(new JsonGenericsSerializator(), this,true, getString(R.string.default_loading)) {

                    // Per-request state: onResponse writes these fields and myAfter reads them to
                    // pick what to show.
                    private boolean isSuccessFlag = false;
                    private int errorCode = 0;
                    private String errorMsg = "";

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Logger.e("onError:" + e.getMessage());
                        ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.http_error_unknow));
                    }

                    @Override
                    public void onResponse(JobDetailResponse response, int id)
                    {
                        if (response == null)
                        {
                            isSuccessFlag = false;
                            ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.exception_uncatch));

                            return;
                        }
                        else
                        {
                            if (response.getResponseHeaderEntity().getCode() == 200)
                            {
                                // A 200 reply counts as success only if the body id is above 0; a
                                // 200 with id 0 leaves the flag false and errorCode 0, so myAfter
                                // shows the generic load-failure toast.
                                if(response.getResponseBody().getId() > 0)
                                {
                                    isSuccessFlag = true;

                                    mDetailInfo = response.getResponseBody();
                                }
                            }
                            else
                            {
                                isSuccessFlag = false;
                                errorCode = response.getResponseHeaderEntity().getCode();
                                errorMsg = response.getResponseHeaderEntity().getMessage();
                            }
                        }
                    }

                    @Override
                    public void myBefore(Request request, int id)
                    {

                    }

                    @Override
                    public void myAfter(int id)
                    {
                        // Connectivity is checked again here, and being offline replaces all
                        // outcome handling with the network toast.
                        if (!(NetworkUtils.isConnected()))
                            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
                        else
                        {
                            if (isSuccessFlag)
                            {
                                // Order matters: initData fills the views from mDetailInfo,
                                // initAdapter reads mDetailInfo.getPositionId(), and the view is
                                // recorded only for a job that actually loaded.
                                initData();
                                
                                initAdapter();

                                addJobLook();
                            }
                            else
                            {
                                // Code 300 is handled as an invalid login: the token_invalid toast
                                // is shown and UserUtils.redirectLogin() is called; any other
                                // failure gets the generic failure toast.
                                if (errorCode == 300)
                                {
                                    ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                }
                                else
                                    ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.default_loading_failure));
                            }
                        }
                    }
                },this);
            }
        }
        else
            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.http_error_data));
    }

    /**
     * Copies mDetailInfo into the views and into the mRequirements and mBenefits strings used for
     * sharing; it does nothing when mDetailInfo is null.
     */
    private void initData()
    {
        if(mDetailInfo != null)
        {
            String salary = mDetailInfo.getSalary();
            // The negotiable-salary text 面议 is shown unchanged. Any other salary gets a period
            // suffix chosen by salaryType, e.g. "5000" with 月薪 becomes "5000/月"; a type that
            // matches no case leaves the salary without a suffix.
            if (!(salary.equals("面议")))
            {
                String salaryType = mDetailInfo.getSalaryType();
                switch (salaryType)
                {
                    case "年薪":
                        salary = salary + "/年";
                        break;

                    case "月薪":
                        salary = salary + "/月";
                        break;

                    case "日薪":
                        salary = salary + "/日";
                        break;

                    case "时薪":
                        salary = salary + "/小时";
                        break;
                }
            }

            String requirements = "";
            
            mBenefits = "";
            List<String> benefits = new ArrayList<>();
            // Each benefit name goes both into the tag list and into mBenefits followed by a
            // full-width comma; a null or empty benefit list leaves both empty.
            if(mDetailInfo.getBenefits() != null && mDetailInfo.getBenefits().size() > 0)
            {
                for(int i = 0; i < mDetailInfo.getBenefits().size(); i++)
                {
                    benefits.add(((CommonDetail) mDetailInfo.getBenefits().get(i)).getName());

                    mBenefits += ((CommonDetail) mDetailInfo.getBenefits().get(i)).getName() + "，";
                    
                }
                
                // Strips the trailing separator, e.g. names A and B give "A，B，" and then "A，B".
                if(!StringUtils.isEmpty(mBenefits) && mBenefits.length() > 0)
                    mBenefits = mBenefits.substring(0,mBenefits.length() - 1);
            }

            // Joins the non-empty fields with " | " and adds no separator before the first one,
            // e.g. city "X", empty experience, and education "Y" give "X | Y".
            if(!StringUtils.isEmpty(mDetailInfo.getCity()))
                requirements = mDetailInfo.getCity();
            
            if(!StringUtils.isEmpty(mDetailInfo.getExperience()))
                    requirements += (requirements.isEmpty() ? "" : " | ") + mDetailInfo.getExperience();

            if(!StringUtils.isEmpty(mDetailInfo.getEducation()))
                    requirements += (requirements.isEmpty() ? "" : " | ") + mDetailInfo.getEducation();

            if(!StringUtils.isEmpty(mDetailInfo.getPositionType()))
                    requirements += (requirements.isEmpty() ? "" : " | ") + mDetailInfo.getPositionType();

            tvPositionName.setText(mDetailInfo.getPosition());
            tvSalary.setText(salary);
            tvRequirements.setText(requirements);
            
            mRequirements = requirements;

            // With no benefits, no adapter is set, so the flow layout stays as the layout file
            // defines it.
            if(benefits.size() > 0)
            {
                mFlowLayout.setAdapter(new TagAdapter<String>(benefits)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                                mFlowLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            }

            // Center-crops the logo, then rounds all corners with radius 8 and margin 1; one image
            // serves as both placeholder and error image.
            MultiTransformation multi = new MultiTransformation(new CenterCrop(),
                    new RoundedCornersTransformation(8, 1,RoundedCornersTransformation.CornerType.ALL));

            RequestOptions options = new RequestOptions();
            options.transform(multi);
            // The memory cache is skipped, so each load fetches the logo from Glide's other cache
            // layers or the network.
            options.skipMemoryCache(true);
            options.placeholder(R.mipmap.tupian);
            options.error(R.mipmap.tupian);
            Glide.with(this).load(mDetailInfo.getLogo()).apply(options).into(ivLogo);
            

            tvCompanyName.setText(mDetailInfo.getCompanyName());

            // Only group id 2 changes the badge image and label; other values keep whatever the
            // layout shows.
            if(mDetailInfo.getGroupId() == 2)
            {
                ivGroup.setImageResource(R.mipmap.member_jinpai);
                tvGroup.setText("收费会员");
            }
            // Turns "<br>" tags in the description into line breaks; a null or empty description
            // shows as empty text.
            tvDesc.setText(!TextUtils.isEmpty(mDetailInfo.getDesc()) ? mDetailInfo.getDesc().replace("<br>", "\n") : "");


            // INVISIBLE hides the address row and its partner view but keeps their space in the
            // layout.
            if(StringUtils.isEmpty(mDetailInfo.getAddress()))
            {
                rlJobAddress.setVisibility(View.INVISIBLE);
                view11.setVisibility(View.INVISIBLE);
            }
            else
            {
                view11.setVisibility(View.VISIBLE);
                rlJobAddress.setVisibility(View.VISIBLE);
                tvJobAddress.setText(mDetailInfo.getAddress());
            }
        }
    }
    
    /**
     * Builds the vertical related-jobs list with an adapter over the still-unfilled mDataList;
     * initAdapter later replaces that adapter.
     */
    private void initView()
    {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_job_simple_list);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new JobSimpleAdapter(R.layout.job_simple_item, mDataList);
        mRecyclerView.setAdapter(mAdapter);
    }
    
    /**
     * Requests page 0, size 10, of jobs with the loaded job's positionId and shows them below the
     * job. It must run after a successful load, because it calls mDetailInfo.getPositionId()
     * without a null check.
     */
    private void initAdapter()
    {
        if (!(NetworkUtils.isConnected()))
            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
        else
        {
            Map<String, Object> headers = new HashMap<String, Object>();

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("size", 10);
            params.put("page", 0);
            params.put("positionId", mDetailInfo.getPositionId());

            new HttpRequest().genericsResponse(ApiUrl.Job_GetJobList, headers, params, new MyGenericsCallback<JobListResponse>(new JsonGenericsSerializator(), this,false,"") {

                private boolean isSuccessFlag = false;
                private int errorCode = 0;
                private String errorMsg = "";

                @Override
                public void onError(Call call, Exception e, int id)
                {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(JobListResponse response, int id)
                {
                    if (response == null)
                    {
                        isSuccessFlag = false;
                        ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.exception_uncatch));

                        return;
                    }
                    else
                    {
                        if (response.getResponseHeaderEntity().getCode() == 200)
                        {
                            // An empty or null job list leaves the flag false and errorCode 0, and
                            // myAfter shows nothing for that case, so the list keeps its empty
                            // adapter.
                            if(response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0)
                            {
                                isSuccessFlag = true;

                                mDataList = response.getResponseBody().getData();

                                // A new adapter is built over the fetched list and set on the
                                // view, so the earlier empty adapter is dropped.
                                mAdapter = new JobSimpleAdapter(R.layout.job_simple_item, mDataList);
                                mAdapter.openLoadAnimation();
                                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                        // Opens another JobDetailActivity for the clicked job, so
                                        // screens can stack one per related job followed.
                                        goAction(3,mDataList.get(position).getId());
                                    }
                                });
                                mRecyclerView.setAdapter(mAdapter);
                            }
                        }
                        else
                        {
                            isSuccessFlag = false;
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                        }
                    }
                }

                @Override
                public void myBefore(Request request, int id)
                {

                }

                @Override
                public void myAfter(int id)
                {
                    if (!(NetworkUtils.isConnected()))
                        ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
                    else
                    {
                        // This request only reacts to code 300; other failures are silent, since
                        // the related list is secondary content.
                        if (!isSuccessFlag)
                        {
                            if (errorCode == 300)
                            {
                                ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
                                UserUtils.redirectLogin();
                            }
                        }
                    }
                }
            },this);
        }
    }
    
    /**
     * Routes taps on the five bound rows; favorite and apply are guarded by
     * OtherUtils.isFastDoubleClick() so a quick second tap does not send a second request.
     */
    @OnClick({R.id.rl_favorites, R.id.rl_applyJob, R.id.rl_onlineChat, R.id.rl_5, R.id.rl_12})
    public void onViewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_5:
                goAction(1,0);
                break;

            // The address row passes jobId, but goAction ignores the id for action 4 and reads the
            // address and coordinates from mDetailInfo.
            case R.id.rl_12:
                goAction(4,jobId);
                break;
                
            case R.id.rl_favorites:
                if(!OtherUtils.isFastDoubleClick())
                    addJobFavorite();
                break;

            case R.id.rl_applyJob:
                if(!OtherUtils.isFastDoubleClick())
                    applyJob();
                break;

            case R.id.rl_onlineChat:
                goAction(2,jobId);
                break;
        }
    }

    /**
     * Starts a screen chosen by the action code: 1 company info, 2 chat about job id, 3 another
     * job detail, 4 map of the job address. The id is used only by actions 2 and 3; actions 1 and
     * 4 need a loaded mDetailInfo, and any other code does nothing.
     */
    private void goAction(int view,int id)
    {
        if(view == 1)
        {
            if(mDetailInfo != null && mDetailInfo.getCompanyId() > 0)
            {
                Intent intent_to_share = new Intent(this, CompanyInfoActivity.class);
                // The company id is widened to long before it is put in the intent, so the extra
                // is stored as a long.
                intent_to_share.putExtra("company_id", (long)mDetailInfo.getCompanyId());
                ActivityUtils.startActivity(intent_to_share);
            }
        }
        else if(view == 2)
        {
            Intent intent_chat = new Intent(this, ChatJobActivity.class);
            intent_chat.putExtra("jobId", id);
            ActivityUtils.startActivity(intent_chat);
        }
        else if(view == 3)
        {
            Intent intent_job_detail = new Intent(this, JobDetailActivity.class);
            intent_job_detail.putExtra("jobId", id);
            ActivityUtils.startActivity(intent_job_detail);
        }
        else if(view == 4 && mDetailInfo != null)
        {
            Intent intent_to_map = new Intent(this, BaiDuMapActivity.class);
            intent_to_map.putExtra("city", mDetailInfo.getCity());
            intent_to_map.putExtra("address", mDetailInfo.getAddress());
            intent_to_map.putExtra("latitude", mDetailInfo.getLatitude());
            intent_to_map.putExtra("longitude", mDetailInfo.getLongitude());
            
            ActivityUtils.startActivity(intent_to_map);
        }
    }

    /**
     * Adds this job to the user's favorites; on success onResponse shows the success toast, and
     * myAfter shows either the login redirect (code 300) or the favorite-failure toast.
     */
    private void addJobFavorite()
    {
        if(jobId > 0)
        {
            if (!(NetworkUtils.isConnected()))
                ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.network_no));
            else
            {
                Map<String, Object> headers = new HashMap<String, Object>();

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("jobId", jobId);

                new HttpRequest().genericsResponse(ApiUrl.Personal_AddJobFavorite, headers, params, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), this,false,"") {

                    private boolean isSuccessFlag = false;
                    private int errorCode = 0;
                    private String errorMsg = "";

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Logger.e("onError:" + e.getMessage());
                        ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.http_error_unknow));
                    }

                    @Override
                    public void onResponse(ResponseEntity response, int id)
                    {
                        if (response == null)
                        {
                            isSuccessFlag = false;
                            ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.exception_uncatch));

                            return;
                        }
                        else
                        {
                            if (response.getResponseHeaderEntity().getCode() == 200)
                            {
                                isSuccessFlag = true;

                                ToastUtils.showCustom1(MyApp.getAppContext(),getString(R.string.personal_favorite_success),R.mipmap.success);
                            }
                            else
                            {
                                isSuccessFlag = false;
                                errorCode = response.getResponseHeaderEntity().getCode();
                                errorMsg = response.getResponseHeaderEntity().getMessage();
                            }
                        }
                    }

                    @Override
                    public void myBefore(Request request, int id)
                    {

                    }

                    @Override
                    public void myAfter(int id)
                    {
                        if (!(NetworkUtils.isConnected()))
                            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
                        else
                        {
                            if (!isSuccessFlag)
                            {
                                if (errorCode == 300)
                                {
                                    ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                }
                                else
                                    ToastUtils.showCustom1(MyApp.getAppContext(),getString(R.string.personal_favorite_failure),R.mipmap.failure);
                            }
                        }
                    }
                },this);
            }
        }
    }

    /**
     * Re-reads the stored resume id, then sends an application for this job. It requires a loaded
     * job and either a resume id above 0 or a company id above 0. For example, resume id 0 and
     * company id 15 still send the request with resumeId 0.
     */
    private void applyJob()
    {
        resumeId = SP_UTILS_PERSONAL.getInt(CompilationConfig.SP_KEY_PERSONAL_RESUMEID, 0);
        // mDetailInfo is checked here because the parameters below read its company id.
        if(jobId > 0 && mDetailInfo != null && (resumeId > 0 || mDetailInfo.getCompanyId() > 0))
        {
            if (!(NetworkUtils.isConnected()))
                ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.network_no));
            else
            {
                Map<String, Object> headers = new HashMap<String, Object>();

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("jobId", jobId);
                params.put("companyId", mDetailInfo.getCompanyId());
                params.put("resumeId", resumeId);

                new HttpRequest().genericsResponse(ApiUrl.Job_ApplyJob, headers, params, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), this,false,"") {

                    private boolean isSuccessFlag = false;
                    private int errorCode = 0;
                    private String errorMsg = "";

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Logger.e("onError:" + e.getMessage());
                        ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.http_error_unknow));
                    }

                    @Override
                    public void onResponse(ResponseEntity response, int id)
                    {
                        if (response == null)
                        {
                            isSuccessFlag = false;
                            ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.exception_uncatch));

                            return;
                        }
                        else
                        {
                            if (response.getResponseHeaderEntity().getCode() == 200)
                            {
                                isSuccessFlag = true;

                                ToastUtils.showCustom1(MyApp.getAppContext(),getString(R.string.personal_job_apply_success),R.mipmap.success);
                            }
                            else
                            {
                                isSuccessFlag = false;
                                errorCode = response.getResponseHeaderEntity().getCode();
                                errorMsg = response.getResponseHeaderEntity().getMessage();
                            }
                        }
                    }

                    @Override
                    public void myBefore(Request request, int id)
                    {

                    }

                    @Override
                    public void myAfter(int id)
                    {
                        if (!(NetworkUtils.isConnected()))
                            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
                        else
                        {
                            if (!isSuccessFlag)
                            {
                                if (errorCode == 300)
                                {
                                    ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                }
                                else
                                    ToastUtils.showCustom1(MyApp.getAppContext(),getString(R.string.personal_job_apply_failure),R.mipmap.failure);
                            }
                        }
                    }
                },this);
            }
        }
    }

    /**
     * Records that the user viewed this job. It is called only from the detail callback after a
     * successful load; success shows nothing, and only code 300 gets a response from myAfter.
     */
    private void addJobLook()
    {
        if(jobId > 0)
        {
            if (!(NetworkUtils.isConnected()))
                ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.network_no));
            else
            {
                Map<String, Object> headers = new HashMap<String, Object>();

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("jobId", jobId);

                new HttpRequest().genericsResponse(ApiUrl.Job_AddJobLook, headers, params, new MyGenericsCallback<ResponseEntity>(new JsonGenericsSerializator(), this,false,"") {

                    private boolean isSuccessFlag = false;
                    private int errorCode = 0;
                    private String errorMsg = "";

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Logger.e("onError:" + e.getMessage());
                        ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.http_error_unknow));
                    }

                    @Override
                    public void onResponse(ResponseEntity response, int id)
                    {
                        if (response == null)
                        {
                            isSuccessFlag = false;
                            ToastUtils.showCustom2(MyApp.getAppContext(),getString(R.string.exception_uncatch));

                            return;
                        }
                        else
                        {
                            if (response.getResponseHeaderEntity().getCode() == 200)
                            {
                                isSuccessFlag = true;
                            }
                            else
                            {
                                isSuccessFlag = false;
                                errorCode = response.getResponseHeaderEntity().getCode();
                                errorMsg = response.getResponseHeaderEntity().getMessage();
                            }
                        }
                    }

                    @Override
                    public void myBefore(Request request, int id)
                    {

                    }

                    @Override
                    public void myAfter(int id)
                    {
                        if (!(NetworkUtils.isConnected()))
                            ToastUtils.showCustom2(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.network_no));
                        else
                        {
                            if (!isSuccessFlag)
                            {
                                if (errorCode == 300)
                                {
                                    ToastUtils.showCustom1(MyApp.getAppContext(),MyApp.getAppContext().getString(R.string.token_invalid),R.mipmap.icon_cry);
                                    UserUtils.redirectLogin();
                                }
                            }
                        }
                    }
                },this);
            }
        }
    }

    /**
     * Builds share text from the loaded job. For jobId 42 the link ends in "?id=42"; the title is
     * the position followed by the raw salary in full-width brackets, without the period suffix
     * that initData adds.
     */
    @Override
    protected void onRightButtonClick()
    {
        // Nothing to share until the job details have been loaded
        if(mDetailInfo == null)
            return;

        String shareUrl = ApiUrl.Share_Host + ApiUrl.Share_Job + "?id=" + jobId;
        String shareTitle = mDetailInfo.getPosition() + "（" + mDetailInfo.getSalary() + "）";
        // The text starts with the requirements line, then adds the benefits and the description,
        // each on a new line, only when non-empty. The description here is the raw server text,
        // without the "<br>" replacement done for the view.
        String shareConnect = mRequirements;
        
        if(!StringUtils.isEmpty(mBenefits))
            shareConnect += "\n" + mBenefits;

        if(!StringUtils.isEmpty(mDetailInfo.getDesc()))
            shareConnect += "\n" + mDetailInfo.getDesc();
        
        ShareUtils.showShare2(this,shareTitle,shareUrl,shareConnect);
    }
}
