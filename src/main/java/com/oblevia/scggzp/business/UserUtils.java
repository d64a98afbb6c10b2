/*
 * Keeps the signed-in user's session in shared-preference stores and routes the app to the right
 * screen after an automatic login. autoLogin reads the saved token and posts it to the auto-login
 * endpoint. On success it writes the core session fields to the user store and the full profile to
 * the user-info store through saveUserInfo. It then calls redirectToMainPage, which picks the home
 * screen from the stored user type. Any failure, an offline device or a missing token ends in
 * redirectLogin, and the getters read back what these writes left.
 */
package com.oblevia.scggzp.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oblevia.scggzp.CompilationConfig;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.CompanyAPIClient;
import com.oblevia.scggzp.base.BaseException;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.CompanyInfo;
import com.oblevia.scggzp.models.UserInfoResponse;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpRequest;
import com.oblevia.scggzp.networt.JsonGenericsSerializator;
import com.oblevia.scggzp.service.PollingService;
import com.oblevia.scggzp.service.PollingUtils;
import com.oblevia.scggzp.ui.company.CompanyInfoEditActivity;
import com.oblevia.scggzp.ui.company.CompanyMainActivity;
import com.oblevia.scggzp.ui.expert.ExpertHomeActivity;
import com.oblevia.scggzp.ui.user.LoginActivity;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.NetworkUtils;
import com.oblevia.scggzp.utils.SPUtils;
import com.oblevia.scggzp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.MyGenericsCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 描述: 用户业务
 */
public class UserUtils {
    //region 常量
    private final static SPUtils SP_UTILS_USER = SPUtils.getInstance(CompilationConfig.SP_USER);
    /**
     * The user store (SP_UTILS_USER) holds only id, token, type and last login time, written on a
     * successful auto login. This user-info store holds the full profile written by saveUserInfo,
     * and isEmptyUserInfo requires both stores to agree.
     */
    private final static SPUtils SP_UTILS_USERINFO = SPUtils.getInstance(CompilationConfig.SP_USER_INFO);
    /**
     * Read by getPersonalPhoto and getPersonalPosition; nothing here writes to it.
     */
    private final static SPUtils SP_UTILS_PERSONAL = SPUtils.getInstance(CompilationConfig.SP_PERSONAL);
    /**
     * Written in autoLogin only for user type 4, and read back by getExpertPhoto.
     */
    private final static SPUtils SP_UTILS_EXPERT = SPUtils.getInstance(CompilationConfig.SP_EXPERT);
    //endregion

