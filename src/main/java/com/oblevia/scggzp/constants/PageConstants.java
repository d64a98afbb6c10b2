/*
 * Holds int codes that screens exchange to tell which page was opened and which outcome came back:
 * REQUEST_CODE values sit at 10000 and above, while RESULT_CODE values are mostly small integers
 * reused across groups. Because a result code such as 1 means different things in different
 * groups, a receiver has to branch on the request code first and only then read the result code.
 */
package com.oblevia.scggzp.constants;

public class PageConstants {
    public static final int PERSONAL_INFO_PICTURE_PROFILE_RESULT_CODE = 1;
    public static final int PERSONAL_INFO_PICTURE_IDCARD_RESULT_CODE = 2;
    public static final int PERSONAL_INFO_RESIDENCE_REQUEST_CODE = 10000;//户籍地请求码
    public static final int PERSONAL_INFO_RESIDENCE_RESULT_CODE = 3;//户籍地的返回码
    public static final int PERSONAL_INFO_ADDRESS_BAIDU_RESULT_CODE = 4;

    /**
     * The _2 result codes repeat their originals' values (1, 2, 4, 3), so both flows can share
     * result handling; only the residence request code differs, 10013 against 10000.
     */
    public static final int PERSONAL_INFO_PICTURE_PROFILE_RESULT_CODE_2 = 1;
    public static final int PERSONAL_INFO_PICTURE_IDCARD_RESULT_CODE_2 = 2;
    public static final int PERSONAL_INFO_ADDRESS_BAIDU_RESULT_CODE_2 = 4;
    public static final int PERSONAL_INFO_RESIDENCE_REQUEST_CODE_2 = 10013;//户籍地请求码
    public static final int PERSONAL_INFO_RESIDENCE_RESULT_CODE_2 = 3;//户籍地的返回码

    /**
     * Result codes 1 to 3 here overlap the personal info and preference codes; they can be told
     * apart only because they return under request code 10012.
     */
    public static final int PERSONAL_MINE_PERSONAL_INFO_ALL_REQUEST_CODE = 10012;
    public static final int PERSONAL_MINE_PERSONAL_INFO_ALL_PERSONAL_INFO_RESULT_CODE = 1;
    public static final int PERSONAL_MINE_PERSONAL_INFO_ALL_RESUME_BASIC_RESULT_CODE = 2;
    public static final int PERSONAL_MINE_PERSONAL_INFO_ALL_RESUME_PREFERENCES_RESULT_CODE = 3;

    public static final int RESUME_BASIC_INFO_REQUEST_CODE = 10001;//基本信息的请求码
    public static final int RESUME_PREFERENCES_REQUEST_CODE = 10002;//求职意向的请求码
    public static final int RESUME_PREFERENCES_POSITION_RESULT_CODE = 1;//求职意向的岗位的返回码
    public static final int RESUME_PREFERENCES_LOCATION_RESULT_CODE = 2;//求职意向的期望地点的返回码


    public static final int RESUME_BASIC_INFO_REQUEST_CODE_2 = 10014;//基本信息的请求码
    public static final int RESUME_PREFERENCES_REQUEST_CODE_2 = 10015;//求职意向的请求码

    public static final int RESUME_EDUCATION_LIST_REQUEST_CODE = 10003;//教育背景列表的请求码
    public static final int RESUME_EDUCATION_ADD_REQUEST_CODE = 10004;//教育背景增加的请求码
    public static final int RESUME_EDUCATION_EDIT_REQUEST_CODE = 10005;//教育背景编辑的请求码
    /**
     * Education, work and trainings result codes form one series from 4 to 12, in add, edit,
     * delete order, so a shared handler can tell all nine apart; a new section placed above 12
     * keeps that true.
     */
    public static final int RESUME_EDUCATION_LIST_ADD_RESULT_CODE = 4;
    public static final int RESUME_EDUCATION_LIST_EDIT_RESULT_CODE = 5;
    public static final int RESUME_EDUCATION_LIST_EDIT_DEL_RESULT_CODE = 6;


    public static final int RESUME_WORK_LIST_REQUEST_CODE = 10006;//工作经历列表的请求码
    public static final int RESUME_WORK_ADD_REQUEST_CODE = 10007;//工作经历增加的请求码
    public static final int RESUME_WORK_EDIT_REQUEST_CODE = 10008;//工作经历编辑的请求码
    public static final int RESUME_WORK_LIST_ADD_RESULT_CODE = 7;
    public static final int RESUME_WORK_LIST_EDIT_RESULT_CODE = 8;
    public static final int RESUME_WORK_LIST_EDIT_DEL_RESULT_CODE = 9;


    public static final int RESUME_TRAININGS_LIST_REQUEST_CODE = 10009;//培训经历列表的请求码
    public static final int RESUME_TRAININGS_ADD_REQUEST_CODE = 10010;//培训经历增加的请求码
    public static final int RESUME_TRAININGS_EDIT_REQUEST_CODE = 10011;//培训经历编辑的请求码
    public static final int RESUME_TRAININGS_LIST_ADD_RESULT_CODE = 10;
    public static final int RESUME_TRAININGS_LIST_EDIT_RESULT_CODE = 11;
    public static final int RESUME_TRAININGS_LIST_EDIT_DEL_RESULT_CODE = 12;


    public static final int JOB_HOME_REQUEST_CODE = 10016;//寻找岗位请求码
    /**
     * Unlike the other result codes, this one is a 10000-range value, one above its request code
     * 10016.
     */
    public static final int JOB_HOME_RESULT_CODE = 10017;//寻找岗位返回码

    public static final int EXPERT_SCORE_RESULT_CODE = 1;//专家打分返回码
    public static final int EXPERT_CHAT_WITH_EXPERT_REQUEST_CODE = 10019;//与专家聊天请求码


    /**
     * The COMMON_ codes use a separate 50000 range, so they cannot clash with the 10000-range page
     * request codes above.
     */
    public static final int COMMON_REGION_PROVINCE_REQUEST_CODE = 50000;
    public static final int COMMON_REGION_CITY_REQUEST_CODE = 50001;
    public static final int COMMON_POSITION_FIRST_REQUEST_CODE = 50002;
    public static final int COMMON_POSITION_SECOND_REQUEST_CODE = 50003;
}
