/*
 * Loads the app's reference data from the server into static lists shared across the app, and
 * checks whether a newer app version has been published. loadBaseData sends one request per list
 * through HttpRequest. Each request's callback writes its list into a static field only when the
 * reply header code is 200 and the data list is non-empty; otherwise the field keeps whatever it
 * held before. The version check reads the local version code, clears the stored update flag, and
 * sets the flag again in the request's myAfter hook. Other code reads that flag through
 * getAppNewVersion.
 */
package com.oblevia.scggzp.business;

import android.content.Context;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.AppVersionInfoResponse;
import com.oblevia.scggzp.models.CommonDetail;
import com.oblevia.scggzp.models.CommonListResponse;
import com.oblevia.scggzp.models.DistrictDetail;
import com.oblevia.scggzp.models.DistrictListResponse;
import com.oblevia.scggzp.models.ParamDetail;
import com.oblevia.scggzp.models.ParamListResponse;
import com.oblevia.scggzp.models.PositionDetail;
import com.oblevia.scggzp.models.PositionListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.utils.AppUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Every member is static, so each list and version value is shared by the whole process. A list
 * field stays null until its first successful request, and a later failed or empty request never
 * clears it.
 */
public class CommonUtils {
    /**
     * Preference store named by CompilationConfig.SP_APP. The update flag lives here under
     * SP_KEY_APP_NEW_VERSION, so unlike the static fields it is persisted.
     */
    private static final SPUtils SP_UTILS = SPUtils.getInstance(CompilationConfig.SP_APP);
    /**
     * Set by initAppVersionData. versionUpdateLogic compares only the code, not this name.
     */
    private static String mCurrentVersionName = "";
    /**
     * Stays 0 until initAppVersionData runs. If versionUpdateLogic ran before that, any positive
     * server version code would count as newer.
     */
    private static int mCurrentVersionCode = 0;
    /**
     * Body of the last accepted version reply. It is replaced only by a reply with a non-empty
     * versionName and a positive versionCode, so it keeps the previous value across failed checks.
     */
    private static AppVersionInfoResponse.ResponseBody mDataInfo;
    //教育经历
    public static ArrayList<ParamDetail> educationParamList;
    //工作经验
    public static ArrayList<ParamDetail> workExperienceParamList;
    //行业分类
    public static ArrayList<ParamDetail> industryParamList;
    //职位类型
    public static ArrayList<ParamDetail> positionTypeParamList;
    //薪资类型
    public static ArrayList<ParamDetail> salaryTypeParamList;
    //薪资范围
    public static ArrayList<ParamDetail> salaryParamList;
    //工作性质
    public static ArrayList<ParamDetail> dutyTimeParamList;
    //当前状态
    public static ArrayList<ParamDetail> currentStatusParamList;
    //职位诱惑
    public static ArrayList<ParamDetail> benefitsParamList;
    //类型
    public static ArrayList<ParamDetail> companyTypeParamList;
    //企业规模
    public static ArrayList<ParamDetail> companySizeParamList;
    //性质
    public static ArrayList<ParamDetail> companyNatureParamList;
    //招聘人数
    public static ArrayList<ParamDetail> requiredNumberParamList;
    //招聘年龄
    public static ArrayList<ParamDetail> requiredAgeParamList;

    //行政区域
    public static ArrayList<DistrictDetail> districtRootList;
    //职位分类
    public static ArrayList<PositionDetail> positionRootList;
    //学校
    public static ArrayList<CommonDetail> schoolList;
    //专业
    public static ArrayList<CommonDetail> majorList;
    //职位
    public static ArrayList<CommonDetail> positionList;