    /**
     * 保存用户信息
     *
     * @param context
     * @param userInfoResponse
     */
    public static void saveUserInfo(final Context context, UserInfoResponse userInfoResponse) {
        // Rejects the response unless it has a positive id, a non-empty token and mobile, and a
        // user type of 1, 2 or 4. A rejected response leaves the in-memory copy, the stored
        // profile and the polling service untouched.
        if (userInfoResponse == null ||
                userInfoResponse.getResponseBody().getUserId() <= 0 ||
                TextUtils.isEmpty(userInfoResponse.getResponseBody().getToken()) ||
                TextUtils.isEmpty(userInfoResponse.getResponseBody().getMobile())
                || (userInfoResponse.getResponseBody().getUserType() != 1 && userInfoResponse.getResponseBody().getUserType() != 2 && userInfoResponse.getResponseBody().getUserType() != 4)
                )//过滤
        {
            // Returning here is silent, so callers cannot tell that nothing was saved; autoLogin
            // still marks itself successful after calling this.
            return;
        }
        //缓存用户信息
        MyApp.userInfoResponse = userInfoResponse;
        //数据持久化存储
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_USERID, userInfoResponse.getResponseBody().getUserId(), true);
        // Token and mobile passed the emptiness filter above, and they are trimmed so later
        // empty-string checks see the same value.
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_TOKEN, userInfoResponse.getResponseBody().getToken().trim(), true);
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_MOBILE, userInfoResponse.getResponseBody().getMobile().trim(), true);
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_USERTYPE, userInfoResponse.getResponseBody().getUserType(), true);
        // The client login time is the device clock at save, not a server value, unlike the last
        // login time stored on the next line.
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_CLIENTLOGINTIME, System.currentTimeMillis(), true);
        // The remaining string fields are trimmed before storing; unlike token and mobile, none of
        // them was checked by the filter above.
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_LASTLOGINTIME, userInfoResponse.getResponseBody().getLastLoginTime().trim(), true);
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_CITY, userInfoResponse.getResponseBody().getCity().trim(), true);
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_CITYNAME, userInfoResponse.getResponseBody().getCityName().trim(), true);
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_DISTRICT, userInfoResponse.getResponseBody().getDistrict().trim(), true);
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_DISTRICTNAME, userInfoResponse.getResponseBody().getDistrictName().trim(), true);
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_GROUPID, userInfoResponse.getResponseBody().getGroupId(), true);
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_PHOTO, userInfoResponse.getResponseBody().getPhoto().trim(), true);
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_PROVINCE, userInfoResponse.getResponseBody().getProvince().trim(), true);
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_PROVINCENAME, userInfoResponse.getResponseBody().getProvinceName().trim(), true);
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_STATUS, userInfoResponse.getResponseBody().getStatus(), true);
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_USERNAME, userInfoResponse.getResponseBody().getUserName().trim(), true);
        SP_UTILS_USERINFO.put(CompilationConfig.SP_KEY_USER_USERTYPE, userInfoResponse.getResponseBody().getUserType(), true);
        //开启轮询服务
        PollingUtils.startPollingService(context, 5, PollingService.class, "com.oblevia.scggzp.service.PollingService");
    }

    /**
     * 判断持久化的用户信息是否为空
     *
     * @param context
     * @return true：空 false：非空
     */
    public static boolean isEmptyUserInfo(Context context) {
        // Defaults to empty, so a null context counts as no saved user.
        boolean isEmpty = true;
        if (context == null) {
            return isEmpty;
        }
        // The session counts as present only when both the user store and the user-info store hold
        // a positive id, a non-blank token and a last login time, and the user-info store also
        // holds a mobile. For example, a fresh autoLogin write to the user store without a
        // matching saveUserInfo write still reads as empty.
        if (SP_UTILS_USER.getInt(CompilationConfig.SP_KEY_USER_USERID, 0) <= 0 ||
                SP_UTILS_USERINFO.getInt(CompilationConfig.SP_KEY_USER_USERID, 0) <= 0 ||
                TextUtils.isEmpty(SP_UTILS_USER.getString(CompilationConfig.SP_KEY_USER_TOKEN, "").trim()) ||
                TextUtils.isEmpty(SP_UTILS_USERINFO.getString(CompilationConfig.SP_KEY_USER_TOKEN, "").trim()) ||
                TextUtils.isEmpty(SP_UTILS_USER.getString(CompilationConfig.SP_KEY_USER_LASTLOGINTIME, "").trim()) ||
                TextUtils.isEmpty(SP_UTILS_USERINFO.getString(CompilationConfig.SP_KEY_USER_LASTLOGINTIME, "").trim()) ||
                TextUtils.isEmpty(SP_UTILS_USERINFO.getString(CompilationConfig.SP_KEY_USER_MOBILE, "").trim())
                ) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        return isEmpty;
    }

    /**
     * 取用户Id
     *
     * @param context
     * @return
     */
    public static int getUserId(Context context) {
        // The context is only checked for null; the value comes from the user store, and 0 means
        // no user.
        int userId = 0;
        if (context != null) {
            userId = SP_UTILS_USER.getInt(CompilationConfig.SP_KEY_USER_USERID, 0);
        }

        return userId;
    }

    /**
     * 取用户Id
     *
     * @return
     */
    public static int getUserId() {
        // Same lookup as the overload above without the null-context guard; 0 means no stored id.
        return SP_UTILS_USER.getInt(CompilationConfig.SP_KEY_USER_USERID, 0);
    }

    /**
     * 取用户Token
     *
     * @param context
     * @return
     */
    public static String getUserToken(Context context) {
        // Blank on a null context, so callers such as autoLogin treat it the same as no saved
        // token.
        String token = "";
        if (context == null) {
            return token;
        }
        // The trim makes a whitespace-only token read as empty.
        token = SP_UTILS_USER.getString(CompilationConfig.SP_KEY_USER_TOKEN, "").trim();
        return token;
    }

    /**
     * 取用户Token
     *
     * @return
     */
    public static String getUserToken() {
        return SP_UTILS_USER.getString(CompilationConfig.SP_KEY_USER_TOKEN, "").trim();
    }

    /**
     * 取用户类型
     *
     * @param context
     * @return
     */
    public static int getUserType(Context context) {
        // 0 is returned for a null context or no stored type, and the redirect methods do nothing
        // for 0.
        int userType = 0;
        if (context == null) {
            return userType;
        }
        // Read from the user store, which autoLogin writes before redirectToMainPage calls this.
        userType = SP_UTILS_USER.getInt(CompilationConfig.SP_KEY_USER_USERTYPE, 0);
        return userType;
    }

    /**
     * 取用户类型
     *
     * @return
     */
    public static int getUserType() {
        return SP_UTILS_USER.getInt(CompilationConfig.SP_KEY_USER_USERTYPE, 0);
    }

    /**
     * 取用户名称
     *
     * @return
     */
    public static String getUserName() {
        // Unlike id, token and type, the name comes from the user-info store written by
        // saveUserInfo.
        return SP_UTILS_USERINFO.getString(CompilationConfig.SP_KEY_USER_USERNAME, "").trim();
    }

    /**
     * 取个人简历中的照片
     *
     * @return
     */
    public static String getPersonalPhoto() {
        return SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_PHOTO, "").trim();
    }

    /**
     * 取个人简历中的自我评价中的职位
     *
     * @return
     */
    public static String getPersonalPosition() {
        return SP_UTILS_PERSONAL.getString(CompilationConfig.SP_KEY_PERSONAL_PREFERENCES_POSITION, "").trim();
    }

    /**
     * 取专家照片
     *
     * @return
     */
    public static String getExpertPhoto() {
        return SP_UTILS_EXPERT.getString(CompilationConfig.SP_KEY_EXPERT_PHOTO, "").trim();
    }

    /**
     * 自动登录
     *
     * @param context
     * @param mMainActivity
     */
    public static void autoLogin(final Activity context, final Class<? extends Activity> mMainActivity) {
        // Missing arguments send the user straight to login without touching the network.
        if (context == null || mMainActivity == null) {
            redirectLogin(context);
            return;
        }

        // A token that is empty after trimming means no saved session, so login is shown instead
        // of a request.
        String token = getUserToken(context);
        if (TextUtils.isEmpty(token)) {
            redirectLogin(context);
        } else {
            // Offline devices skip the request and go to the else branch below.
            if (NetworkUtils.isConnected()) {
                //param
                Map<String, Object> formParams = new HashMap<>();
                // The saved token is the only form field, and no extra headers are sent.
                formParams.put("token", token);
                HashMap<String, Object> headersParams = new HashMap<>();
                //request
                HttpRequest httpRequest = new HttpRequest();
                httpRequest.genericsResponse(ApiUrl.User_AutoLogin, formParams, headersParams, new MyGenericsCallback<UserInfoResponse>(new JsonGenericsSerializator(), context, false, "") {
                    // These callback fields record the result of onResponse so that myAfter can
                    // choose the navigation. Because isSuccessFlag starts false, any path that
                    // never reaches the success branch ends at login.
                    private boolean isSuccessFlag = false; //是否成功
                    private int errorCode = 0;
                    private String errorMsg = "";

                    @Override
                    public void myBefore(Request request, int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only logs and shows a toast; the flag stays false, so navigation is left
                        // to myAfter.
                        Logger.e("onError:" + e.getMessage());
                        ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.http_error_unknow));
                    }

                    @Override
                    public void onResponse(UserInfoResponse response, int id) {
                        // Each non-success branch leaves isSuccessFlag false. Only a non-200
                        // header code is kept in errorCode and errorMsg for myAfter to read.
                        if (response == null) {
                            isSuccessFlag = false;
                            ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.exception_uncatch), R.mipmap.icon_cry);
                        } else if (response.getResponseHeaderEntity().getCode() != 200) {
                            isSuccessFlag = false;
                            // For example, a header code of 300 is stored here, and myAfter then
                            // shows the token-invalid toast before redirecting to login.
                            errorCode = response.getResponseHeaderEntity().getCode();
                            errorMsg = response.getResponseHeaderEntity().getMessage();
                        } else if (response.getResponseBody().getUserId() <= 0 ||
                                TextUtils.isEmpty(response.getResponseBody().getToken())) {
                            isSuccessFlag = false;
                        } else {
                            //缓存user
                            SP_UTILS_USER.put(CompilationConfig.SP_KEY_USER_USERID, response.getResponseBody().getUserId(), true);
                            SP_UTILS_USER.put(CompilationConfig.SP_KEY_USER_TOKEN, response.getResponseBody().getToken().trim(), true);
                            SP_UTILS_USER.put(CompilationConfig.SP_KEY_USER_USERTYPE, response.getResponseBody().getUserType(), true);
                            SP_UTILS_USER.put(CompilationConfig.SP_KEY_USER_LASTLOGINTIME, response.getResponseBody().getLastLoginTime().trim(), true);
                            // Only experts (type 4) get their photo stored in the expert store for
                            // getExpertPhoto.
                            if (response.getResponseBody().getUserType() == 4) {
                                SP_UTILS_EXPERT.put(CompilationConfig.SP_KEY_EXPERT_PHOTO, response.getResponseBody().getPhoto(), true);
                            }
                            //缓存用户信息
                            saveUserInfo(context, response);
                            //其他操作
                            MyApp.sBestEmployerFrontShow = true;
                            // The rest of this branch updates app-wide state and starts background
                            // loads before the flag is set; the navigation itself happens in
                            // myAfter.
                            MyApp.sUserType = response.getResponseBody().getUserType();
                            //获取APP最新版本
                            CommonUtils.getLatestVersion();
                            //刷新完整度
                            PersonalUtils.getPersonalInfoCompleteRate(MyApp.getAppContext());
                            //加载系统基础数据
                            CommonUtils.loadBaseData(MyApp.getAppContext());
                            //标记
                            isSuccessFlag = true;
                        }
                    }

                    @Override
                    public void myAfter(int id) {
                        // Connectivity is checked again because the network may have dropped
                        // during the request. If it has, the exception redirect runs even when the
                        // response succeeded.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                            redirectToMainPageForException(context);
                        } else if (!isSuccessFlag) {
                            // Only code 300 gets its own toast; other failures go to login without
                            // a message.
                            if (errorCode == 300) {
                                ToastUtils.showCustom1(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.token_invalid), R.mipmap.icon_cry);
                            }
                            // The no-argument overload starts login without the Activity captured
                            // by this callback.
                            redirectLogin();
                        } else {
                            // Success routes by the user type just written to the user store.
                            redirectToMainPage(context);
                        }
                    }
                }, context);
            } else {
                // Same offline handling as in myAfter, but here no request was made.
                ToastUtils.showCustom2(MyApp.getAppContext(), MyApp.getAppContext().getString(R.string.network_no));
                redirectToMainPageForException(context);
            }
        }
    }

    /**
     * 跳转到主页面
     */
    private static void redirectToMainPage(final Activity context) {
        // Types other than 1, 2 or 4 fall through every branch, so neither a new screen is started
        // nor the current one finished.
        int userType = getUserType(context);
        if (userType == 1 || userType == 2 || userType == 4) {
            if (userType == 1) {
                // Job-seekers (type 1) are left to PersonalUtils, which loads the details and then
                // navigates; this method does not finish the Activity itself.
                PersonalUtils.getPersonAllDetail(context);
                PersonalUtils.getPersonalInfoAndRedirect(context);
            } else if (userType == 2) {
                // The stored int id is widened to long for the company lookup.
                long userId = SPUtils.getInstance(CompilationConfig.SP_USER).getInt(CompilationConfig.SP_KEY_USER_USERID, 0);
                CompanyAPIClient.get().getCompanyInfo(context, userId, new Callback.NetCallback<CompanyInfo>() {
                    @Override
                    public void onSuccess(CompanyInfo data) {
                        // A missing company or a non-positive company id sends the user to fill in
                        // company details; otherwise the company home opens. Both paths finish the
                        // current Activity.
                        if (data == null || data.getCompanyId() <= 0) {
                            Intent intent = new Intent(context.getApplicationContext(), CompanyInfoEditActivity.class);
                            ActivityUtils.startActivity(intent);
                            context.finish();
                        } else {
                            Intent intent = new Intent(context.getApplicationContext(), CompanyMainActivity.class);
                            ActivityUtils.startActivity(intent);
                            context.finish();
                        }
                    }

                    @Override
                    public void onError(BaseException e) {
                        // A failed lookup is treated like a missing company and also opens the
                        // edit screen.
                        Intent intent = new Intent(context.getApplicationContext(), CompanyInfoEditActivity.class);
                        ActivityUtils.startActivity(intent);
                        context.finish();
                    }
                });
            } else if (userType == 4) {
                //登录跳转到专家主页
                Intent intent = new Intent(context.getApplicationContext(), ExpertHomeActivity.class);
                // Each branch starts the target screen from the application context and then
                // finishes the current Activity.
                ActivityUtils.startActivity(intent);
                context.finish();
            }
        }
    }

    /**
     * 跳转到主页面(异常情况下)
     */
    private static void redirectToMainPageForException(final Activity context) {
        // Types 1, 2 and 4 all lead to login; any other type, such as the default 0, does nothing
        // at all.
        int userType = getUserType(context);
        if (userType == 1 || userType == 2 || userType == 4) {
            if (userType == 1) {
                redirectLogin(context);
            } else if (userType == 2) {
                redirectLogin(context);
            } else if (userType == 4) {
                redirectLogin(context);
            }
        }
    }

    /**
     * 跳转到登录页面
     */
    public static void redirectLogin(Activity context) {
        // The login screen is started from the given Activity before finishAllActivities is
        // called, so these two steps run in this order.
        ActivityUtils.startActivity(context, LoginActivity.class);
        ActivityUtils.finishAllActivities();
    }

    /**
     * 跳转到登录页面
     */
    public static void redirectLogin() {
        // Same as the overload above, but it needs no Activity, which lets the auto-login callback
        // call it.
        ActivityUtils.startActivity(LoginActivity.class);
        ActivityUtils.finishAllActivities();
    }

}
