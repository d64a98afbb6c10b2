/*
 * Lets a company user edit their company profile as a fixed list of 23 rows shown in a
 * RecyclerView and save it to the server. Each row is an EditTemplateInfo with a display value, a
 * submitted data code and, for photo rows, an image URL. Row clicks open pickers, dialogs or other
 * screens, and each screen is started with the row's position as its request code.
 * onActivityResult then uses that code to write the result back into the same row. The right
 * title-bar button checks the required rows, builds a CompanyInfo from them and sends it through
 * CompanyAPIClient.
 */
package com.oblevia.scggzp.ui.company;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.CompanyAPIClient;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.base.KRVBaseListAdapter;
import com.oblevia.scggzp.bean.BenefitInfo;
import com.oblevia.scggzp.bean.CompanyInfo;
import com.oblevia.scggzp.bean.EditTemplateInfo;
import com.oblevia.scggzp.business.CommonUtils;
import com.oblevia.scggzp.models.ImageResponse;
import com.oblevia.scggzp.models.ParamDetail;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.common.BaiDuActivity;
import com.oblevia.scggzp.ui.common.PhotoPickerActivity;
import com.oblevia.scggzp.ui.common.RegionActivity;
import com.oblevia.scggzp.ui.company.adapter.EditTemplateAdapter;
import com.oblevia.scggzp.ui.company.view.CustomDialog;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.ImageUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.OtherUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Position in mTempDataList is the row's identity throughout: click handling, result handling,
 * validation tips and save mapping all use the same hard-coded indexes 0 to 22, so reordering the
 * title array means changing every one of them.
 */
public class CompanyInfoEditActivity extends BaseActivity_TitleBar implements KRVBaseListAdapter.OnItemClickListener<EditTemplateInfo> {

    /**
     * Intent extra key under which callers pass a serialized CompanyInfo whose values pre-fill the
     * rows.
     */
    public static final String COMPANY_INFO_DATA = "company_info_data";
    /**
     * One entry per form row, built in onCreate and shared with mAdapter, so changes made here
     * show after notifyDataSetChanged.
     */
    private List<EditTemplateInfo> mTempDataList;
    private RecyclerView mPullRecycleView;
    private EditTemplateAdapter mAdapter;
    /**
     * Registration date picker, built on the first call to chooseRegDate and reused by every later
     * call.
     */
    private TimePickerView mPvEndTime;
    /**
     * Current benefit selection; it is shown joined in row 22, handed to SelectBenefitActivity and
     * sent as-is on save.
     */
    private List<BenefitInfo> mBenefitList = new ArrayList<BenefitInfo>();

    public static final int REQUEST_CODE_EDIT_DEPARTMENT = 10000;
    public static final int REQUEST_CODE_EDIT_DESC = 10001;

    /**
     * Company being edited, taken from the intent first and possibly replaced by loadCompanyInfo's
     * callback; a null value or a company id of 0 or less marks a first-time setup in the save
     * flow.
     */
    private CompanyInfo mCompanyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base title-bar class's onCreate runs
        // with the content view already in place.
        setContentView(R.layout.activity_company_info_edit);
        super.onCreate(savedInstanceState);


        // May be null when the caller passes no extra; loadOldData then leaves every row blank.
        mCompanyInfo = (CompanyInfo) getIntent().getSerializableExtra(COMPANY_INFO_DATA);

        setTitleText(getString(R.string.company_info));
        // The order of these titles fixes the row indexes used by every switch and array below;
        // dataEmptyTips in onRightButtonClick must keep the same order and length.
        String[] arrayTitle ={"公司logo","公司名称","统一社会信用代码" ,"营业执照照片","法人代表","联系人","联系人证件号码" ,"联系人证件照片"
                ,"联系人职位","联系人电话","电子邮箱","公司性质","行业" ,"公司类型","公司规模" ,"注册资本","公司地址" ,"公司详细地址" ,"公司主页" ,"公司简介","邮政编码","注册时间", "福利待遇"};
        // Each row starts with an empty value; this array is indexed with the title array's
        // indexes, so it needs at least as many entries.
        String [] arrayValue={"","","","","","","","","","","","","","","","","","","","","","",""};

