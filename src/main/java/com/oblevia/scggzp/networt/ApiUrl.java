/*
 * Central table of server addresses: a base host taken from the api.host system property, and
 * endpoint URLs formed by appending fixed paths to it. Every Host-based field is concatenated once
 * while the class initializes, in declaration order, so Host must stay declared first. Reassigning
 * Host afterwards leaves the already-built URLs pointing at the old host. All fields are public,
 * static and not final, so any caller can overwrite them.
 */
package com.oblevia.scggzp.networt;

public class ApiUrl {
    /**
     * Resolved once at class load: if the JVM property api.host is not set, the built-in default
     * address on port 8081 is used, and that value feeds every Host-prefixed field below.
     */
    public static String Host = System.getProperty("api.host", "https://api.jobportal.example:8081");
    /**
     * Standalone base that is not derived from Host, so setting api.host does not move it; it also
     * uses plain http and a different port, 8084.
     */
    public static String Share_Host = "http://api.jobportal.example:8084";
    /**
     * Bare paths with no scheme or host, unlike the endpoint fields below, so they cannot be
     * requested as they stand.
     */
    public static String Share_Job = "/job/detail.do";
    public static String Share_Theme = "/theme/detail.do";


    /**
     * Static pages served from the same Host as the API, so they follow the api.host override too.
     */
    public static String Html_AboutUs = Host + "/about.html";
    public static String Html_Privacy = Host + "/xy.html";


    /**
     * Data-URI scheme and media type for PNG content encoded in Base64; it is a plain string, not
     * an address, despite sitting among them.
     */
    public static String Common_UploadImage_Prefix = "data:image/png;base64";
    /**
     * Ad class codes are kept as strings so their leading zeros are preserved.
     */
    public static String Ad_ClassId_Home = "004007002";
    public static String Ad_ClassId_Expert_Home = "004007006";

    /**
     * Each endpoint from here on is Host followed by a path under /api, fixed at class
     * initialization.
     */
    public static String Ad_GetList = Host + "/api/ad/getList";
    public static String Common_GetAppVersion = Host + "/api/common/getAppVersion";
    public static String Common_Menu_List = Host + "/api/common/getMenuList"; //获取菜单列表
    public static String Common_AuthCode = Host + "/api/common/authCode"; //获取验证码
    public static String Common_UploadImage = Host + "/api/common/uploadImage"; //图片上传
    public static String Common_GetDistrictList = Host + "/api/common/getDistrictList"; //获取行政区域列表信息
    public static String Common_SearchDistrict = Host + "/api/common/searchDistrict"; //查询行政区域
    public static String Common_GetParamList = Host + "/api/common/getParamList"; //获取系统自定义参数清单信息
    public static String Common_SearchParam = Host + "/api/common/searchParam"; //查询系统自定义参数
    public static String Common_GetParamNoByName = Host + "/api/common/getParamNoByName"; //根据名称返回自定义参数编号
    public static String Common_GetPositionList = Host + "/api/common/getPositionList"; //获取岗位列表信息
    public static String Common_SearchPosition = Host + "/api/common/searchPosition"; //查询岗位信息
    public static String Common_SearchSchool = Host + "/api/common/searchSchool"; //查询学校信息
    public static String Common_SearchMajor = Host + "/api/common/searchMajor"; //查询专业信息
    public static String Common_GetMsgAmount = Host + "/api/common/getMsgAmount"; //获取消息数量

    // 人员用户登陆api
    public static String User_Register = Host + "/api/user/registry"; //账号注册
    public static String User_Login = Host + "/api/user/login"; //账号登录
    public static String User_AutoLogin = Host + "/api/user/autoLogin"; //自动登录
    public static String User_ResetPassword = Host + "/api/user/resetPassword"; //重置密码
    public static String User_UpdatePassword = Host + "/api/user/updatePassword"; //更新密码
    public static String User_UpdateUserType = Host + "/api/user/updateUserType"; //切换用户类型

    // 人员用户基础api
    public static String Personal_Common = Host + "/api/personal/common"; //获取首页人员用户公共数据