    /**
     * 基础数据加载
     * @param context
     */
    public static void loadBaseData(Context context) {
        // A null context skips everything, including the resume load at the end. Each call below
        // only sends its own request, and the lists are filled inside the callbacks rather than
        // from return values. Because the lists share no state, the order of these calls does not
        // matter for the lists themselves.
        if (context != null) {
            //教育经历
            getCommonParamList(context, 1);
            //工作经验
            getCommonParamList(context, 2);
            //行业分类
            getCommonParamList(context, 3);
            //职位类型
            getCommonParamList(context, 4);
            //薪资类型
            getCommonParamList(context, 5);
            //薪资范围
            getCommonParamList(context, 6);
            //工作性质
            getCommonParamList(context, 7);
            //当前状态
            getCommonParamList(context, 8);
            //职位诱惑
            getCommonParamList(context, 9);
            //类型
            getCommonParamList(context, 10);
            //企业规模
            getCommonParamList(context, 11);
            //性质
            getCommonParamList(context, 12);
            //招聘人数
            getCommonParamList(context, 13);
            //招聘年龄
            getCommonParamList(context, 14);
            //行政区域
            getDistrictList(context);
            //职位分类
            getPositionList(context);
            //学校
            getSchoolList(context);
            //专业
            getMajorList(context);
            //职位
            getPositionListByName(context);
            //获取完善参数后继续加载简历
            PersonalUtils.getResumeDetail(context);
        }
    }