        mTempDataList =new ArrayList<>();
        for(int i=0;i<arrayTitle.length;i++){
            EditTemplateInfo info=new EditTemplateInfo();
            info.setTitle(arrayTitle[i]);
            info.setValue(arrayValue[i]);
            mTempDataList.add(info);
        }


        // The adapter gets the same list instance, so later edits to rows need only a
        // notifyDataSetChanged call to show.
        mPullRecycleView = findViewById(R.id.job_publish_recycle_view);
        mAdapter = new EditTemplateAdapter(this, mTempDataList);
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPullRecycleView.setLayoutManager(mLayoutManager);
        mPullRecycleView.setAdapter(mAdapter);
        // loadCompanyInfo only starts a request, and initData runs right after it, so loadOldData
        // fills the rows from whatever mCompanyInfo holds at that moment.
        loadCompanyInfo();
        initData();
    }


    /**
     * Fetches the company for the logged-in user id stored in preferences; the user id defaults to
     * 0 when none is saved.
     */
    private void loadCompanyInfo() {
        // The stored id is read as an int and widened to long for the API call.
        long userId= SPUtils.getInstance(CompilationConfig.SP_USER).getInt(CompilationConfig.SP_KEY_USER_USERID,0);
        CompanyAPIClient.get().getCompanyInfo(this,userId,new Callback.NetCallback<CompanyInfo>() {
            @Override
            public void onSuccess(CompanyInfo result) {
                // Only mCompanyInfo is replaced; the rows are not refilled here, so the result
                // affects later reads of mCompanyInfo, such as the company-id check after saving.
                mCompanyInfo=result;
            }
        });
    }

    /**
     * For each shared CommonUtils parameter list, getCommonParamList is called with that list's
     * type code only when the list is null or empty, so lists already loaded are not requested
     * again; the existing rows are filled afterwards.
     */
    private void initData() {
        //行业
        if (CommonUtils.industryParamList == null || CommonUtils.industryParamList.size() == 0) {
            //3. 获取行业
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 3);
        }

        //1. 学历
        if (CommonUtils.educationParamList == null || CommonUtils.educationParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 1);
        }

        //2.工作经验
        if (CommonUtils.workExperienceParamList == null || CommonUtils.workExperienceParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 2);
        }

        //6. 期望薪资
        if (CommonUtils.salaryParamList == null || CommonUtils.salaryParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 6);
        }


        //4. 岗位类型
        if (CommonUtils.positionTypeParamList == null || CommonUtils.positionTypeParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 4);
        }

        //7. 工作时间
        if (CommonUtils.dutyTimeParamList == null || CommonUtils.dutyTimeParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 7);
        }

        //4. 招聘人数
        if (CommonUtils.requiredNumberParamList == null || CommonUtils.requiredNumberParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 4);
        }

        //14. 年龄要求
        if (CommonUtils.requiredAgeParamList == null || CommonUtils.requiredAgeParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 14);
        }

        //9. 福利待遇
        if (CommonUtils.benefitsParamList == null || CommonUtils.benefitsParamList.size() == 0) {
            CommonUtils.getCommonParamList(MyApp.getAppContext(), 9);
        }
        // Called at the end so the rows are filled even when no parameter list needed loading.
        loadOldData();
    }

    /**
     * Copies mCompanyInfo into the rows: text rows get the same string as value and data code,
     * pickable rows get the display name as value and the code as data code, and photo rows get
     * the URL as both value and image URL.
     */
    private void loadOldData() {

        // Without company data every row keeps its empty value and the form starts blank.
        if(mCompanyInfo==null)return;
        // The photo rows also keep the URL in value, so the empty check in onRightButtonClick
        // passes for them even before a new upload.
        mTempDataList.get(0).setValue(mCompanyInfo.getLogo());
        mTempDataList.get(0).setImageUrl(mCompanyInfo.getLogo());
        mTempDataList.get(1).setValue(mCompanyInfo.getName());
        mTempDataList.get(1).setDataCode(mCompanyInfo.getName());

        mTempDataList.get(2).setValue(mCompanyInfo.getCreditCode());
        mTempDataList.get(2).setDataCode(mCompanyInfo.getCreditCode());

        mTempDataList.get(3).setValue(mCompanyInfo.getBusinessLicense());
        mTempDataList.get(3).setImageUrl(mCompanyInfo.getBusinessLicense());

        mTempDataList.get(4).setValue(mCompanyInfo.getLegalRepresentative());
        mTempDataList.get(4).setDataCode(mCompanyInfo.getLegalRepresentative());

        mTempDataList.get(5).setValue(mCompanyInfo.getContacts());
        mTempDataList.get(5).setDataCode(mCompanyInfo.getContacts());

        mTempDataList.get(6).setValue(mCompanyInfo.getContactsIDCard());
        mTempDataList.get(6).setDataCode(mCompanyInfo.getContactsIDCard());

        mTempDataList.get(7).setValue(mCompanyInfo.getContactsIDCardPhoto());
        mTempDataList.get(7).setImageUrl(mCompanyInfo.getContactsIDCardPhoto());

        mTempDataList.get(8).setValue(mCompanyInfo.getContactsPosition());
        mTempDataList.get(8).setDataCode(mCompanyInfo.getContactsPosition());

        mTempDataList.get(9).setValue(mCompanyInfo.getContactNumber());
        mTempDataList.get(9).setDataCode(mCompanyInfo.getContactNumber());

        mTempDataList.get(10).setValue(mCompanyInfo.getEmail());
        mTempDataList.get(10).setDataCode(mCompanyInfo.getEmail());

        // For rows 11 to 14 the value is the readable name and the data code is the parameter
        // code; chooseParamData keeps the same split, and the save reads only the code.
        mTempDataList.get(11).setValue(mCompanyInfo.getNatureName());
        mTempDataList.get(11).setDataCode(mCompanyInfo.getNature());

        mTempDataList.get(12).setValue(mCompanyInfo.getIndustryName());
        mTempDataList.get(12).setDataCode(mCompanyInfo.getIndustry());

        mTempDataList.get(13).setValue(mCompanyInfo.getCompanyTypeName());
        mTempDataList.get(13).setDataCode(mCompanyInfo.getCompanyType());

        mTempDataList.get(14).setValue(mCompanyInfo.getCompanySizeName());
        mTempDataList.get(14).setDataCode(mCompanyInfo.getCompanySize());

        mTempDataList.get(15).setValue(mCompanyInfo.getRegisteredCapital());
        mTempDataList.get(15).setDataCode(mCompanyInfo.getRegisteredCapital());


        // The province, city and district names are joined with no separator for display, while
        // the codes are joined with commas, for example "A,B,C", which onRightButtonClick splits
        // back into three parts.
        String location=mCompanyInfo.getLocation_ProvinceName()+mCompanyInfo.getLocation_CityName()+mCompanyInfo.getLocation_DistrictName();
        String locationCode=mCompanyInfo.getLocation_Province()+","+mCompanyInfo.getLocation_City()+","+mCompanyInfo.getLocation_District();
        mTempDataList.get(16).setValue(location);
        mTempDataList.get(16).setDataCode(locationCode);

        mTempDataList.get(17).setValue(mCompanyInfo.getAddress());
        // The coordinates are stored as "latitude,longitude", for example "30.6,104.0", in the
        // same format BaiDuActivity results are written, so the save step can split them at the
        // comma.
        mTempDataList.get(17).setDataCode(mCompanyInfo.getLatitude()+","+mCompanyInfo.getLongitude());

        mTempDataList.get(18).setValue(mCompanyInfo.getWebsite());
        mTempDataList.get(18).setDataCode(mCompanyInfo.getWebsite());

        // Stored "<br>" tags become newlines for editing, so "a<br>b" shows as two lines; the save
        // sends the data code as the user left it.
        mTempDataList.get(19).setValue(mCompanyInfo.getCompanyProfile().replace("<br>","\n"));
        mTempDataList.get(19).setDataCode(mCompanyInfo.getCompanyProfile().replace("<br>","\n"));

        mTempDataList.get(20).setValue(mCompanyInfo.getZipcode());
        mTempDataList.get(20).setDataCode(mCompanyInfo.getZipcode());

        mTempDataList.get(21).setValue(mCompanyInfo.getRegisteredTime());
        mTempDataList.get(21).setDataCode(mCompanyInfo.getRegisteredTime());

        // The benefits are added to the existing list rather than replacing it, so the selection
        // starts from the company's saved benefits.
        mBenefitList.addAll(mCompanyInfo.getBenefits());
        StringBuilder sbParameterId = new StringBuilder();
        StringBuilder sbBenefitName = new StringBuilder();
        // Names are joined with "/" for display and parameter ids with "," for the data code; two
        // benefits named A and B with ids 3 and 7 give "A/B" and "3,7", one benefit gives no
        // separator, and an empty list gives two empty strings.
        for (BenefitInfo benefit : mBenefitList) {
            if (sbBenefitName.length() > 0) {
                sbBenefitName.append("/");
            }
            sbBenefitName.append(benefit.getName());

            if (sbParameterId.length() > 0) {
                sbParameterId.append(",");
            }
            sbParameterId.append(benefit.getParameterId());
        }
        mTempDataList.get(22).setValue(sbBenefitName.toString());
        mTempDataList.get(22).setDataCode(sbParameterId.toString());

        // All the rows change at once, so the whole list is redrawn.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * RecycleView 条目 点击事件
     *
     * @param item
     * @param v
     * @param position
     */
    @Override
    public void onItemClick(EditTemplateInfo item, View v, int position) {
        // Quick repeated taps are dropped so one tap does not open the same picker or screen
        // twice.
        if (OtherUtils.isFastDoubleClick3())
            return;
        // The row position doubles as the request code for each started activity, which lets
        // onActivityResult find the row to update by requestCode alone.
        switch (position) {
            case 0://公司logo
            case 3://营业执照
            case 7://联系人证件照片
                Intent intent = new Intent(this, PhotoPickerActivity.class);
                // The photo rows share one flow: the picker reports back with result code 100 and
                // a file path, which onActivityResult hands to imageDeal for upload.
                intent.putExtra("source", 100);
                ActivityUtils.startActivityForResult(this, intent, position);
                break;
            case 1: //公司名字
            case 2: //统一社会信用代码
            case 4://法人代表
            case 5://联系人
            case 6:  // 联系人证件号码
            case 8: // 联系人职位
            case 9: // 联系人电话
            case 10:// 电子邮箱
            case 15: // 注册资本
            case 18://公司主页
            case 19://公司简介
            case 20://邮政编码
                // Opens the text editor with the row's title and current value; the edited text
                // comes back under "key_result_content" with this position as the request code.
                TextInputActivity.start(this, mTempDataList.get(position).getTitle(), null, mAdapter.getItem(position).getValue(), 0, 0, position);
                break;
            case 11://公司性质
                chooseParamData(position, CommonUtils.companyNatureParamList);
                break;
            case 12:// 行业
                chooseParamData(position, CommonUtils.industryParamList);
                break;
            case 13://公司类型
                chooseParamData(position, CommonUtils.companyTypeParamList);
                break;
            case 14://公司规模
                chooseParamData(position, CommonUtils.companySizeParamList);
                break;
            case 16://公司地址
                // The region screen returns province, city and district titles and codes, which
                // are combined in onActivityResult.
                Intent intentRegion = new Intent(this, RegionActivity.class);
                intentRegion.putExtra("source", -1);
                ActivityUtils.startActivityForResult(this, intentRegion, position);
                break;
            case 17://公司详细地址
                Intent intent3 = new Intent(this, BaiDuActivity.class);
                intent3.putExtra("source", -1);
                ActivityUtils.startActivityForResult(this, intent3, position);
                break;

            case 21://注册时间
                chooseRegDate(position);
                break;
            case 22: // 福利待遇
                // The current selection is passed in as a Serializable list so that the selection
                // screen can start with these benefits already chosen.
                Intent intentBenefit = new Intent(this, SelectBenefitActivity.class);
                intentBenefit.putExtra("selectes_benefits", (Serializable) mBenefitList);
                ActivityUtils.startActivityForResult(this, intentBenefit, position);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK results are routed by request code to the row they came from; result code 100
        // comes only from the photo flow, and any other result leaves the rows as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: //公司名字
                case 2: //统一社会信用代码
                case 4://法人代表
                case 5://联系人
                case 6:  // 联系人证件号码
                case 8: // 联系人职位
                case 9: // 联系人电话
                case 10:// 电子邮箱
                case 15: // 注册资本
                case 18://公司主页
                case 19://公司简介
                case 20://邮政编码
                    // Text rows store the returned text as both the display value and the
                    // submitted data code.
                    String result = data.getStringExtra("key_result_content");
                    mTempDataList.get(requestCode).setValue(result);
                    mTempDataList.get(requestCode).setDataCode(result);
                    break;
                case 16://公司地址
                    if (data != null) {
                        String proviceTitle = data.getStringExtra("provinceTitle");
                        String proviceModuleNo = data.getStringExtra("provinceModuleNo");
                        String cityTitle = data.getStringExtra("cityTitle");
                        String cityModuleNo = data.getStringExtra("cityModuleNo");
                        String counttryTitle = data.getStringExtra("districtTitle");
                        String countryModuleNo = data.getStringExtra("districtModuleNo");
                        // The titles are joined with no separator for display and the codes are
                        // comma-joined into the same three-part form that loadOldData writes and
                        // the save step splits.
                        String location = proviceTitle + cityTitle + counttryTitle;
                        String locationname = proviceTitle + cityTitle + counttryTitle;
                        String locationcode = proviceModuleNo + "," + cityModuleNo + "," + countryModuleNo;
                        mTempDataList.get(requestCode).setValue(locationname);
                        mTempDataList.get(requestCode).setDataCode(locationcode);
                        break;
                    }
                    break;
                case 17://公司详细地址
                    // The address is shown as the value, while latitude and longitude are stored
                    // together as "latitude,longitude" in the data code.
                    String address = data.getStringExtra("address");
                    String latitude = data.getStringExtra("latitude");
                    String longitude = data.getStringExtra("longitude");
                    mTempDataList.get(requestCode).setValue(address);
                    mTempDataList.get(requestCode).setDataCode(latitude + "," + longitude);
                    break;
                case 22: // 福利待遇
                    // The old selection is cleared first, so the returned list replaces it; when
                    // no data comes back the selection ends up empty.
                    mBenefitList.clear();
                    if (data != null) {
                        // Each returned ParamDetail becomes a BenefitInfo, with its module number
                        // used as the benefit's parameter id.
                        List<ParamDetail> selectdList = (List<ParamDetail>) data.getSerializableExtra("selectes_benefits");
                        if (selectdList != null) {
                            for (int i = 0; i < selectdList.size(); i++) {
                                BenefitInfo bf = new BenefitInfo();
                                bf.setName(selectdList.get(i).getName());
                                bf.setParameterId(selectdList.get(i).getModuleNo());
                                mBenefitList.add(bf);
                            }
                        }
                    }

                    // Same joining as in loadOldData: names separated by "/" and ids by ",".
                    StringBuilder sbParameterId = new StringBuilder();
                    StringBuilder sbBenefitName = new StringBuilder();
                    for (BenefitInfo benefit : mBenefitList) {
                        if (sbBenefitName.length() > 0) {
                            sbBenefitName.append("/");
                        }
                        sbBenefitName.append(benefit.getName());

                        if (sbParameterId.length() > 0) {
                            sbParameterId.append(",");
                        }
                        sbParameterId.append(benefit.getParameterId());
                    }
                    mTempDataList.get(22).setValue(sbBenefitName.toString());
                    mTempDataList.get(22).setDataCode(sbParameterId.toString());
                    break;
            }
        } else if (resultCode == 100) {
            // The photo picker reports through result code 100 rather than RESULT_OK; an empty
            // path skips the upload.
            String pictureFile = data.getStringExtra("pictureFile");
            if (!StringUtils.isEmpty(pictureFile)) {
                // Uploads the chosen image scaled to 200 by 200, with requestCode as the photo row
                // to update.
                imageDeal(requestCode, pictureFile, 200, 200);
            }
        }
        // Runs after every result, including cancelled ones, so the list always reflects the
        // current rows.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Shows the names of the given parameter list in an action sheet and writes the picked entry's
     * name and module number into row index; when the list is null or empty nothing is shown and
     * the row is unchanged.
     */
    private void chooseParamData(int index, ArrayList<ParamDetail> companyNatureParamList) {
        if (companyNatureParamList != null && companyNatureParamList.size() > 0) {
            // The names array is filled in the same order as the list, so the position reported by
            // the sheet is also the index of the picked ParamDetail.
            final String items[] = new String[companyNatureParamList.size()];
            for (int i = 0; i < companyNatureParamList.size(); i++) {
                items[i] = companyNatureParamList.get(i).getName();
            }
            // The sheet is shown before its click listener is set; the listener only matters once
            // the user taps an item.
            final ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
            dialog.isTitleShow(false).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The value gets the readable name and the data code gets the module number,
                    // which is what the save step sends.
                    ParamDetail companyNatureParam = companyNatureParamList.get(position);
                    mTempDataList.get(index).setValue(companyNatureParam.getName());
                    mTempDataList.get(index).setDataCode(companyNatureParam.getModuleNo());
                    dialog.dismiss();
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 注册时间
     */
    private void chooseRegDate(final int index) {
        //时间选择器
        if (mPvEndTime == null) {
            // The listener keeps the index from the first call, because the picker is only built
            // once; only row 21 calls this method.
            mPvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                    String dateEndTime = sdf2.format(date);
                    mTempDataList.get(index).setValue(dateEndTime);
                    mTempDataList.get(index).setDataCode(dateEndTime);
                    mAdapter.notifyDataSetChanged();
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true)
                    .build();

            // When the picker runs as a dialog, its container is stretched to full width at the
            // bottom and the window is given a slide animation, so it opens like a bottom sheet.
            Dialog mDialog = mPvEndTime.getDialog();
            if (mDialog != null) {

                // Width MATCH_PARENT with zero side margins makes the picker span the screen.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                mPvEndTime.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
        }
        // Each call shows the same picker instance, which keeps the last date the user picked.
        mPvEndTime.show();
    }

    /*******************以下代码是图片上传相关代码*********************/
    /**
     * 图片处理
     *
     * @param photoFile
     */
    private void imageDeal(final int index, String photoFile, int width, int height) {
        // Converts the picked photo to a string with ImageUtils.bitmap2String, uploads it, and on
        // success stores the returned URL as the row's image URL; every failure before the request
        // shows a toast and returns.
        if (StringUtils.isEmpty(photoFile)) {
            ToastUtils.showCustom2(this, getString(R.string.personal_photo_error_pick));
            return;
        }
        // An empty conversion result means the image could not be processed, so no request is
        // sent.
        String imageBase64 = ImageUtils.bitmap2String(photoFile, width, height);
        if (StringUtils.isEmpty(imageBase64)) {
            ToastUtils.showCustom2(this, getString(R.string.personal_photo_error_deal));
            return;
        }


        //访问网络
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        // No headers are sent; the whole upload is the single "imageData" parameter.
        HashMap<String, Object> headers = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        // The image string is sent after the ApiUrl upload prefix and a comma.
        params.put("imageData", ApiUrl.Common_UploadImage_Prefix + "," + imageBase64);
        // The callback is built with a "正在上传" progress message.
        new HttpRequest().genericsResponse(ApiUrl.Common_UploadImage, headers, params, new MyGenericsCallback<ImageResponse>(new JsonGenericsSerializator(), this, true, "正在上传") {
            // Set true only when a non-empty image URL comes back; myAfter checks it to decide
            // whether to show the server-data error toast.
            private boolean isSuccessFlag = false;

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ImageResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    return;
                }
                // Any header code other than 200 shows the server's message and leaves the row
                // unchanged.
                if (response.getResponseHeaderEntity().getCode() != 200) {//系统级错误
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), response.getResponseHeaderEntity().getMessage());
                    return;
                }
                // A response with an empty URL leaves the flag false and the row untouched, so
                // myAfter reports it as a failure.
                if (!StringUtils.isEmpty(response.getResponseBody().getImageUrl())) {//更新图片
                    isSuccessFlag = true;

                    // Only the image URL is updated; the save step reads rows 0, 3 and 7 from this
                    // field.
                    mTempDataList.get(index).setImageUrl(response.getResponseBody().getImageUrl());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void myBefore(Request request, int id) {
            }

            @Override
            public void myAfter(int id) {
                // When the device is offline the network toast is shown; otherwise the server-data
                // toast is shown unless an image URL was received.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else {
                    if (!isSuccessFlag)
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data_server));
                }
            }
        }, CompanyInfoEditActivity.this);
    }


    /**
     * 身份证号码校验
     *
     * @param idCard
     * @return
     */
    public boolean personIdValidation(String idCard) {
        // Accepts 17 digits followed by a lowercase "x", exactly 15 digits, or exactly 18 digits;
        // matches() requires the whole string to fit, so "123456789012345678" passes and the same
        // digits with a space added fail.
        String regx = "[0-9]{17}x";
        String reg1 = "[0-9]{15}";
        String regex = "[0-9]{18}";
        // A null idCard is not handled here; the caller only reaches this after the required-row
        // check has passed.
        return idCard.matches(regx) || idCard.matches(reg1) || idCard.matches(regex);
    }


    /**
     * Validates the form, shows the first problem found in a one-button dialog, or else builds a
     * CompanyInfo from the rows and sends it.
     */
    @Override
    protected void onRightButtonClick() {
        // One tip for each row, in row order, so dataEmptyTips[i] describes row i.
        String[] dataEmptyTips = {"请选择公司logo","请填写公司名称","请填写统一社会信用代码" ,
                "请选择营业执照照片","请填写法人代表","请填写联系人","请填写联系人证件号码",
                "请选择联系人证件照片","请填写联系人职位","请填写联系人电话","请填写电子邮箱",
                "请填写公司性质","请选择行业","请选择公司类型","请选择公司规模" ,
                "请填写注册资本","请填写公司地址","请填写公司详细地址","请填写公司主页",
                "请填写公司简介","请填写邮政编码","请填写注册时间","请选择福利待遇"};

        //判断必填选项是否都填写了如果未填写出错提示
        String value = null;
        // Stops at the first empty row, so only one tip is shown at a time.
        for (int i = 0; i < mTempDataList.size(); i++) {
            // Rows 18 and 20 are optional and are skipped by the required check.
            if (i != 18 && i != 20) {
                // A row counts as empty only when its value, data code and image URL are all
                // empty, so a photo row that has only a value still passes.
                if (TextUtils.isEmpty(mTempDataList.get(i).getValue()) && TextUtils.isEmpty(mTempDataList.get(i).getDataCode()) &&TextUtils.isEmpty(mTempDataList.get(i).getImageUrl())) {
                    //出错数据
                    value = dataEmptyTips[i];
                    break;
                }
            }
        }

        // The ID number format is checked only after all required rows are filled, and it checks
        // the row's displayed value.
        if (TextUtils.isEmpty(value)) {
            if (!personIdValidation(mTempDataList.get(6).getValue())) {
                value = "联系人证件号码不正确，请重新输入";
            }
        }

        // A non-null value means a problem was found, and the save request is not sent.
        if (!TextUtils.isEmpty(value)) {
            final CustomDialog customDialog = new CustomDialog();
            customDialog.showOneBtnDialog(this, null, value, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    customDialog.dismiss();
                }
            });
        } else {
            //全部填写，网络请求数据保存
            final CompanyInfo info=new CompanyInfo();
             // Photo rows are saved from their image URL, while text and picker rows are saved
             // from their data code.
             info.setLogo(mTempDataList.get(0).getImageUrl());
             info.setName(mTempDataList.get(1).getDataCode());
             info.setCreditCode(mTempDataList.get(2).getDataCode());
            info.setBusinessLicense(mTempDataList.get(3).getImageUrl());
            info.setLegalRepresentative(mTempDataList.get(4).getDataCode());
            info.setContacts(mTempDataList.get(5).getDataCode());
            info.setContactsIDCard(mTempDataList.get(6).getDataCode());
            info.setContactsIDCardPhoto(mTempDataList.get(7).getImageUrl());
            info.setContactsPosition(mTempDataList.get(8).getDataCode());
            info.setContactNumber(mTempDataList.get(9).getDataCode());
            info.setEmail(mTempDataList.get(10).getDataCode());
            info.setNature(mTempDataList.get(11).getDataCode());
            info.setIndustry(mTempDataList.get(12).getDataCode());
            info.setCompanyType(mTempDataList.get(13).getDataCode());
            info.setCompanySize(mTempDataList.get(14).getDataCode());
            info.setRegisteredCapital(mTempDataList.get(15).getDataCode());
            //3级行政级别
            String locationCodeKey=mTempDataList.get(16).getDataCode();
            // The data code is expected as "province,city,district", and the three parts go to the
            // province, city and district fields in that order.
            String[] locationCodeKeyVals=locationCodeKey.split(",");
            info.setLocation_Province(locationCodeKeyVals[0]);
            info.setLocation_City(locationCodeKeyVals[1]);
            info.setLocation_District(locationCodeKeyVals[2]);

            info.setAddress(mTempDataList.get(17).getValue());
            String addressLatLng=mTempDataList.get(17).getDataCode();
            String[] addressLatLngVals=addressLatLng.split(",");
            // The coordinates are set only when the data code splits into at least two parts;
            // otherwise the latitude and longitude are left unset.
            if (addressLatLngVals!=null&&addressLatLngVals.length>1){
                info.setLatitude(addressLatLngVals[0]);
                info.setLongitude(addressLatLngVals[1]);
            }
            info.setWebsite(mTempDataList.get(18).getDataCode());
            info.setCompanyProfile(mTempDataList.get(19).getDataCode());
            info.setZipcode(mTempDataList.get(20).getDataCode());
            info.setRegisteredTime(mTempDataList.get(21).getDataCode());
            // The benefit list itself is sent, not the joined string in row 22.
            info.setBenefits(mBenefitList);

            // The rows are only read here, so if the request fails the form keeps everything the
            // user entered.
            CompanyAPIClient.get().updateCompanyInfo(this,info,new Callback.NetCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // The success dialog closes this screen when its button is pressed.
                    final CustomDialog customDialog = new CustomDialog();
                    customDialog.showOneBtnDialog(CompanyInfoEditActivity.this, null,"修改成功", new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            customDialog.dismiss();
                            finish();
                            // When no company info existed (none fetched, or company id 0 as
                            // the login screens read it), the company main screen is opened
                            // after saving.
                            if (mCompanyInfo==null || mCompanyInfo.getCompanyId()<=0){
                                ActivityUtils.startActivity(new Intent(CompanyInfoEditActivity.this, CompanyMainActivity.class));
                                finish();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 福利待遇
     *
     * @param position
     */
    private void chooseBenefit(int position) {

    }
}