    public static String Personal_GetPersonalInfo = Host + "/api/personal/getPersonalInfo"; //获取人员用户个人信息
    public static String Personal_UpdatePersonalInfo = Host + "/api/personal/updatePersonalInfo"; //更新人员用户个人信息
    public static String Personal_GetInfoCompleteRate = Host + "/api/personal/getInfoCompleteRate"; //获取个人信息完成度
    public static String Personal_AddJobFavorite = Host + "/api/personal/addJobFavorite"; //收藏（取消）职位
    
    public static String Personal_GetPrivacy = Host + "/api/personal/getPrivacy"; //获取人员用户隐私权限
    public static String Personal_SetPrivacy = Host + "/api/personal/setPrivacy"; //设置人员用户隐私权限
    public static String Personal_GetResumeLookCompanyList = Host + "/api/personal/getResumeLookCompanyList"; //获取查看简历企业列表

    // 人员用户-工作信息
    public static String Job_GetJobList =  Host +  "/api/job/getJobList"; //获取职位列表
    /**
     * Although grouped with the job calls, this path and the next one live under /api/personal
     * rather than /api/job.
     */
    public static String Job_GetJobFavoriteList = Host + "/api/personal/getJobFavoriteList"; //获取人员用户收藏职位列表
    public static String Job_GetApplyJobList = Host + "/api/personal/getApplyJobList"; //获取人员用户申请职位列表
    public static String Job_GetJobInfo = Host + "/api/job/getJobInfo"; //获取职位信息
    public static String Job_ApplyJob = Host + "/api/job/applyJob"; //申请职位
    /**
     * Also under /api/personal, and unlike its neighbours it carries no description.
     */
    public static String Job_AddJobLook = Host + "/api/personal/addJobLook";

    // 人员用户-新闻资讯
    public static String News_GetList = Host + "/api/news/getList"; //获取新闻列表
    public static String News_GetDetail = Host + "/api/news/getDetail"; //获取新闻详情

    // 人员用户-聊天进程
    public static String Chat_GetUserList = Host + "/api/chat/getUserList"; //获取聊天会话用户信息
    public static String Chat_GetOldList = Host + "/api/chat/getOldList"; //获取已有聊天消息记录
    public static String Chat_GetNewList = Host + "/api/chat/getNewList"; //获取新的聊天消息记录
    public static String Chat_Add = Host + "/api/chat/add"; //增加聊天记录

    //人员用户-企业
    public static String Company_GetResumeDetail = Host + "/api/company/getResumeDetail"; //查看人员简历
    public static String Company_GetCompanyInfo = Host + "/api/company/getCompanyInfo"; //获取企业信息

    // 人员用户-专家
    public static String Expert_GetExpertList = Host + "/api/expert/getExpertList"; //获取专家列表
    public static String Expert_GetExpertDetail = Host + "/api/expert/getExpertDetail"; //获取专家信息
    public static String Expert_Zypx_GetList = Host + "/api/training/getList"; //获取职业培训列表
    public static String Expert_Zypx_GetDetail = Host + "/api/training/getDetail"; //获取职业培训详情

    // 人员用户-预约
    public static String Expert_Appoint_GetHaveExpertOnDutyDate = Host + "/api/expert/getHaveExpertOnDutyDate"; //查询有专家值班的日期列表
    public static String Expert_Appoint_GetExpertOnDuty = Host + "/api/expert/getExpertOnDuty"; //查询值班专家信息
    public static String Expert_Appoint_GetAppointList = Host + "/api/expert/getAppointList"; //获取预约列表
    public static String Expert_Appoint_Appoint = Host + "/api/expert/appoint"; //添加预约
    public static String Expert_Appoint_CancelAppoint = Host + "/api/expert/cancelAppoint"; //取消预约

    // 人员用户-咨询
    public static String Expert_GetAmount = Host + "/api/expert/expert-index";
    public static String Expert_Consult_GetConsultList = Host + "/api/expert/getConsultList"; //获取咨询列表
    public static String Expert_Consult_Score = Host + "/api/expert/score"; //专家评分

    // 人员用户-专家聊天
    public static String Expert_Chat_GetOldList = Host + "/api/expert/getOldList"; //获取已有对话内容
    public static String Expert_Chat_GetNewList = Host + "/api/expert/getNewList"; //获取新的对话内容
    public static String Expert_Chat_Add = Host + "/api/expert/add"; //增加专家聊天记录
    public static String Expert_Chat_EndConsult = Host + "/api/expert/endConsult"; //结束专家对话
}