    /**
     * 参数列表
     *
     * @param context
     */
    public static void getCommonParamList(Context context, int code) {
        // A null context drops the request silently, with no toast.
        if (context == null) {
            return;
        }
        // When offline, the network toast is shown and no request is made. The target list keeps
        // its previous value.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        /** 请求参数 */
        HashMap<String, Object> headers = new HashMap<>();
        // The single moduleno parameter selects the parameter group the server returns. Codes 1 to
        // 14 map one to one onto the static lists, in the same order that loadBaseData uses.
        Map<String, Object> params = new HashMap<>();
        // Any code outside 1 to 14 sends the request with no moduleno at all. Its reply matches no
        // branch in onResponse, so nothing is stored.
        if (code == 1) {
            params.put("moduleno", CommonConstants.Api_Common_Param_Education);
        } else if (code == 2) {
            params.put("moduleno", CommonConstants.Api_Common_Param_WorkExperience);
        } else if (code == 3) {
            params.put("moduleno", CommonConstants.Api_Common_Param_Industry);
        } else if (code == 4) {
            params.put("moduleno", CommonConstants.Api_Common_Param_PositionType);
        } else if (code == 5) {
            params.put("moduleno", CommonConstants.Api_Common_Param_SalaryType);
        } else if (code == 6) {
            params.put("moduleno", CommonConstants.Api_Common_Param_Salary);
        } else if (code == 7) {
            params.put("moduleno", CommonConstants.Api_Common_Param_DutyTime);
        } else if (code == 8) {
            params.put("moduleno", CommonConstants.Api_Common_Param_CurrentStatus);
        } else if (code == 9) {
            params.put("moduleno", CommonConstants.Api_Common_Param_Benefits);
        } else if (code == 10) {
            params.put("moduleno", CommonConstants.Api_Common_Param_CompanyType);
        } else if (code == 11) {
            params.put("moduleno", CommonConstants.Api_Common_Param_CompanySize);
        } else if (code == 12) {
            params.put("moduleno", CommonConstants.Api_Common_Param_CompanyNature);
        } else if (code == 13) {
            params.put("moduleno", CommonConstants.Api_Common_Param_RequiredNumber);
        } else if (code == 14) {
            params.put("moduleno", CommonConstants.Api_Common_Param_RequiredAge);
        }
        //HttpRequest
        new HttpRequest().genericsResponse(ApiUrl.Common_GetParamList, headers, params, new MyGenericsCallback<ParamListResponse>(new JsonGenericsSerializator(), context, false, "") {
            //状态标识
            private boolean isSuccessFlag = false;

            // No work before the request starts.
            @Override
            public void myBefore(Request request, int id) {
            }

            // Runs at the end of the request and picks the toast from the final state. Being
            // offline takes precedence over a data error. The server data error toast appears
            // whenever isSuccessFlag was never set, which includes a 200 reply carrying an empty
            // list.
            @Override
            public void myAfter(int id) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else {
                    // isSuccessFlag belongs to this callback instance, created fresh for each
                    // request. One request's success therefore never hides another's failure in
                    // loadBaseData's batch.
                    if (!isSuccessFlag) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data_server));
                    }
                }
            }

            // Transport or parse failures are only logged and reported with a toast. The static
            // list is left as it was.
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(ParamListResponse response, int id) {
                // A null reply shows the uncaught exception toast. The flag stays false and
                // nothing is stored.
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    return;
                }
                // Any header code other than 200 counts as failure, and the earlier list is kept.
                if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                } else {
                    // A null or empty data list also counts as failure, so an already loaded list
                    // is never replaced by an empty one. Example: the first load returns 5 items
                    // and a later load returns 0; the field still holds the 5 items.
                    if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                        isSuccessFlag = true;
                        // code is the method parameter captured by this callback, so the same
                        // number picks both the moduleno sent and the field filled.
                        if (code == 1) {
                            CommonUtils.educationParamList = response.getResponseBody().getData();
                        } else if (code == 2) {
                            CommonUtils.workExperienceParamList = response.getResponseBody().getData();
                        } else if (code == 3) {
                            CommonUtils.industryParamList = response.getResponseBody().getData();
                        } else if (code == 4) {
                            CommonUtils.positionTypeParamList = response.getResponseBody().getData();
                        } else if (code == 5) {
                            CommonUtils.salaryTypeParamList = response.getResponseBody().getData();
                        } else if (code == 6) {
                            CommonUtils.salaryParamList = response.getResponseBody().getData();
                        } else if (code == 7) {
                            CommonUtils.dutyTimeParamList = response.getResponseBody().getData();
                        } else if (code == 8) {
                            CommonUtils.currentStatusParamList = response.getResponseBody().getData();
                        } else if (code == 9) {
                            CommonUtils.benefitsParamList = response.getResponseBody().getData();
                        }else if(code==10){
                            CommonUtils.companyTypeParamList = response.getResponseBody().getData();
                        } else if(code==11){
                            CommonUtils.companySizeParamList = response.getResponseBody().getData();
                        } else if(code==12){
                            CommonUtils.companyNatureParamList = response.getResponseBody().getData();
                        } else if(code==13){
                            CommonUtils.requiredNumberParamList = response.getResponseBody().getData();
                        } else if(code==14){
                            CommonUtils.requiredAgeParamList = response.getResponseBody().getData();
                        }
                    }
                }
            }
        }, context);
    }

    /**
     * 行政区域列表
     *
     * @param context
     */
    public static void getDistrictList(Context context) {
        // Same guard, callback and failure rules as getCommonParamList, but with one fixed module.
        // The result goes to districtRootList.
        if (context == null) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        /** 请求参数 */
        HashMap<String, Object> headers = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        // Fixed module number for the district tree request.
        params.put("moduleno", CommonConstants.Api_Common_District);
        //HttpRequest
        new HttpRequest().genericsResponse(ApiUrl.Common_GetDistrictList, headers, params, new MyGenericsCallback<DistrictListResponse>(new JsonGenericsSerializator(), context, false, "") {
            //状态标识
            private boolean isSuccessFlag = false;

            @Override
            public void myBefore(Request request, int id) {
            }

            @Override
            public void myAfter(int id) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else {
                    if (!isSuccessFlag) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data_server));
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(DistrictListResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    return;
                }
                if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                } else {
                    // An empty district reply is treated as a failure, so districtRootList is not
                    // overwritten.
                    if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                        isSuccessFlag = true;
                        CommonUtils.districtRootList = response.getResponseBody().getData();
                    }
                }
            }
        }, context);
    }

    /**
     * 职位分类列表
     *
     * @param context
     */
    public static void getPositionList(Context context) {
        // Same flow as getDistrictList, for the position category tree. Its result goes to
        // positionRootList, which is a different field from positionList, filled by
        // getPositionListByName.
        if (context == null) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        /** 请求参数 */
        HashMap<String, Object> headers = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        // Fixed module number for the position category request.
        params.put("moduleno", CommonConstants.Api_Common_Position);
        //HttpRequest
        new HttpRequest().genericsResponse(ApiUrl.Common_GetPositionList, headers, params, new MyGenericsCallback<PositionListResponse>(new JsonGenericsSerializator(), context, false, "") {
            //状态标识
            private boolean isSuccessFlag = false;

            @Override
            public void myBefore(Request request, int id) {
            }

            @Override
            public void myAfter(int id) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else {
                    if (!isSuccessFlag) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data_server));
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(PositionListResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    return;
                }
                if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                } else {
                    // Only a non-empty reply replaces positionRootList.
                    if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                        isSuccessFlag = true;
                        CommonUtils.positionRootList = response.getResponseBody().getData();
                    }
                }
            }
        }, context);
    }

    /**
     * 学校列表
     *
     * @param context
     */
    public static void getSchoolList(Context context) {
        // Uses the school search endpoint with a name field instead of a moduleno. The failure
        // handling is the same as in the other loaders.
        if (context == null) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        /** 请求参数 */
        HashMap<String, Object> headers = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        // The name filter is sent empty. Whatever list the server returns for that request becomes
        // schoolList.
        params.put("name", "");
        //HttpRequest
        new HttpRequest().genericsResponse(ApiUrl.Common_SearchSchool, headers, params, new MyGenericsCallback<CommonListResponse>(new JsonGenericsSerializator(), context, false, "") {
            //状态标识
            private boolean isSuccessFlag = false;

            @Override
            public void myBefore(Request request, int id) {
            }

            @Override
            public void myAfter(int id) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else {
                    if (!isSuccessFlag) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data_server));
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(CommonListResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    return;
                }
                if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                } else {
                    if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                        isSuccessFlag = true;
                        // schoolList is replaced only on a 200 reply with at least one item.
                        CommonUtils.schoolList = response.getResponseBody().getData();
                    }
                }
            }
        }, context);
    }

    /**
     * 专业列表
     *
     * @param context
     */
    public static void getMajorList(Context context) {
        // Same as getSchoolList, but against the major search endpoint. The result goes to
        // majorList.
        if (context == null) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        /** 请求参数 */
        HashMap<String, Object> headers = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        // The name filter is sent empty here as well. The returned list, if non-empty, becomes
        // majorList.
        params.put("name", "");
        //HttpRequest
        new HttpRequest().genericsResponse(ApiUrl.Common_SearchMajor, headers, params, new MyGenericsCallback<CommonListResponse>(new JsonGenericsSerializator(), context, false, "") {
            //状态标识
            private boolean isSuccessFlag = false;

            @Override
            public void myBefore(Request request, int id) {
            }

            @Override
            public void myAfter(int id) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else {
                    if (!isSuccessFlag) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data_server));
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(CommonListResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    return;
                }
                if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                } else {
                    if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                        isSuccessFlag = true;
                        CommonUtils.majorList = response.getResponseBody().getData();
                    }
                }
            }
        }, context);
    }

    /**
     * 职位列表
     *
     * @param context
     */
    public static void getPositionListByName(Context context) {
        // Same as getSchoolList, but against the position search endpoint. The result goes to
        // positionList, which is separate from the category tree in positionRootList.
        if (context == null) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
            return;
        }
        /** 请求参数 */
        HashMap<String, Object> headers = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        // The name filter is sent empty. A non-empty reply becomes positionList.
        params.put("name", "");
        //HttpRequest
        new HttpRequest().genericsResponse(ApiUrl.Common_SearchPosition, headers, params, new MyGenericsCallback<CommonListResponse>(new JsonGenericsSerializator(), context, false, "") {
            //状态标识
            private boolean isSuccessFlag = false;

            @Override
            public void myBefore(Request request, int id) {
            }

            @Override
            public void myAfter(int id) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                } else {
                    if (!isSuccessFlag) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_data_server));
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError:" + e.getMessage());
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
            }

            @Override
            public void onResponse(CommonListResponse response, int id) {
                if (response == null) {
                    isSuccessFlag = false;
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                    return;
                }
                if (response.getResponseHeaderEntity().getCode() != 200) {
                    isSuccessFlag = false;
                } else {
                    if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                        isSuccessFlag = true;
                        CommonUtils.positionList = response.getResponseBody().getData();
                    }
                }
            }
        }, context);
    }

    /**
     * 更新相关
     */
    public static void initAppVersionData() {
        // Reads the installed version from AppUtils into the static fields that versionUpdateLogic
        // compares against.
        mCurrentVersionName = AppUtils.getAppVersionName();
        mCurrentVersionCode = AppUtils.getAppVersionCode();
    }

    /**
     * 检测新版本
     */
    public static void getLatestVersion() {
        // Refreshes the local version first, so that the later comparison uses this build's code
        // and not the initial 0.
        initAppVersionData();
        // Clears the flag before asking the server. Being offline, a network error, a null reply,
        // a non-200 code or an incomplete body therefore all leave 0, and never a stale 1 from an
        // earlier check.
        SP_UTILS.put(CompilationConfig.SP_KEY_APP_NEW_VERSION, 0, true);
        // When offline, no request is sent and no toast is shown. The flag stays at the 0 just
        // written.
        if (NetworkUtils.isConnected()) {
            HashMap<String, Object> headers = new HashMap<>();
            HashMap<String, Object> params = new HashMap<>();
            // Uses the application context instead of a caller's, so the check needs no Activity.
            new HttpRequest().genericsResponse(ApiUrl.Common_GetAppVersion
                    , headers
                    , params
                    , new MyGenericsCallback<AppVersionInfoResponse>(new JsonGenericsSerializator()
                            , MyApp.getAppContext(), false, "") {
                        //状态标识
                        private boolean isSuccessFlag = false;

                        // Keeps the header code of a non-200 reply so that myAfter can react to
                        // it.
                        private int errorCode = 0;
                        private String errorMsg = "";

                        @Override
                        public void myBefore(Request request, int id) {
                        }

                        @Override
                        public void myAfter(int id) {
                            // Nothing happens if the connection dropped by the time the request
                            // ends. The flag is left at 0.
                            if (NetworkUtils.isConnected()) {
                                if (!isSuccessFlag) {
                                    // A header code of 300 shows the token invalid toast and sends
                                    // the user to login. Other non-200 codes end silently with the
                                    // flag at 0.
                                    if (errorCode == 300) {
                                        ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                                        UserUtils.redirectLogin();
                                        return;
                                    }
                                } else {
                                    // Checks again that a usable version body is present before
                                    // comparing. Without a usable body the flag is written as 0
                                    // explicitly.
                                    if (mDataInfo != null && !StringUtils.isEmpty(mDataInfo.getVersionName()) && mDataInfo.getVersionCode() > 0) {
                                        versionUpdateLogic();
                                    } else {
                                        versionUpdateDisable();
                                    }
                                }
                            }
                        }

                        // Only logs the error. There is no toast, and the flag keeps the 0 set
                        // before the request.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.e("onError:" + e.getMessage());
                        }

                        @Override
                        public void onResponse(AppVersionInfoResponse response, int id) {
                            // A null reply marks failure. myAfter then does nothing unless a 300
                            // code was recorded earlier.
                            if (response == null) {
                                isSuccessFlag = false;
                                return;
                            }
                            // Records the code for myAfter. Only 300 has its own handling there.
                            if (response.getResponseHeaderEntity().getCode() != 200) {
                                isSuccessFlag = false;
                                errorCode = response.getResponseHeaderEntity().getCode();
                                errorMsg = response.getResponseHeaderEntity().getMessage();
                            } else {
                                // Success requires a body with a non-empty versionName and a
                                // positive versionCode. A 200 reply without these leaves
                                // isSuccessFlag false, so myAfter writes nothing and the flag
                                // stays 0.
                                if (response.getResponseBody() != null && !StringUtils.isEmpty(response.getResponseBody().getVersionName()) && response.getResponseBody().getVersionCode() > 0) {
                                    isSuccessFlag = true;
                                    mDataInfo = response.getResponseBody();
                                }
                            }
                        }
                    }, MyApp.getAppContext());
        }
    }

    /**
     * 是否有更新
     */
    public static void versionUpdateLogic() {
        // Compares codes only. Example: server 12 and local 11 store 1; server 11 and local 11, or
        // server 10, store 0. mDataInfo must be non-null here, which myAfter checks before
        // calling.
        if (mDataInfo.getVersionCode() > mCurrentVersionCode) {
            versionUpdateEnabled();
        } else {
            versionUpdateDisable();
        }
    }

    /**
     * 开启App版本更新
     */
    public static void versionUpdateEnabled() {
        // Persists 1, meaning a newer version code was reported.
        SP_UTILS.put(CompilationConfig.SP_KEY_APP_NEW_VERSION, 1, true);
    }

    /**
     * 关闭App版本更新
     */
    public static void versionUpdateDisable() {
        // Persists 0, meaning no newer version or no usable reply.
        SP_UTILS.put(CompilationConfig.SP_KEY_APP_NEW_VERSION, 0, true);
    }

    /**
     * App版本更新是否
     */
    public static int getAppNewVersion() {
        // Returns 1 or 0 as last written by this class, and 0 if nothing has been stored yet.
        return SP_UTILS.getInt(CompilationConfig.SP_KEY_APP_NEW_VERSION, 0);
    }
}
