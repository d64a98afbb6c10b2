/*
 * Loads a job seeker's personal data from the server into preference storage and static fields. It
 * also walks the user through a fixed chain of completeness checks that ends on a tip page for the
 * first missing section or on the personal main page, and it keeps a JSON-encoded search history.
 * Each network method stops early unless the Activity or Context is non-null, the user id is
 * positive and the device is online; it then sends one request through HttpRequest with an
 * anonymous MyGenericsCallback. The redirect chain checks personal info, resume, preferences,
 * education, work and trainings in that order, and each step starts the next from its myAfter
 * callback. All steps read the two skip flags held in shared static fields, and every cached value
 * goes into the single SPUtils store for SP_PERSONAL.
 */
package com.oblevia.scggzp.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.models.CommonResponse;
import com.oblevia.scggzp.models.EducationListResponse;
import com.oblevia.scggzp.models.PersonalAllResponse;
import com.oblevia.scggzp.models.PersonalInfoResponse;
import com.oblevia.scggzp.models.PreferencesDetailResponse;
import com.oblevia.scggzp.models.ResumeDetailResponse;
import com.oblevia.scggzp.models.TrainingsListResponse;
import com.oblevia.scggzp.models.WorkListResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.ui.personal.PersonalInfoPerfectTipActivity;
import com.oblevia.scggzp.ui.personal.PersonalMainActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.GsonUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.StringUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import static com.oblevia.scggzp.CompilationConfig.*;

public class PersonalUtils {

