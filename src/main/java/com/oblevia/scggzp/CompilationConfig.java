/*
 * Gathers constants read across the app: a DEBUG switch, the names of five SharedPreferences
 * files, and the keys that values are kept under, grouped by region comments for the app, the
 * user, the expert and the job seeker. Only the string values reach the device. A constant can be
 * renamed freely, but changing its string leaves anything stored under the old string unread. A
 * key names a value only within one file, so the code that writes a value and the code that reads
 * it must open the same file with the same key.
 */
package com.oblevia.scggzp;

/**
 * 描述: 编译配置与本地存储(SharedPreferences)的文件名、键名
 */
public class CompilationConfig {
    /**
     * 调试模式: networt.OkHttpUtils logs request bodies only when this is on.
     */
    public static final boolean DEBUG = false;

    //region SharedPreferences 文件名
    public static final String SP_APP = "sp_app";
    /**
     * SP_USER and SP_USER_INFO are two separate files, so a key written through one is not found
     * through the other.
     */
    public static final String SP_USER = "sp_user";
    public static final String SP_USER_INFO = "sp_user_info";
    public static final String SP_PERSONAL = "sp_personal";
    public static final String SP_EXPERT = "sp_expert";
    //endregion

    //region 应用
    public static final String SP_KEY_APP_NEW_VERSION = "app_new_version";
    //endregion

    //region 用户
    public static final String SP_KEY_USER_USERID = "user_userId";
    public static final String SP_KEY_USER_TOKEN = "user_token";
    public static final String SP_KEY_USER_MOBILE = "user_mobile";
    public static final String SP_KEY_USER_USERTYPE = "user_userType";
    public static final String SP_KEY_USER_CLIENTLOGINTIME = "user_clientLoginTime";
    public static final String SP_KEY_USER_LASTLOGINTIME = "user_lastLoginTime";
    /**
     * Region values come in pairs, a code key and a matching Name key (city and cityName, district
     * and districtName, province and provinceName); both must be written together or the name
     * shown drifts from the code held.
     */
    public static final String SP_KEY_USER_CITY = "user_city";
    public static final String SP_KEY_USER_CITYNAME = "user_cityName";
    public static final String SP_KEY_USER_DISTRICT = "user_district";
    public static final String SP_KEY_USER_DISTRICTNAME = "user_districtName";
    public static final String SP_KEY_USER_GROUPID = "user_groupId";
    /**
     * user_photo, expert_photo and personal_photo are three distinct keys, so a photo saved under
     * one role is not seen under another.
     */
    public static final String SP_KEY_USER_PHOTO = "user_photo";
    public static final String SP_KEY_USER_PROVINCE = "user_province";
    public static final String SP_KEY_USER_PROVINCENAME = "user_provinceName";
    public static final String SP_KEY_USER_STATUS = "user_status";
    public static final String SP_KEY_USER_USERNAME = "user_userName";
    //endregion

    //region 专家
    public static final String SP_KEY_EXPERT_PHOTO = "expert_photo";
    //endregion

    //region 求职者
    public static final String SP_KEY_PERSONAL_PHOTO = "personal_photo";
    public static final String SP_KEY_PERSONAL_INFO_COMPLETE_RATE = "personal_info_completeRate";
    public static final String SP_KEY_PERSONAL_INFO_EDUCATION = "personal_info_education";
    public static final String SP_KEY_PERSONAL_INFO_WORK_EXPERIENCE = "personal_info_workExperience";

    /**
     * Each job-seeker preference is stored twice, its code under the plain key and its display
     * text under the matching _NAME key.
     */
    public static final String SP_KEY_PERSONAL_PREFERENCES_INDUSTRY = "personal_preferences_industry";
    public static final String SP_KEY_PERSONAL_PREFERENCES_INDUSTRY_NAME = "personal_preferences_industryName";
    public static final String SP_KEY_PERSONAL_PREFERENCES_POSITION = "personal_preferences_position";
    public static final String SP_KEY_PERSONAL_PREFERENCES_POSITION_NAME = "personal_preferences_positionName";
    public static final String SP_KEY_PERSONAL_PREFERENCES_SALARY_TYPE = "personal_preferences_salaryType";
    public static final String SP_KEY_PERSONAL_PREFERENCES_SALARY_TYPE_NAME = "personal_preferences_salaryTypeName";
    public static final String SP_KEY_PERSONAL_PREFERENCES_SALARY = "personal_preferences_salary";
    public static final String SP_KEY_PERSONAL_PREFERENCES_SALARY_NAME = "personal_preferences_salaryName";
    public static final String SP_KEY_PERSONAL_PREFERENCES_LOCATION = "personal_preferences_location";
    public static final String SP_KEY_PERSONAL_PREFERENCES_LOCATION_NAME = "personal_preferences_locationName";
    public static final String SP_KEY_PERSONAL_PREFERENCES_POSITION_TYPE = "personal_preferences_positionType";
    public static final String SP_KEY_PERSONAL_PREFERENCES_POSITION_TYPE_NAME = "personal_preferences_positionTypeName";
    public static final String SP_KEY_PERSONAL_PREFERENCES_CURRENT_STATUS = "personal_preferences_currentStatus";
    public static final String SP_KEY_PERSONAL_PREFERENCES_CURRENT_STATUS_NAME = "personal_preferences_currentStatusName";
    public static final String SP_KEY_PERSONAL_PREFERENCES_DUTY_TIME = "personal_preferences_dutyTime";
    public static final String SP_KEY_PERSONAL_PREFERENCES_DUTY_TIME_NAME = "personal_preferences_dutyTimeName";

    public static final String SP_KEY_PERSONAL_RESUMEID = "personal_resumeId";
    public static final String SP_KEY_PERSONAL_RESUME_TITLE = "personal_resume_title";
    public static final String SP_KEY_PERSONAL_RESUME_SELFREVIEW = "personal_resume_selfReview";
    public static final String SP_KEY_PERSONAL_WORK_SKIP = "personal_work_skip";
    public static final String SP_KEY_PERSONAL_TRAININGS_SKIP = "personal_trainings_skip";

    /**
     * Unlike the other keys in this region, this value starts with job_ rather than personal_, so
     * grouping keys by their string prefix would put it elsewhere.
     */
    public static final String SP_KEY_JOB_HISTORY_SEARCH = "job_history_search";
    //endregion
}
