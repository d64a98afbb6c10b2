/*
 * Shared request constants: a page size and string codes for positions, districts and parameter
 * categories. The codes are strings so their leading zeros survive. All fields are static but not
 * final, so they can be changed at runtime.
 */
package com.oblevia.scggzp.networt;

public class CommonConstants {
    /**
     * Number of items requested per page; the only int here, unlike the string codes below.
     */
    public static int API_PAGE_SIZE = 15;

    /**
     * Position and district roots share the same three-digit code, but they are separate fields so
     * either can change alone.
     */
    public static String Api_Common_Position = "000";
    public static String Api_Common_District = "000";
    public static String Api_Common_District_SC = "023";
    public static String Api_Common_District_SC_NAME = "四川省";

    public static String Api_Common_Param_Education  = "004002"; //学历要求
    public static String Api_Common_Param_Industry  = "004003";// 行业编号
    public static String Api_Common_Param_CompanyNature  = "003001"; //企业性质
    public static String Api_Common_Param_CompanyType  = "003003"; //企业类型
    public static String Api_Common_Param_Benefits  = "003004"; //福利待遇
    public static String Api_Common_Param_WorkExperience = "004010"; // 工作经验
    public static String Api_Common_Param_Salary = "004006"; //工资待遇
    public static String Api_Common_Param_SalaryType = "004005"; //工资类型
    public static String Api_Common_Param_PositionType = "004004"; //职位类型

    public static String Api_Common_Param_RequiredNumber = "003005003"; // 招聘人数
    public static String Api_Common_Param_RequiredAge = "003005004"; //招聘年龄范围
    public static String Api_Common_Param_CurrentStatus = "002001"; //求职状态
    public static String Api_Common_Param_CompanySize = "003002"; //公司规模

    public static String Api_Common_Param_DutyTime = "004007"; //值班时间
    public static String Api_Common_Param_ValidityPeriod = "004009"; //有效期限

    public static String Api_Common_Param_TrainingsType  = "004008";// 职培类型



}