    /**
     * Single preferences store used for every cached profile field, both skip flags and the search
     * history. Its keys are the constants statically imported from CompilationConfig.
     */
    private static final SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);

    /**
     * Values sent as the nextPage extra to the tip page, one per step of the redirect chain,
     * numbered in chain order from personal info (1) to trainings (6).
     */
    private static final int PERSONAL_INFO_PAGE_INDEX = 1;
    private static final int PERSONAL_RESUME_PAGE_INDEX = 2;
    private static final int PERSONAL_PREFERENCES_PAGE_INDEX = 3;
    private static final int PERSONAL_EDUCATION_PAGE_INDEX = 4;
    private static final int PERSONAL_WORK_PAGE_INDEX = 5;
    private static final int PERSONAL_TRAININGS_PAGE_INDEX = 6;

    /**
     * Both skip flags are read from preferences when the class is first loaded and again at the
     * start of each redirect chain. 0 means the step is checked; any other value means it is
     * skipped.
     */
    private static int isSkipWork = SP_UTILS_PERSONAL.getInt(SP_KEY_PERSONAL_WORK_SKIP,0);
    /**
     * Both flags are static and shared by all chain steps. Only getPersonalInfoAndRedirect
     * refreshes them, so calling a later step directly uses whatever the last refresh or class
     * loading left.
     */
    private static int isSkipTrainings = SP_UTILS_PERSONAL.getInt(SP_KEY_PERSONAL_TRAININGS_SKIP,0);

    /**
     * Body of the last successful all_detail reply. It is null until one arrives, and errors or
     * non-200 replies leave it untouched, so readers may see data from an earlier call.
     */
    public static PersonalAllResponse.ResponseBody personalInfoAll;

    /**
     * 个人简历详细信息（包括基本信息、个人简历、求职意向）
     */
    public static void getPersonAllDetail(final Activity context) {

        if (context == null) {
            return;
        }
        // A user id of 0 or less makes the method a silent no-op: no request and no toast.
        int userId = UserUtils.getUserId();
        if (userId > 0) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                return;
            }

            // mapUrl carries the methods and dataType pair sent with the shared Personal_Common
            // endpoint. The other Personal_Common calls in this class differ only in this pair,
            // here all_detail with resume.
            Map<String, Object> mapUrl = new HashMap<>();
            mapUrl.put("methods", "all_detail");
            mapUrl.put("dataType", "resume");

            Map<String, Object> mapParam = new HashMap<>();
            // The user id is sent explicitly here, while the chain steps below send empty
            // parameter maps.
            mapParam.put("userId", userId);
            mapParam.put("isPush", 0);

            HttpRequest httpRequest = new HttpRequest();
            // The callback's myBefore is empty in every request here. Results arrive in onResponse
            // or onError, and the redirect methods defer their decision to myAfter.
            httpRequest.genericsResponse(ApiUrl.Personal_Common, mapUrl, mapParam, new MyGenericsCallback<PersonalAllResponse>(new JsonGenericsSerializator(), context, false, "") {
                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failure is logged and shown as a generic error toast; personalInfoAll and
                    // the cache stay as they were.
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(PersonalAllResponse response, int id) {
                    // A null reply, a non-200 header code or a missing body is dropped without any
                    // toast, unlike the other requests in this class, which toast on a null reply.
                    if (response == null || response.getResponseHeaderEntity().getCode() != 200 || response.getResponseBody() == null) {
                        return;
                    }

                    // The whole body is kept in memory before any section is cached, so
                    // personalInfoAll is updated even when both sections below are absent.
                    personalInfoAll = response.getResponseBody();

                    // Each section is cached only when it is present. For example, a reply without
                    // preferences keeps the preference keys stored by an earlier call.
                    if (response.getResponseBody().getPersonalInfo() != null) {
                        //话不说，直接存本地缓
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PHOTO, response.getResponseBody().getPersonalInfo().getPhoto(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_INFO_EDUCATION, response.getResponseBody().getPersonalInfo().getEducation(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_INFO_WORK_EXPERIENCE, response.getResponseBody().getPersonalInfo().getWorkExperience(), true);
                    }
                    if (response.getResponseBody().getPreferencesDetail() != null) {
                        // Each preference is stored both as the raw value and as its matching
                        // ...Name getter, in key pairs such as INDUSTRY and INDUSTRY_NAME.
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_INDUSTRY, response.getResponseBody().getPreferencesDetail().getIndustry(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_INDUSTRY_NAME, response.getResponseBody().getPreferencesDetail().getIndustryName(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_POSITION, response.getResponseBody().getPreferencesDetail().getPosition(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_POSITION_NAME, response.getResponseBody().getPreferencesDetail().getPositionName(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_SALARY_TYPE, response.getResponseBody().getPreferencesDetail().getSalaryType(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_SALARY_TYPE_NAME, response.getResponseBody().getPreferencesDetail().getSalaryTypeName(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_SALARY, response.getResponseBody().getPreferencesDetail().getSalary(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_SALARY_NAME, response.getResponseBody().getPreferencesDetail().getSalaryName(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_LOCATION, response.getResponseBody().getPreferencesDetail().getLocation(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_LOCATION_NAME, response.getResponseBody().getPreferencesDetail().getLocationName(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_POSITION_TYPE, response.getResponseBody().getPreferencesDetail().getPositionType(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_POSITION_TYPE_NAME, response.getResponseBody().getPreferencesDetail().getPositionTypeName(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_CURRENT_STATUS, response.getResponseBody().getPreferencesDetail().getCurrentStatus(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_CURRENT_STATUS_NAME, response.getResponseBody().getPreferencesDetail().getCurrentStatusName(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_DUTY_TIME, response.getResponseBody().getPreferencesDetail().getDutyTime(), true);
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_PREFERENCES_DUTY_TIME_NAME, response.getResponseBody().getPreferencesDetail().getDutyTimeName(), true);
                    }
                }

                @Override
                public void myAfter(int id) {
                    // myAfter checks connectivity again, so a connection lost while the request
                    // was in flight is reported with the offline toast.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    }
                }
            }, context);
        }
    }

    /**
     * 获取我的个人信息完整率
     */
    public static void getPersonalInfoCompleteRate(final Context context) {

        if (context == null) {
            return;
        }
        int userId = UserUtils.getUserId();
        if (userId > 0) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                return;
            }

            // mapUrl stays empty because this request uses its own ApiUrl entry rather than
            // Personal_Common.
            Map<String, Object> mapUrl = new HashMap<>();

            Map<String, Object> mapParam = new HashMap<>();
            mapParam.put("userId", userId);

            HttpRequest httpRequest = new HttpRequest();
            httpRequest.genericsResponse(ApiUrl.Personal_GetInfoCompleteRate, mapUrl, mapParam, new MyGenericsCallback<CommonResponse>(new JsonGenericsSerializator(), context, false, "") {
                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(CommonResponse response, int id) {
                    // A null parsed reply shows the unexpected-error toast and caches nothing.
                    if (response == null) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                        return;
                    }

                    // A negative rate is ignored and the last cached rate is kept; 0 or any
                    // positive value is stored.
                    if (response.getResponseHeaderEntity().getCode() == 200 && response.getResponseBody() != null && response.getResponseBody().getCompleteRate() >= 0) {
                        SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_INFO_COMPLETE_RATE, response.getResponseBody().getCompleteRate(), true);
                    }
                }

                @Override
                public void myAfter(int id) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    }
                }
            }, context);
        }
    }

    /**
     * Starts the completeness chain. Each later check is launched only from the previous step's
     * myAfter, so at most one request of the chain is in flight at a time, and the chain ends with
     * exactly one redirect or with none if a step gets no usable reply.
     */
    public static void getPersonalInfoAndRedirect(final Activity context) {

        if (context == null) {
            return;
        }
        // Re-reading both flags here lets a skip choice saved since class loading take effect for
        // this run of the chain.
        isSkipWork = SP_UTILS_PERSONAL.getInt(SP_KEY_PERSONAL_WORK_SKIP,0);
        isSkipTrainings = SP_UTILS_PERSONAL.getInt(SP_KEY_PERSONAL_TRAININGS_SKIP,0);
        int userId = UserUtils.getUserId();
        if (userId > 0) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                return;
            }

            Map<String, Object> mapUrl = new HashMap<>();

            // Unlike getPersonAllDetail, no user id is sent with this request.
            Map<String, Object> mapParam = new HashMap<>();

            HttpRequest httpRequest = new HttpRequest();
            httpRequest.genericsResponse(ApiUrl.Personal_GetPersonalInfo, mapUrl, mapParam, new MyGenericsCallback<PersonalInfoResponse>(new JsonGenericsSerializator(), context, false, "") {
                // A tri-state value carried from onResponse to myAfter: 1 means complete, 0 means
                // incomplete, and -1 means no usable reply. At -1, myAfter neither continues the
                // chain nor redirects.
                private int personalInfoTotal = -1;

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(PersonalInfoResponse response, int id) {
                    if (response == null) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                        return;
                    }
                    if (response.getResponseHeaderEntity().getCode() == 200 && response.getResponseBody() != null) {
                        // Info counts as complete only with a positive userId and a non-empty
                        // name. For example, userId 12 with an empty name gives 0 and opens the
                        // tip page with index 1.
                        if (response.getResponseBody().getUserId() > 0 && !StringUtils.isEmpty(response.getResponseBody().getName())) {
                            personalInfoTotal = 1;
                        } else {
                            personalInfoTotal = 0;
                        }
                    }
                }

                @Override
                public void myAfter(int id) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    }

                    // The decision runs in myAfter rather than onResponse, so the offline toast
                    // above is shown before any next request or redirect.
                    if (personalInfoTotal == 1) {
                        //继续检查个人简历
                        getResumeDetailAndRedirect(context);
                    }else if (personalInfoTotal == 0) {
                        //跳转个人简历完善提示页
                        redirectToNextPage(context,PERSONAL_INFO_PAGE_INDEX);
                    }
                }
            }, context);
        }
    }

    public static void getResumeDetailAndRedirect(final Activity context) {

        if (context == null) {
            return;
        }
        int userId = UserUtils.getUserId();
        if (userId > 0) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                return;
            }

            Map<String, Object> mapUrl = new HashMap<>();
            mapUrl.put("methods", "detail");
            mapUrl.put("dataType", "resume");

            Map<String, Object> mapParam = new HashMap<>();

            HttpRequest httpRequest = new HttpRequest();
            // This is the same resume detail request as getResumeDetail, but here the answer is
            // only used to decide the next step and nothing is cached.
            httpRequest.genericsResponse(ApiUrl.Personal_Common, mapUrl, mapParam, new MyGenericsCallback<ResumeDetailResponse>(new JsonGenericsSerializator(), context, false, "") {
                private int resumeTotal = -1;

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(ResumeDetailResponse response, int id) {
                    if (response == null) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                        return;
                    }
                    if (response.getResponseHeaderEntity().getCode() == 200 && response.getResponseBody() != null) {
                        // A resume is complete only when id and userId are both positive and the
                        // title is non-empty. A resume with id 5 but an empty title gives 0 and
                        // opens the tip page with index 2.
                        if (response.getResponseBody().getId() > 0 && response.getResponseBody().getUserId() > 0 && !StringUtils.isEmpty(response.getResponseBody().getTitle())) {
                            resumeTotal = 1;
                        } else {
                            resumeTotal = 0;
                        }
                    }
                }

                @Override
                public void myAfter(int id) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    }
                    // A complete resume moves the chain on to preferences; an incomplete one ends
                    // it on the tip page with index 2.
                    if (resumeTotal == 1) {
                        //继续检查求职意向
                        getPreferencesDetailAndRedirect(context);
                    } else if (resumeTotal == 0) {
                        //跳转个人个人简历完善提示页
                        redirectToNextPage(context,PERSONAL_RESUME_PAGE_INDEX);
                    }

                }
            }, context);
        }
    }

    public static void getPreferencesDetailAndRedirect(final Activity context) {

        if (context == null) {
            return;
        }
        int userId = UserUtils.getUserId();
        if (userId > 0) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                return;
            }

            Map<String, Object> mapUrl = new HashMap<>();
            mapUrl.put("methods", "detail");
            mapUrl.put("dataType", "preferences");

            Map<String, Object> mapParam = new HashMap<>();

            HttpRequest httpRequest = new HttpRequest();
            httpRequest.genericsResponse(ApiUrl.Personal_Common, mapUrl, mapParam, new MyGenericsCallback<PreferencesDetailResponse>(new JsonGenericsSerializator(), context, false, "") {
                private int preferencesTotal = -1;

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(PreferencesDetailResponse response, int id) {
                    if (response == null) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                        return;
                    }
                    if (response.getResponseHeaderEntity().getCode() == 200 && response.getResponseBody() != null) {
                        // Preferences count only when id, userId and resumeId are all positive. A
                        // record with resumeId 0 is treated as missing and leads to the tip page
                        // with index 3.
                        if (response.getResponseBody().getId() > 0 && response.getResponseBody().getUserId() > 0 && response.getResponseBody().getResumeId() > 0) {
                            preferencesTotal = 1;
                        } else {
                            preferencesTotal = 0;
                        }
                    }
                }

                @Override
                public void myAfter(int id) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    }
                    if (preferencesTotal == 1) {
                        //继续检查教育经历
                        getEducationListAndRedirect(context);
                    } else if (preferencesTotal == 0) {
                        //跳转求职意向完善提示页
                        redirectToNextPage(context,PERSONAL_PREFERENCES_PAGE_INDEX);
                    }

                }
            }, context);
        }
    }

    public static void getEducationListAndRedirect(final Activity context) {

        if (context == null) {
            return;
        }
        int userId = UserUtils.getUserId();
        if (userId > 0) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                return;
            }

            Map<String, Object> mapUrl = new HashMap<>();
            mapUrl.put("methods", "list");
            mapUrl.put("dataType", "education");

            Map<String, Object> mapParam = new HashMap<>();

            HttpRequest httpRequest = new HttpRequest();
            httpRequest.genericsResponse(ApiUrl.Personal_Common, mapUrl, mapParam, new MyGenericsCallback<EducationListResponse>(new JsonGenericsSerializator(), context, false, "") {
                private int educationTotal = -1;

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(EducationListResponse response, int id) {
                    if (response == null) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                        return;
                    }
                    if (response.getResponseHeaderEntity().getCode() == 200 && response.getResponseBody() != null) {
                        // Any non-empty education list counts as complete. A null or empty data
                        // list leads to the tip page with index 4.
                        if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                            educationTotal = 1;
                        } else {
                            educationTotal = 0;
                        }
                    }
                }

                @Override
                public void myAfter(int id) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    }
                    // Example with education present: with isSkipWork 1 and isSkipTrainings 0 the
                    // work check is bypassed and trainings are checked next. With both flags
                    // non-zero the chain ends on the main page without another request.
                    if (educationTotal == 1) {
                        if (isSkipWork == 0)
                            getWorkListAndRedirect(context); //继续检查工作经历
                        else {
                            if (isSkipTrainings == 0)
                                getTrainingsListAndRedirect(context); //继续检查培训经历
                            else
                                redirectToMainPage(context); //跳转到个人简历信息管理主页
                        }
                    } else if (educationTotal == 0) {
                        redirectToNextPage(context,PERSONAL_EDUCATION_PAGE_INDEX);
                    }
                }
            }, context);
        }
    }

    /**
     * The work step is reached from education only while isSkipWork is 0, but it can also be
     * called directly, which is when its own skip branch below matters.
     */
    public static void getWorkListAndRedirect(final Activity context) {

        if (context == null) {
            return;
        }
        int userId = UserUtils.getUserId();
        if (userId > 0) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                return;
            }

            Map<String, Object> mapUrl = new HashMap<>();
            mapUrl.put("methods", "list");
            mapUrl.put("dataType", "work");

            Map<String, Object> mapParam = new HashMap<>();

            HttpRequest httpRequest = new HttpRequest();
            httpRequest.genericsResponse(ApiUrl.Personal_Common, mapUrl, mapParam, new MyGenericsCallback<WorkListResponse>(new JsonGenericsSerializator(), context, false, "") {
                private int workTotal = -1;

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(WorkListResponse response, int id) {
                    if (response == null) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                        return;
                    }
                    if (response.getResponseHeaderEntity().getCode() == 200 && response.getResponseBody() != null) {
                        if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                            workTotal = 1;
                        } else {
                            workTotal = 0;
                        }
                    }
                }

                @Override
                public void myAfter(int id) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    }
                    // With work entries present, trainings are checked next unless isSkipTrainings
                    // is non-zero, in which case the chain ends on the main page.
                    if (workTotal == 1) {
                        if (isSkipTrainings == 0)
                            getTrainingsListAndRedirect(context); //继续检查培训经历
                        else
                            redirectToMainPage(context); //跳转到个人简历信息管理主页
                    } else if (workTotal == 0) {
                        // With no work entries, the tip page with index 5 opens only while work is
                        // not skipped. Otherwise the trainings step still runs and applies its own
                        // skip flag.
                        if (isSkipWork == 0)
                            redirectToNextPage(context,PERSONAL_WORK_PAGE_INDEX);
                        else {
                            getTrainingsListAndRedirect(context); //继续检查培训经历
                        }
                    }
                }
            }, context);
        }
    }

    /**
     * Last step of the chain. Any usable reply ends on either the main page or the tip page with
     * index 6.
     */
    public static void getTrainingsListAndRedirect(final Activity context) {

        if (context == null) {
            return;
        }
        int userId = UserUtils.getUserId();
        if (userId > 0) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                return;
            }

            Map<String, Object> mapUrl = new HashMap<>();
            mapUrl.put("methods", "list");
            mapUrl.put("dataType", "trainings");

            Map<String, Object> mapParam = new HashMap<>();

            HttpRequest httpRequest = new HttpRequest();
            httpRequest.genericsResponse(ApiUrl.Personal_Common, mapUrl, mapParam, new MyGenericsCallback<TrainingsListResponse>(new JsonGenericsSerializator(), context, false, "") {
                private int trainingsTotal = -1;

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(TrainingsListResponse response, int id) {
                    if (response == null) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                        return;
                    }
                    if (response.getResponseHeaderEntity().getCode() == 200 && response.getResponseBody() != null) {
                        if (response.getResponseBody().getData() != null && response.getResponseBody().getData().size() > 0) {
                            trainingsTotal = 1;
                        } else {
                            trainingsTotal = 0;
                        }
                    }
                }

                @Override
                public void myAfter(int id) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    }
                    // Trainings present always end on the main page. Missing trainings open the
                    // tip page with index 6 only while isSkipTrainings is 0, and otherwise also
                    // end on the main page.
                    if (trainingsTotal == 1) {
                        redirectToMainPage(context); //跳转到个人简历信息管理主页
                    } else if (trainingsTotal == 0) {
                        if (isSkipTrainings == 0)
                            redirectToNextPage(context,PERSONAL_TRAININGS_PAGE_INDEX);
                        else {
                            redirectToMainPage(context); //跳转到个人简历信息管理主页
                        }
                    }
                }
            }, context);
        }
    }

    /**
     * 跳转到个人简历信息管理主页
     * @param activity
     */
    public static void redirectToMainPage(final Activity activity){

        // The main page is started before the caller is finished, so the back button from the main
        // page skips the launching screen whenever ActivityUtils tracks that screen.
        ActivityUtils.startActivity(new Intent(activity,PersonalMainActivity.class));

        finishActivities(activity);
    }

    /**
     * 跳转到完善我的个人简历信息提示页面
     */
    public static void redirectToNextPage(final Activity activity,int nextPage){

        //跳转到对应的下一页提示页面
        Intent intent = new Intent(activity, PersonalInfoPerfectTipActivity.class);
        // nextPage is one of the PAGE_INDEX constants 1 to 6 and names the first section found
        // incomplete.
        intent.putExtra("nextPage",nextPage);
        ActivityUtils.startActivity(intent);

        // As in redirectToMainPage, the calling screen is closed after the new one starts.
        finishActivities(activity);
    }

    private static void finishActivities(final Activity activity){
        // Finishes the Activity only if ActivityUtils still lists it in its stack; an Activity
        // that is not listed is left alone.
        if (ActivityUtils.isActivityExistsInStack(activity)) {
            ActivityUtils.finishActivity(activity);
        }
    }

    /**
     * Sends the same resume detail request as the chain step, but caches the resume instead of
     * redirecting, and it accepts any Context rather than an Activity.
     */
    public static void getResumeDetail(final Context context) {

        if (context == null) {
            return;
        }
        int userId = UserUtils.getUserId();
        if (userId > 0) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                return;
            }

            Map<String, Object> mapUrl = new HashMap<>();
            mapUrl.put("methods", "detail");
            mapUrl.put("dataType", "resume");

            Map<String, Object> mapParam = new HashMap<>();

            HttpRequest httpRequest = new HttpRequest();
            httpRequest.genericsResponse(ApiUrl.Personal_Common, mapUrl, mapParam, new MyGenericsCallback<ResumeDetailResponse>(new JsonGenericsSerializator(), context, false, "") {

                @Override
                public void myBefore(Request request, int id) {

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("onError:" + e.getMessage());
                    ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                }

                @Override
                public void onResponse(ResumeDetailResponse response, int id) {
                    if (response == null) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch));
                        return;
                    }
                    if (response.getResponseHeaderEntity().getCode() == 200 && response.getResponseBody() != null) {
                        // Caching uses the same completeness test as the chain. An incomplete
                        // resume therefore leaves the previously cached id, title and self-review
                        // in place.
                        if (response.getResponseBody().getId() > 0 && response.getResponseBody().getUserId() > 0 && !StringUtils.isEmpty(response.getResponseBody().getTitle())) {
                            //话不说，直接存本地缓
                            SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_RESUMEID, response.getResponseBody().getId(), true);
                            SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_RESUME_TITLE, response.getResponseBody().getTitle(), true);
                            SP_UTILS_PERSONAL.put(SP_KEY_PERSONAL_RESUME_SELFREVIEW, response.getResponseBody().getSelfReview(), true);
                        }
                    }
                }

                @Override
                public void myAfter(int id) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                    }
                }
            }, context);
        }
    }

    public static void clearAllHistorySearch() {
        // After this empty string is stored, getHistorySearchList returns null until a new list is
        // saved.
        SP_UTILS_PERSONAL.put(SP_KEY_JOB_HISTORY_SEARCH, "", true);
    }

    private static void saveHistorySearch(String searchHistory) {
        // Empty strings are refused, so this path can never clear the history; only
        // clearAllHistorySearch does.
        if (!StringUtils.isEmpty(searchHistory))
            SP_UTILS_PERSONAL.put(SP_KEY_JOB_HISTORY_SEARCH, searchHistory, true);
    }

    public static void saveHistorySearch(List<String> searchHistoryList) {

        // A null or empty list writes nothing and keeps the stored history. Otherwise the whole
        // list replaces the old one as a single JSON array string, so a list of two terms is
        // stored as one two-element array.
        if (searchHistoryList != null && searchHistoryList.size() > 0) {
            String jsonStr = GsonUtils.toJson(searchHistoryList);
            saveHistorySearch(jsonStr);
        }
    }

    private static String getHistorySearch() {
        return SP_UTILS_PERSONAL.getString(SP_KEY_JOB_HISTORY_SEARCH, "");
    }

    public static List<String> getHistorySearchList() {
        String jsonStr = getHistorySearch();
        // An empty stored string, a parse that gives null, or a parsed empty array all return
        // null, never an empty list. Callers must handle null before iterating.
        if (!StringUtils.isEmpty(jsonStr)) {
            List<String> strings = new ArrayList<>();
            // The anonymous TypeToken subclass keeps the List<String> type argument at runtime,
            // which Gson needs in order to build a list of strings.
            List<String> list = GsonUtils.fromJson(jsonStr, new TypeToken<List<String>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                return list;
            } else {
                return null;
            }

        } else {
            return null;
        }
    }

    public static boolean isExistHistorySearch(List<String> searchHistoryList, String inputText) {
        boolean isExists = false;
        // A null or empty list returns false without looping.
        if (searchHistoryList != null && searchHistoryList.size() > 0) {
            for (int i = 0; i < searchHistoryList.size(); i++) {
                // Matching uses String.equals, so it is exact and case-sensitive, and a null
                // inputText never matches. For example, "Java" is not found in a list holding
                // "java".
                if (searchHistoryList.get(i).equals(inputText)) {
                    isExists = true;
                    break;
                }
            }
        }

        return isExists;
    }
}
