// Stand-in for the job-portal server (not reachable from here): the endpoints of StubServer, path → handler.
// Keys follow the app's models/beans (their @SerializedName or the bean property of the getters the app calls).
package com.oblevia.scggzp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.oblevia.scggzp.server.StubServer.Fail;
import com.oblevia.scggzp.server.StubServer.Handler;
import com.oblevia.scggzp.server.StubServer.Req;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static com.oblevia.scggzp.server.Store.i;
import static com.oblevia.scggzp.server.Store.s;

final class Routes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Routes() {
    }

    static void register(Map<String, Handler> m) {
        common(m);
        user(m);
        personal(m);
        jobs(m);
        company(m);
        chat(m);
        jobFair(m);
        topics(m);
        expert(m);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(Req r, String msg) {
        r.msg = msg;
        return new JsonObject();
    }

    private static JsonObject one(String key, Number value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject data(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        JsonObject o = new JsonObject();
        o.add("data", a);
        return o;
    }

    /** The newest rows first. */
    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    private static JsonObject need(JsonObject row, String what) {
        if (row == null) {
            throw new Fail(405, what + "不存在");
        }
        return row;
    }

    private static void checkSms(Store st, String phone, int type, String code) {
        JsonObject sms = st.smsCodes.get(phone);
        if (sms == null || i(sms, "type") != type || i(sms, "used") == 1 || !s(sms, "code").equals(code.trim())
                || System.currentTimeMillis() - sms.get("time").getAsLong() > 10 * 60 * 1000L) {
            throw new Fail(403, "验证码错误或已失效");
        }
        sms.addProperty("used", 1);
    }

    private static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) {
            throw new Fail(400, "密码长度应为6-20位");
        }
    }

    private static JsonObject login(Store st, JsonObject u) {
        String token = st.newToken(u);
        JsonObject info = st.userInfo(u, token);
        if (s(u, "lastLoginTime").isEmpty()) {
            info.addProperty("lastLoginTime", Store.now());
        }
        u.addProperty("lastLoginTime", Store.now());
        return info;
    }

    private static JsonObject company(Req r) {
        JsonObject u = r.user();
        JsonObject c = r.st.companies.get(i(u, "id"));
        if (i(u, "userType") != 2 || c == null) {
            throw new Fail(406, "请先完善企业信息");
        }
        return c;
    }

    /** Copies the given keys from the request body into a row (only the keys the request has). */
    private static void copy(Req r, JsonObject row, String... keys) {
        for (String k : keys) {
            if (r.has(k)) {
                row.addProperty(k, r.s(k));
            }
        }
    }

    // ---------------------------------------------------------------- /api/common, /api/ad, /api/news, /api/training

    private static void common(Map<String, Handler> m) {
        m.put("/api/common/authCode", r -> {
            String phone = r.s("telephone");
            int type = r.i("authCodeType");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(400, "手机号码格式不正确");
            }
            JsonObject u = r.st.userByPhone(phone);
            if (type == 1 && u != null) {
                throw new Fail(401, "该手机号已注册");
            }
            if ((type == 2 || type == 3) && u == null) {
                throw new Fail(402, "该手机号未注册");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sms.addProperty("type", type);
            sms.addProperty("time", System.currentTimeMillis());
            r.st.smsCodes.put(phone, sms);
            StubServer.sms(phone, s(sms, "code"));
            return ok(r, "验证码已发送");
        });
        m.put("/api/common/uploadImage", r -> {
            r.user();
            String data = r.s("imageData");
            byte[] png;
            try {
                png = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
            } catch (IllegalArgumentException e) {
                throw new Fail(400, "图片数据有误");
            }
            if (png.length == 0) {
                throw new Fail(400, "图片数据有误");
            }
            JsonObject o = new JsonObject();
            o.addProperty("imageUrl", StubServer.storeImage(r.st, png));
            return o;
        });
        m.put("/api/common/getParamList", r -> data(r.st.mParams.getOrDefault(r.s("moduleno"), new ArrayList<>())));
        m.put("/api/common/getDistrictList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : r.st.mDistricts.getOrDefault(r.s("moduleno"), new ArrayList<>())) {
                JsonObject o = d.deepCopy();
                o.addProperty("flag", false);
                list.add(o);
            }
            return data(list);
        });
        m.put("/api/common/getPositionList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : r.st.mPositions.getOrDefault(r.s("moduleno"), new ArrayList<>())) {
                JsonObject o = p.deepCopy();
                o.addProperty("moduleNo", s(p, "moduleno"));
                o.addProperty("haveChild", i(p, "havechild"));
                list.add(o);
            }
            return data(list);
        });
        m.put("/api/common/searchSchool", r -> names(r, r.st.mSchools));
        m.put("/api/common/searchMajor", r -> names(r, r.st.mMajors));
        m.put("/api/common/searchPosition", r -> {
            List<String> leaves = new ArrayList<>();
            for (Map.Entry<String, String> e : r.st.mPositionNames.entrySet()) {
                if (e.getKey().length() == 9) {
                    leaves.add(e.getValue());
                }
            }
            Collections.sort(leaves);
            return names(r, leaves);
        });
        m.put("/api/common/getMenuList", r -> {
            List<JsonObject> list = new ArrayList<>();
            if (r.st.mMenus.has(r.s("classId"))) {
                r.st.mMenus.getAsJsonArray(r.s("classId")).forEach(e -> list.add(e.getAsJsonObject()));
            }
            return data(list);
        });
        m.put("/api/common/getAppVersion", r -> r.st.mAppVersion.deepCopy());
        m.put("/api/common/getMsgAmount", r -> r.st.msgAmount(r.uid()));
        m.put("/api/common/getBannerList", r -> ads(r, "", r.i("type")));
        m.put("/api/ad/getList", r -> ads(r, r.s("classId"), r.i("userType")));

        m.put("/api/news/getList", r -> {
            String classId = r.s("classId");
            String keywords = r.s("keywords");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : r.st.news.rows.values()) {
                if (s(n, "classId").startsWith(classId)
                        && (Store.contains(s(n, "title"), keywords) || Store.contains(s(n, "content"), keywords))) {
                    list.add(r.st.newsView(n, r.viewerId()));
                }
            }
            list.sort(Comparator.comparing((JsonObject n) -> s(n, "createTime")).reversed());
            return r.page(list);
        });
        m.put("/api/news/getDetail", r -> {
            JsonObject n = need(r.st.news.get(r.i("id")), "资讯");
            n.addProperty("clickTimes", i(n, "clickTimes") + 1);
            if (r.viewerId() > 0) {
                r.st.newsLooks.add(r.viewerId() + ":" + i(n, "id"));
            }
            return r.st.newsView(n, r.viewerId());
        });

        m.put("/api/training/getList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : r.st.courses.rows.values()) {
                if (s(c, "classId").startsWith(r.s("classId")) && Store.contains(s(c, "title"), r.s("keywords"))) {
                    JsonObject o = c.deepCopy();
                    o.remove("content");
                    list.add(o);
                }
            }
            return r.page(list);
        });
        m.put("/api/training/getDetail", r -> need(r.st.courses.get(r.i("id")), "培训").deepCopy());
    }

    private static JsonObject names(Req r, List<String> names) {
        List<JsonObject> list = new ArrayList<>();
        for (int k = 0; k < names.size(); k++) {
            if (Store.contains(names.get(k), r.s("name"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", k + 1);
                o.addProperty("name", names.get(k));
                list.add(o);
            }
        }
        return data(list);
    }

    private static JsonObject ads(Req r, String classId, int userType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : r.st.ads.rows.values()) {
            if ((classId.isEmpty() || s(a, "classId").equals(classId))
                    && (i(a, "userType") == 0 || userType == 0 || i(a, "userType") == userType)) {
                list.add(a.deepCopy());
            }
        }
        return r.page(list);
    }

    // ---------------------------------------------------------------- /api/user

    private static void user(Map<String, Handler> m) {
        m.put("/api/user/registry", r -> {
            String phone = r.s("telephone");
            int type = r.i("userType");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(400, "手机号码格式不正确");
            }
            if (r.st.userByPhone(phone) != null) {
                throw new Fail(401, "该手机号已注册");
            }
            if (type != 1 && type != 2) {
                throw new Fail(400, "请选择身份");
            }
            checkPassword(r.s("password"));
            checkSms(r.st, phone, 1, r.s("authCode"));
            JsonObject u = new JsonObject();
            u.addProperty("mobile", phone);
            u.addProperty("password", Store.hash(r.s("password")));
            u.addProperty("userType", type);
            u.addProperty("lastLoginTime", "");
            r.st.users.add(u);
            r.msg = "注册成功";
            return one("userId", i(u, "id"));
        });
        m.put("/api/user/login", r -> {
            JsonObject u = r.st.userByPhone(r.s("telephone"));
            if (u == null) {
                throw new Fail(402, "该手机号未注册");
            }
            if (r.has("password") && !r.s("password").isEmpty()) {
                if (!Store.hash(r.s("password")).equals(s(u, "password"))) {
                    throw new Fail(404, "密码错误");
                }
            } else {
                checkSms(r.st, r.s("telephone"), 2, r.s("authCode"));
            }
            r.msg = "登录成功";
            return login(r.st, u);
        });
        m.put("/api/user/autoLogin", r -> {
            JsonObject u = r.user();
            JsonObject info = r.st.userInfo(u, r.token());
            u.addProperty("lastLoginTime", Store.now());
            return info;
        });
        m.put("/api/user/resetPassword", r -> {
            JsonObject u = r.st.userByPhone(r.s("telephone"));
            if (u == null) {
                throw new Fail(402, "该手机号未注册");
            }
            checkPassword(r.s("password"));
            checkSms(r.st, r.s("telephone"), 3, r.s("authCode"));
            u.addProperty("password", Store.hash(r.s("password")));
            return ok(r, "密码重置成功");
        });
        m.put("/api/user/updatePassword", r -> {
            JsonObject u = r.user();
            if (!Store.hash(r.s("oldPassword")).equals(s(u, "password"))) {
                throw new Fail(404, "原密码错误");
            }
            checkPassword(r.s("newPassword"));
            u.addProperty("password", Store.hash(r.s("newPassword")));
            return ok(r, "密码修改成功");
        });
        m.put("/api/user/updateUserType", r -> {
            JsonObject u = r.user();
            int type = r.i("userType");
            if ((type != 1 && type != 2) || i(u, "userType") == 4) {
                throw new Fail(406, "不能切换到该身份");
            }
            u.addProperty("userType", type);
            return ok(r, "身份切换成功");
        });
        m.put("/api/user/updateJPushId", r -> {
            r.user().addProperty("jPushId", r.s("jPushId"));
            return new JsonObject();
        });
    }

    // ---------------------------------------------------------------- /api/personal

    private static void personal(Map<String, Handler> m) {
        m.put("/api/personal/getPrivacy", r -> {
            int uid = r.has("userId") && r.i("userId") > 0 ? r.i("userId") : r.uid();
            r.user();
            return r.st.privacyOf(uid).deepCopy();
        });
        m.put("/api/personal/setPrivacy", r -> {
            JsonObject p = r.st.privacyOf(r.uid());
            for (String k : new String[]{"openness", "mobileShow", "resumeNameShow", "emailShow"}) {
                if (r.has(k)) {
                    p.addProperty(k, r.i(k));
                }
            }
            return ok(r, "设置成功");
        });
        m.put("/api/personal/getPersonalInfo", r -> r.st.personalView(r.uid()));
        m.put("/api/personal/updatePersonalInfo", r -> {
            int uid = r.uid();
            JsonObject p = r.st.personals.get(uid);
            if (p == null) {
                p = r.st.personals.put(uid, new JsonObject());
            }
            copy(r, p, "name", "gender", "education", "workExperience", "residence_Province", "residence_City",
                    "residence_District", "address", "longitude", "latitude", "idCard", "idCardAttachment", "photo");
            touch(r.st, uid);
            return ok(r, "保存成功");
        });
        m.put("/api/personal/getInfoCompleteRate", r -> one("completeRate", r.st.completeRate(r.uid())));
        m.put("/api/personal/common", Routes::personalCommon);
        m.put("/api/personal/addJobFavorite", r -> {
            int uid = r.uid();
            JsonObject job = need(r.st.jobs.get(r.i("jobId")), "职位");
            JsonObject fav = r.st.jobFavorites.first(f -> i(f, "userId") == uid && i(f, "jobId") == i(job, "id"));
            if (fav != null) {
                r.st.jobFavorites.rows.remove(i(fav, "id"));
                return ok(r, "已取消收藏");
            }
            JsonObject f = new JsonObject();
            f.addProperty("userId", uid);
            f.addProperty("jobId", i(job, "id"));
            f.addProperty("createTime", Store.now());
            r.st.jobFavorites.add(f);
            return ok(r, "收藏成功");
        });
        m.put("/api/personal/getJobFavoriteList", r -> jobRecords(r, r.st.jobFavorites));
        m.put("/api/personal/getApplyJobList", r -> jobRecords(r, r.st.jobApplies));
        m.put("/api/personal/addJobLook", r -> {
            int uid = r.uid();
            JsonObject job = need(r.st.jobs.get(r.i("jobId")), "职位");
            JsonObject look = r.st.jobLooks.first(l -> i(l, "userId") == uid && i(l, "jobId") == i(job, "id"));
            if (look == null) {
                look = r.st.jobLooks.add(new JsonObject());
                look.addProperty("userId", uid);
                look.addProperty("jobId", i(job, "id"));
                look.addProperty("companyId", i(job, "companyId"));
            }
            look.addProperty("seen", 0);
            look.addProperty("createTime", Store.now());
            return new JsonObject();
        });
        m.put("/api/personal/getResumeLookCompanyList", r -> {
            int uid = r.uid();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject l : newest(r.st.resumeLooks.where(x -> i(x, "personalId") == uid))) {
                l.addProperty("seen", 1);
                list.add(r.st.companyUserView(i(l, "companyId")));
            }
            return r.page(list);
        });
    }

    /** Marks a seeker's résumé as changed now, for the companies' "newest" order. */
    private static void touch(Store st, int uid) {
        JsonObject p = st.personals.get(uid);
        if (p != null) {
            p.addProperty("updated", System.nanoTime());
        }
    }

    /** Favourite or applied jobs: each row is the job, with id = the record and jobId = the job. */
    private static JsonObject jobRecords(Req r, Store.Table records) {
        int uid = r.uid();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rec : newest(records.where(x -> i(x, "userId") == uid))) {
            JsonObject job = r.st.jobs.get(i(rec, "jobId"));
            if (job != null) {
                JsonObject o = r.st.jobPublicView(job);
                o.addProperty("id", i(rec, "id"));
                o.addProperty("createTime", s(rec, "createTime"));
                list.add(o);
            }
        }
        return r.page(list);
    }

    /** /api/personal/common: header methods (detail, list, add, update, delete, all_detail) × dataType. */
    private static JsonObject personalCommon(Req r) {
        Store st = r.st;
        int uid = r.uid();
        String method = r.route("methods");
        String type = r.route("dataType");
        if ("all_detail".equals(method)) {
            int who = r.i("userId") > 0 ? r.i("userId") : uid;
            return st.allDetail(who);
        }
        if ("resume".equals(type)) {
            JsonObject res = st.resumeOf(uid);
            if ("detail".equals(method)) {
                // Before the first save: the owner with id 0, for the form that creates the résumé.
                JsonObject o = st.resumeView(res);
                o.addProperty("userId", uid);
                return o;
            }
            if ("add".equals(method) || "update".equals(method)) {
                if (res == null) {
                    res = st.resumes.add(new JsonObject());
                    res.addProperty("userId", uid);
                }
                copy(r, res, "title", "selfReview", "attachment");
                touch(st, uid);
                r.msg = "保存成功";
                return one("id", i(res, "id"));
            }
        } else if ("preferences".equals(type)) {
            JsonObject p = st.preferencesOf(uid);
            if ("detail".equals(method)) {
                return st.preferencesView(p);
            }
            if ("add".equals(method) || "update".equals(method)) {
                JsonObject res = st.resumeOf(uid);
                if (res == null) {
                    res = st.resumes.add(new JsonObject());
                    res.addProperty("userId", uid);
                }
                if (p == null) {
                    p = st.preferences.add(new JsonObject());
                    p.addProperty("userId", uid);
                }
                p.addProperty("resumeId", i(res, "id"));
                copy(r, p, "industry", "position", "salaryType", "salary", "location", "positionType",
                        "currentStatus", "dutyTime", "remark");
                touch(st, uid);
                r.msg = "保存成功";
                return one("id", i(p, "id"));
            }
        } else {
            Store.Table t;
            String[] keys;
            if ("education".equals(type)) {
                t = st.educations;
                keys = new String[]{"school", "major", "degree", "startTime", "endTime", "remark"};
            } else if ("work".equals(type)) {
                t = st.works;
                keys = new String[]{"company", "position", "positionType", "startTime", "endTime", "leavingReason",
                        "desc", "achievements"};
            } else if ("trainings".equals(type)) {
                t = st.resumeTrainings;
                keys = new String[]{"course", "institution", "location", "startTime", "endTime", "content"};
            } else {
                throw new Fail(400, "不支持的数据类型");
            }
            if ("list".equals(method)) {
                List<JsonObject> list = new ArrayList<>();
                st.entries(t, uid).forEach(e -> list.add(e.getAsJsonObject()));
                return data(list);
            }
            if ("add".equals(method)) {
                JsonObject res = st.resumeOf(uid);
                JsonObject e = t.add(new JsonObject());
                e.addProperty("userId", uid);
                e.addProperty("resumeId", res == null ? 0 : i(res, "id"));
                for (String k : keys) {
                    e.addProperty(k, r.s(k));
                }
                touch(st, uid);
                r.msg = "添加成功";
                return one("id", i(e, "id"));
            }
            JsonObject e = t.get(r.i("id"));
            if (e == null || i(e, "userId") != uid) {
                throw new Fail(405, "记录不存在");
            }
            if ("detail".equals(method)) {
                return st.entryView(e);
            }
            if ("update".equals(method)) {
                copy(r, e, keys);
                touch(st, uid);
                return ok(r, "保存成功");
            }
            if ("delete".equals(method)) {
                t.rows.remove(i(e, "id"));
                touch(st, uid);
                return ok(r, "删除成功");
            }
        }
        throw new Fail(400, "不支持的操作");
    }

    // ---------------------------------------------------------------- /api/job

    private static void jobs(Map<String, Handler> m) {
        m.put("/api/job/getJobList", Routes::jobList);
        m.put("/api/job/getJobInfo", r -> r.st.jobPublicView(need(r.st.jobs.get(r.i("id")), "职位")));
        m.put("/api/job/applyJob", r -> {
            int uid = r.uid();
            JsonObject job = need(r.st.jobs.get(r.i("jobId")), "职位");
            JsonObject res = r.st.resumeOf(uid);
            if (res == null) {
                throw new Fail(406, "请先完善简历");
            }
            if (r.st.jobApplies.first(a -> i(a, "userId") == uid && i(a, "jobId") == i(job, "id")) != null) {
                throw new Fail(407, "您已申请过该职位");
            }
            JsonObject a = new JsonObject();
            a.addProperty("userId", uid);
            a.addProperty("jobId", i(job, "id"));
            a.addProperty("companyId", i(job, "companyId"));
            a.addProperty("resumeId", i(res, "id"));
            a.addProperty("createTime", Store.now());
            r.st.jobApplies.add(a);
            return ok(r, "申请成功");
        });
    }

    /**
     * Jobs for job seekers (and a company's public page): filtered by companyId, keywords, positionId,
     * positionType, salaryType, salary, education, experience, age, marriage, city, industry, and by
     * distance from the seeker's address for searchType 3; newest first (nearest first for 3).
     */
    private static JsonObject jobList(Req r) {
        Store st = r.st;
        JsonObject me = st.personals.get(r.viewerId());
        double myLat = Store.d(me, "latitude");
        double myLng = Store.d(me, "longitude");
        int searchType = r.i("searchType");
        double distance = r.has("distance") ? Store.d(r.body, "distance") : (searchType == 3 ? 10 : Double.NaN);
        boolean near = searchType == 3 && !Double.isNaN(myLat) && !Double.isNaN(myLng);
        String position = r.s("positionId");
        if (r.i("isRecommend") == 1 && position.length() > 6) {
            position = position.substring(0, 6);
        }
        String keywords = r.s("keywords");
        String today = Store.day(0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject j : newest(new ArrayList<>(st.jobs.rows.values()))) {
            JsonObject c = st.companies.get(i(j, "companyId"));
            boolean match = (r.i("companyId") <= 0 || i(j, "companyId") == r.i("companyId"))
                    && (s(j, "endTime").isEmpty() || s(j, "endTime").compareTo(today) >= 0)
                    && (Store.contains(s(j, "title"), keywords) || Store.contains(s(c, "name"), keywords)
                    || Store.contains(s(j, "desc"), keywords))
                    && st.codeMatches(s(j, "positionId"), position)
                    && st.codeMatches(s(c, "industry"), r.s("industry"))
                    && st.codeMatches(s(j, "city"), r.s("city"))
                    && (r.s("marriage").isEmpty() || "不限".equals(r.s("marriage")) || "不限".equals(s(j, "marriage"))
                    || r.s("marriage").equals(s(j, "marriage")));
            for (String k : new String[]{"positionType", "salaryType", "salary", "education", "experience", "age"}) {
                match = match && st.codeMatches(s(j, k), r.s(k));
            }
            if (!match) {
                continue;
            }
            JsonObject o = st.jobPublicView(j);
            if (near) {
                double km = Store.distanceKm(myLat, myLng, Store.d(j, "latitude"), Store.d(j, "longitude"));
                if (Double.isNaN(km) || km > distance) {
                    continue;
                }
                o.addProperty("distance", Math.round(km * 10) / 10.0);
            }
            list.add(o);
        }
        if (near) {
            list.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        }
        return r.page(list);
    }

    // ---------------------------------------------------------------- /api/company

    private static final String[] JOB_KEYS = {"education", "title", "benefits", "isNegotiable", "city", "positionType",
            "salary", "endTime", "contactNumber", "department", "email", "contactsPosition", "positionId", "marriage",
            "salaryType", "arriveTime", "age", "experience", "desc", "people", "address", "contacts", "longitude",
            "latitude"};

    private static void company(Map<String, Handler> m) {
        m.put("/api/company/updateCompanyInfo", r -> {
            JsonObject u = r.user();
            int uid = i(u, "id");
            if (i(u, "userType") != 2) {
                throw new Fail(406, "仅企业用户可以编辑企业信息");
            }
            if (r.s("name").isEmpty() && r.st.companies.get(uid) == null) {
                throw new Fail(400, "请填写企业名称");
            }
            JsonObject c = r.st.companies.get(uid);
            if (c == null) {
                c = r.st.companies.put(uid, new JsonObject());
                c.addProperty("status", 1);
                c.addProperty("groupId", 1);
            }
            copy(r, c, Store.COMPANY_KEYS);
            return ok(r, "保存成功");
        });
        m.put("/api/company/getCompanyInfo", r -> {
            int id = r.i("companyId") > 0 ? r.i("companyId") : r.viewerId();
            return r.st.companyView(r.st.companies.get(id));
        });
        m.put("/api/company/addResumeFavorite", r -> {
            JsonObject c = company(r);
            int personalId = r.i("personalId");
            need(r.st.personals.get(personalId), "简历");
            if (r.st.resumeFavorites.first(f -> i(f, "companyId") == i(c, "id") && i(f, "personalId") == personalId) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("companyId", i(c, "id"));
                f.addProperty("personalId", personalId);
                f.addProperty("resumeId", r.i("resumeId"));
                r.st.resumeFavorites.add(f);
            }
            return ok(r, "收藏成功");
        });
        m.put("/api/company/addResumeLook", r -> {
            JsonObject c = company(r);
            int personalId = r.i("personalId");
            need(r.st.personals.get(personalId), "简历");
            JsonObject look = r.st.resumeLooks.first(l -> i(l, "companyId") == i(c, "id") && i(l, "personalId") == personalId);
            if (look != null) {
                r.st.resumeLooks.rows.remove(i(look, "id"));
            }
            look = new JsonObject();
            look.addProperty("companyId", i(c, "id"));
            look.addProperty("personalId", personalId);
            look.addProperty("resumeId", r.i("resumeId"));
            look.addProperty("seen", 0);
            r.st.resumeLooks.add(look);
            return new JsonObject();
        });
        m.put("/api/company/getResumeList", Routes::resumeList);
        m.put("/api/company/getResumeListByJobId", r -> {
            int cid = r.uid();
            JsonObject job = need(r.st.jobs.get(r.i("jobId")), "职位");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : newest(r.st.jobApplies.where(x -> i(x, "jobId") == i(job, "id") && i(x, "companyId") == cid))) {
                list.add(r.st.resumeListView(i(a, "userId"), cid, s(job, "title")));
            }
            return r.page(list);
        });
        m.put("/api/company/getJobLookPersonalList", r -> {
            int cid = r.uid();
            List<JsonObject> list = new ArrayList<>();
            Set<Integer> done = new HashSet<>();
            for (JsonObject l : newest(r.st.jobLooks.where(x -> i(x, "companyId") == cid))) {
                l.addProperty("seen", 1);
                if (done.add(i(l, "userId"))) {
                    list.add(r.st.resumeListView(i(l, "userId"), cid, s(r.st.jobs.get(i(l, "jobId")), "title")));
                }
            }
            return r.page(list);
        });
        m.put("/api/company/getResumeFavoriteList", r -> {
            int cid = r.uid();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : newest(r.st.resumeFavorites.where(x -> i(x, "companyId") == cid))) {
                list.add(r.st.resumeListView(i(f, "personalId"), cid, ""));
            }
            return r.page(list);
        });
        m.put("/api/company/getResumeDetail", r -> {
            r.user();
            int who = r.i("userId");
            need(r.st.users.get(who), "用户");
            JsonObject o = r.st.allDetail(who);
            // Others read the label of the work experience under workExperience, as in the résumé lists.
            JsonObject p = o.getAsJsonObject("personal");
            p.addProperty("workExperience", s(p, "workExperienceName"));
            return o;
        });
        m.put("/api/company/getJobList", r -> {
            int cid = r.uid();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject j : newest(r.st.jobs.where(x -> i(x, "companyId") == cid))) {
                list.add(r.st.jobCompanyView(j));
            }
            return r.page(list);
        });
        m.put("/api/company/addJob", r -> {
            JsonObject c = company(r);
            if (r.s("title").isEmpty()) {
                throw new Fail(400, "请选择职位名称");
            }
            JsonObject j = new JsonObject();
            for (String k : JOB_KEYS) {
                j.addProperty(k, r.s(k));
            }
            j.addProperty("companyId", i(c, "id"));
            j.addProperty("createTime", Store.now());
            r.st.jobs.add(j);
            r.msg = "发布成功";
            return one("id", i(j, "id"));
        });
        m.put("/api/company/updateJob", r -> {
            JsonObject j = ownJob(r, r.i("id"));
            copy(r, j, JOB_KEYS);
            return ok(r, "编辑成功");
        });
        m.put("/api/company/getJobDetail", r -> r.st.jobCompanyView(need(r.st.jobs.get(r.i("id")), "职位")));
        m.put("/api/company/deleteJob", r -> {
            JsonObject j = ownJob(r, r.i("id"));
            r.st.jobs.rows.remove(i(j, "id"));
            return ok(r, "删除成功");
        });
    }

    private static JsonObject ownJob(Req r, int id) {
        int uid = r.uid();
        JsonObject j = need(r.st.jobs.get(id), "职位");
        if (i(j, "companyId") != uid) {
            throw new Fail(406, "只能操作本企业的职位");
        }
        return j;
    }

    /**
     * Résumés for companies: job seekers with a résumé that is open (privacy openness 1), filtered
     * by keywords, industry, gender, education, workExperience, positionType, position (csv),
     * salary and city; searchType 2 keeps the recommended ones. The last changed come first.
     */
    private static JsonObject resumeList(Req r) {
        Store st = r.st;
        int cid = r.uid();
        String keywords = r.s("keywords");
        List<String> positions = new ArrayList<>();
        for (String p : r.s("position").split(",")) {
            if (!p.trim().isEmpty()) {
                positions.add(p.trim());
            }
        }
        List<JsonObject> seekers = st.personals.where(p -> st.resumeOf(i(p, "id")) != null
                && i(st.privacyOf(i(p, "id")), "openness") != 3 && i(p, "id") != cid);
        seekers.sort(Comparator.comparingLong((JsonObject p) -> p.has("updated") ? p.get("updated").getAsLong() : 0).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : seekers) {
            int uid = i(p, "id");
            JsonObject pref = st.preferencesOf(uid);
            JsonObject res = st.resumeOf(uid);
            boolean match = (Store.contains(s(p, "name"), keywords) || Store.contains(s(res, "title"), keywords)
                    || Store.contains(st.positionName(s(pref, "position")), keywords) || Store.contains(s(res, "selfReview"), keywords))
                    && (r.s("gender").isEmpty() || r.s("gender").equals(s(p, "gender")))
                    && st.codeMatches(s(pref, "industry"), r.s("industry"))
                    && st.codeMatches(s(p, "education"), r.s("education"))
                    && st.codeMatches(s(p, "workExperience"), r.s("workExperience"))
                    && st.codeMatches(s(pref, "positionType"), r.s("positionType"))
                    && st.codeMatches(s(pref, "salary"), r.s("salary"))
                    && st.codeMatches(s(pref, "location"), r.s("city"))
                    && (positions.isEmpty() || positions.stream().anyMatch(x -> st.codeMatches(s(pref, "position"), x)))
                    && (r.i("searchType") != 2 || st.isRecommended(uid, cid));
            if (match) {
                list.add(st.resumeListView(uid, cid, ""));
            }
        }
        return r.page(list);
    }

    // ---------------------------------------------------------------- /api/chat (job seekers ↔ companies)

    private static void chat(Map<String, Handler> m) {
        m.put("/api/chat/getUserList", r -> {
            JsonObject u = r.user();
            int uid = i(u, "id");
            List<JsonObject> list = new ArrayList<>();
            for (int other : r.st.chatPartners(uid)) {
                list.add(i(u, "userType") == 2 ? r.st.resumeListView(other, uid, "") : r.st.companyUserView(other));
            }
            return r.page(list);
        });
        m.put("/api/chat/add", r -> {
            int uid = r.uid();
            int to = r.i("toUserId");
            need(r.st.users.get(to), "用户");
            if (r.s("content").isEmpty()) {
                throw new Fail(400, "消息内容不能为空");
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("fromUserId", uid);
            msg.addProperty("toUserId", to);
            msg.addProperty("content", r.s("content"));
            msg.addProperty("createTime", Store.now());
            msg.addProperty("read", 0);
            r.st.chats.add(msg);
            return one("id", i(msg, "id"));
        });
        m.put("/api/chat/getOldList", r -> messages(r, r.st.chats, false, c -> true));
        m.put("/api/chat/getNewList", r -> messages(r, r.st.chats, true, c -> true));
    }

    /**
     * The messages between the user and toUserId, newest first: older than lastId (or the latest
     * when lastId is 0), or newer than lastId for the "new" list. Those read by the addressee are marked read.
     */
    private static JsonObject messages(Req r, Store.Table table, boolean newer, Predicate<JsonObject> filter) {
        int uid = r.uid();
        int other = r.i("toUserId");
        int lastId = r.i("lastId");
        int size = r.i("size") > 0 ? r.i("size") : 10;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject msg : newest(table.where(x -> filter.test(x)
                && ((i(x, "fromUserId") == uid && i(x, "toUserId") == other) || (i(x, "fromUserId") == other && i(x, "toUserId") == uid))))) {
            int id = i(msg, "id");
            boolean wanted = newer ? id > lastId : (lastId <= 0 || id < lastId);
            if (wanted && list.size() < size) {
                if (i(msg, "toUserId") == uid) {
                    msg.addProperty("read", 1);
                }
                list.add(r.st.chatView(msg));
            }
        }
        return data(list);
    }

    // ---------------------------------------------------------------- /api/jobFair

    private static void jobFair(Map<String, Handler> m) {
        m.put("/api/jobFair/getTodayOne", r -> {
            String today = Store.day(0);
            JsonObject best = null;
            for (JsonObject f : r.st.jobFairs.rows.values()) {
                if (s(f, "endTime").compareTo(today) >= 0
                        && (best == null || s(f, "startTime").compareTo(s(best, "startTime")) < 0)) {
                    best = f;
                }
            }
            return best == null ? new JsonObject() : r.st.fairView(best);
        });
        m.put("/api/jobFair/getList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : r.st.jobFairs.rows.values()) {
                list.add(r.st.fairView(f));
            }
            list.sort(Comparator.comparing((JsonObject f) -> s(f, "startTime")));
            return r.page(list);
        });
        m.put("/api/jobFair/getDetail", r -> r.st.fairView(need(r.st.jobFairs.get(r.i("id")), "招聘会")));
        m.put("/api/jobFair/getCompanyList", r -> {
            int fairId = r.i("jobFairId");
            need(r.st.jobFairs.get(fairId), "招聘会");
            Set<Integer> ids = new LinkedHashSet<>();
            r.st.booths.where(b -> i(b, "jobFairId") == fairId).forEach(b -> ids.add(i(b, "companyId")));
            r.st.fairJobs.where(j -> i(j, "jobFairId") == fairId).forEach(j -> ids.add(i(j, "companyId")));
            List<JsonObject> list = new ArrayList<>();
            ids.forEach(id -> list.add(r.st.fairCompanyView(fairId, id)));
            return r.page(list);
        });
        m.put("/api/jobFair/getCompanyJobList", r -> {
            int fairId = r.i("jobFairId");
            JsonObject me = r.userOrNull();
            int companyId = r.i("companyId") > 0 ? r.i("companyId")
                    : me != null && i(me, "userType") == 2 ? i(me, "id") : 0;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject j : r.st.fairJobs.where(x -> i(x, "jobFairId") == fairId
                    && (companyId <= 0 || i(x, "companyId") == companyId))) {
                list.add(r.st.fairJobView(j));
            }
            return r.page(list);
        });
        m.put("/api/jobFair/addJobFairJob", r -> {
            JsonObject c = company(r);
            JsonObject fair = need(r.st.jobFairs.get(r.i("jobFairId")), "招聘会");
            if (s(fair, "startTime").compareTo(Store.day(0)) <= 0) {
                throw new Fail(406, "招聘会已开始，不能再添加职位");
            }
            if (r.s("position").isEmpty() || r.i("peopleAmount") <= 0) {
                throw new Fail(400, "请填写职位名称和招聘人数");
            }
            JsonObject j = new JsonObject();
            j.addProperty("jobFairId", i(fair, "id"));
            j.addProperty("companyId", i(c, "id"));
            j.addProperty("position", r.s("position"));
            j.addProperty("peopleAmount", r.i("peopleAmount"));
            j.addProperty("education", r.s("education"));
            j.addProperty("salary", r.s("salary"));
            j.addProperty("insurance", r.i("insurance"));
            j.addProperty("status", 0);
            r.st.fairJobs.add(j);
            return ok(r, "添加成功");
        });
        m.put("/api/jobFair/deleteJob", r -> {
            int uid = r.uid();
            JsonObject j = need(r.st.fairJobs.get(r.i("jobId")), "职位");
            if (i(j, "companyId") != uid || i(j, "status") != 0) {
                throw new Fail(406, "该职位不能撤销");
            }
            r.st.fairJobs.rows.remove(i(j, "id"));
            return ok(r, "撤销成功");
        });
        m.put("/api/jobFair/applyBooth", r -> {
            JsonObject c = company(r);
            JsonObject fair = need(r.st.jobFairs.get(r.i("jobFairId")), "招聘会");
            int taken = r.st.booths.where(b -> i(b, "jobFairId") == i(fair, "id")).stream().mapToInt(b -> i(b, "count")).sum();
            if (r.i("count") <= 0 || r.s("contact").isEmpty() || r.s("phone").isEmpty()) {
                throw new Fail(400, "请填写展位数量、联系人和电话");
            }
            if (r.st.booths.first(b -> i(b, "jobFairId") == i(fair, "id") && i(b, "companyId") == i(c, "id")) != null) {
                throw new Fail(407, "您已申请过该招聘会的展位");
            }
            if (taken + r.i("count") > i(fair, "boothAmount")) {
                throw new Fail(407, "展位不足");
            }
            JsonObject b = new JsonObject();
            b.addProperty("jobFairId", i(fair, "id"));
            b.addProperty("companyId", i(c, "id"));
            b.addProperty("count", r.i("count"));
            b.addProperty("position", r.s("position"));
            b.addProperty("contact", r.s("contact"));
            b.addProperty("phone", r.s("phone"));
            r.st.booths.add(b);
            return ok(r, "申请成功");
        });
    }

    // ---------------------------------------------------------------- /api/theme

    private static void topics(Map<String, Handler> m) {
        m.put("/api/theme/getList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : newest(new ArrayList<>(r.st.topics.rows.values()))) {
                if (Store.contains(s(t, "title"), r.s("keywords")) || Store.contains(s(t, "content"), r.s("keywords"))) {
                    list.add(r.st.topicView(t));
                }
            }
            return r.page(list);
        });
        m.put("/api/theme/getNewList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : newest(new ArrayList<>(r.st.topics.rows.values()))) {
                if (r.i("rows") <= 0 || list.size() < r.i("rows")) {
                    list.add(r.st.topicView(t));
                }
            }
            return data(list);
        });
        m.put("/api/theme/getDetail", r -> r.st.topicView(need(r.st.topics.get(r.i("id")), "话题")));
        m.put("/api/theme/addReply", r -> {
            int uid = r.uid();
            JsonObject t = need(r.st.topics.get(r.i("themeId")), "话题");
            if (s(t, "endTime").compareTo(Store.day(0)) < 0) {
                throw new Fail(406, "话题已结束");
            }
            if (r.s("content").isEmpty()) {
                throw new Fail(400, "回复内容不能为空");
            }
            JsonObject c = r.st.companies.get(uid);
            JsonObject reply = new JsonObject();
            reply.addProperty("themeId", i(t, "id"));
            reply.addProperty("userId", uid);
            reply.addProperty("name", c != null && !s(c, "contacts").isEmpty() ? s(c, "contacts") : r.st.displayName(uid));
            reply.addProperty("unit", c == null ? "" : s(c, "name"));
            reply.addProperty("photo", r.st.displayPhoto(uid));
            reply.addProperty("content", r.s("content"));
            reply.addProperty("picture", r.s("picture"));
            reply.addProperty("quoteContent", r.s("quoteContent"));
            reply.addProperty("praise", 0);
            reply.addProperty("createTime", Store.now());
            r.st.replies.add(reply);
            return ok(r, "回复成功");
        });
        m.put("/api/theme/getReplyList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject x : newest(r.st.replies.where(x -> i(x, "themeId") == r.i("themeId")))) {
                list.add(x.deepCopy());
            }
            return r.page(list);
        });
        m.put("/api/theme/deleteReply", r -> {
            int uid = r.uid();
            JsonObject x = need(r.st.replies.get(r.i("id")), "回复");
            if (i(x, "userId") != uid) {
                throw new Fail(406, "只能删除自己的回复");
            }
            r.st.replies.rows.remove(i(x, "id"));
            return ok(r, "删除成功");
        });
        m.put("/api/theme/praise", r -> count(r, r.st.topics, "praise", "话题"));
        m.put("/api/theme/praiseReply", r -> count(r, r.st.replies, "praise", "回复"));
        m.put("/api/theme/addClickTimes", r -> count(r, r.st.topics, "clickTimes", "话题"));
        m.put("/api/theme/addForwardingTimes", r -> count(r, r.st.topics, "forwardingTimes", "话题"));
    }

    private static JsonObject count(Req r, Store.Table t, String key, String what) {
        JsonObject row = need(t.get(r.i("id")), what);
        row.addProperty(key, i(row, key) + 1);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- /api/expert

    private static void expert(Map<String, Handler> m) {
        m.put("/api/expert/getExpertList", r -> {
            String kw = r.has("keywords") ? r.s("keywords") : r.has("sw") ? r.s("sw") : r.s("name");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : r.st.experts.rows.values()) {
                if (Store.contains(s(e, "name"), kw) || Store.contains(s(e, "category"), kw)
                        || Store.contains(s(e, "workUnit"), kw) || Store.contains(s(e, "intro"), kw)) {
                    list.add(r.st.expertView(e, r.viewerId()));
                }
            }
            return r.page(list);
        });
        m.put("/api/expert/getExpertDetail", r -> r.st.expertView(need(r.st.experts.get(r.i("userId")), "专家"), r.viewerId()));
        m.put("/api/expert/getHaveExpertOnDutyDate", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (int k = 0; k < 7; k++) {
                String date = Store.day(k);
                if (r.st.experts.first(e -> r.st.onDuty(e, date)) != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", date);
                    o.addProperty("week", Store.weekName(date));
                    list.add(o);
                }
            }
            if (list.isEmpty()) {
                throw new Fail(201, "近期暂无专家值班");
            }
            return data(list);
        });
        m.put("/api/expert/getExpertOnDuty", r -> {
            String date = r.s("date");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : r.st.experts.rows.values()) {
                if (!date.isEmpty() && !r.st.onDuty(e, date)) {
                    continue;
                }
                JsonObject o = r.st.expertView(e, r.viewerId());
                JsonArray slots = new JsonArray();
                if (!date.isEmpty()) {
                    for (JsonElement slot : e.getAsJsonArray("slots")) {
                        JsonObject x = new JsonObject();
                        x.addProperty("time", slot.getAsString());
                        x.addProperty("total", booked(r.st, i(e, "id"), date, slot.getAsString()));
                        slots.add(x);
                    }
                }
                o.add("data", slots);
                list.add(o);
            }
            return r.page(list);
        });
        m.put("/api/expert/appoint", r -> {
            JsonObject u = r.user();
            int uid = i(u, "id");
            JsonObject e = need(r.st.experts.get(r.i("expertId")), "专家");
            String date = r.s("date");
            String time = r.s("time");
            boolean hasSlot = false;
            for (JsonElement slot : e.getAsJsonArray("slots")) {
                hasSlot |= slot.getAsString().equals(time);
            }
            if (i(u, "userType") == 4) {
                throw new Fail(406, "专家不能预约");
            }
            if (!hasSlot || !r.st.onDuty(e, date) || date.compareTo(Store.day(0)) < 0) {
                throw new Fail(406, "该专家在此时段不值班");
            }
            if (r.st.appoints.first(a -> i(a, "userId") == uid && i(a, "expertId") == i(e, "id")
                    && s(a, "date").equals(date) && s(a, "time").equals(time)) != null) {
                throw new Fail(407, "您已预约过该时段");
            }
            if (booked(r.st, i(e, "id"), date, time) >= 5) {
                throw new Fail(407, "该时段预约已满");
            }
            JsonObject a = new JsonObject();
            a.addProperty("userId", uid);
            a.addProperty("expertId", i(e, "id"));
            a.addProperty("date", date);
            a.addProperty("time", time);
            a.addProperty("appointTime", Store.now());
            r.st.appoints.add(a);
            a.addProperty("consultId", i(r.st.newConsult(uid, i(e, "id"), i(a, "id")), "id"));
            return ok(r, "预约成功");
        });
        m.put("/api/expert/cancelAppoint", r -> {
            int uid = r.uid();
            JsonObject a = need(r.st.appoints.get(r.i("id")), "预约");
            JsonObject v = r.st.appointView(a);
            if (i(a, "userId") != uid || r.st.begun(r.st.consults.get(i(a, "consultId")))
                    || (s(a, "date") + " " + s(v, "startTime")).compareTo(Store.now().substring(0, 16)) <= 0) {
                throw new Fail(406, "该预约不能取消");
            }
            r.st.appoints.rows.remove(i(a, "id"));
            r.st.consults.rows.remove(i(a, "consultId"));
            return ok(r, "取消成功");
        });
        m.put("/api/expert/getAppointList", r -> {
            JsonObject u = r.user();
            int uid = i(u, "id");
            String key = i(u, "userType") == 4 ? "expertId" : "userId";
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : newest(r.st.appoints.where(x -> i(x, key) == uid))) {
                list.add(r.st.appointView(a));
            }
            return r.page(list);
        });
        m.put("/api/expert/expert-index", r -> {
            int uid = r.uid();
            JsonObject o = new JsonObject();
            o.addProperty("appointTotal", r.st.appoints.where(a -> i(a, "expertId") == uid).size());
            o.addProperty("notEndTotal", r.st.consults.where(c -> i(c, "expertId") == uid && i(c, "isAppoint") == 0 && i(c, "isEnd") == 0).size());
            o.addProperty("endTotal", r.st.consults.where(c -> i(c, "expertId") == uid && i(c, "isAppoint") == 0 && i(c, "isEnd") == 1).size());
            o.addProperty("scoreTotal", r.st.consults.where(c -> i(c, "expertId") == uid && i(c, "isScore") == 1).size());
            return o;
        });
        m.put("/api/expert/getConsultList", r -> {
            JsonObject u = r.user();
            int uid = i(u, "id");
            String key = i(u, "userType") == 4 ? "expertId" : "userId";
            String isEnd = r.s("isEnd");
            String isScore = r.s("isScore");
            String isAppoint = r.s("isAppoint");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : newest(r.st.consults.where(x -> i(x, key) == uid))) {
                if ((isEnd.isEmpty() || isEnd.equals(s(c, "isEnd")))
                        && (isScore.isEmpty() || isScore.equals(s(c, "isScore")))
                        && (!"0".equals(isAppoint) && !"1".equals(isAppoint) || isAppoint.equals(s(c, "isAppoint")))) {
                    list.add(r.st.consultView(c));
                }
            }
            return r.page(list);
        });
        m.put("/api/expert/score", r -> {
            int uid = r.uid();
            JsonObject c = need(r.st.consults.get(r.i("consultId")), "咨询");
            if (i(c, "userId") != uid) {
                throw new Fail(406, "只能评价自己的咨询");
            }
            if (i(c, "isEnd") != 1) {
                throw new Fail(406, "咨询尚未结束");
            }
            if (i(c, "isScore") == 1) {
                throw new Fail(407, "您已评价过本次咨询");
            }
            int score = r.i("score");
            if (score < 1 || score > 5) {
                throw new Fail(400, "请选择评分");
            }
            c.addProperty("isScore", 1);
            c.addProperty("score", score);
            c.addProperty("scoreTime", Store.now());
            return ok(r, "评价成功");
        });
        m.put("/api/expert/add", r -> {
            JsonObject u = r.user();
            int uid = i(u, "id");
            int to = r.i("toUserId");
            need(r.st.users.get(to), "用户");
            JsonObject c = consultOf(r, uid, to);
            if (c == null) {
                int expertId = i(u, "userType") == 4 ? uid : to;
                need(r.st.experts.get(expertId), "专家");
                c = r.st.newConsult(expertId == uid ? to : uid, expertId, 0);
            }
            if (i(c, "isEnd") == 1) {
                throw new Fail(407, "本次咨询已结束");
            }
            if (r.s("content").isEmpty()) {
                throw new Fail(400, "消息内容不能为空");
            }
            JsonObject msg = expertMessage(r.st, c, uid, to, r.s("content"));
            msg.addProperty("contentType", Math.max(1, r.i("type")));
            JsonObject o = one("id", i(msg, "id"));
            o.addProperty("consultId", i(c, "id"));
            return o;
        });
        m.put("/api/expert/getOldList", r -> expertMessages(r, false));
        m.put("/api/expert/getNewList", r -> expertMessages(r, true));
        m.put("/api/expert/endConsult", r -> {
            int uid = r.uid();
            JsonObject c = need(r.st.consults.get(r.i("consultId")), "咨询");
            if (i(c, "expertId") != uid && i(c, "userId") != uid) {
                throw new Fail(406, "只能结束自己的咨询");
            }
            if (i(c, "isEnd") == 0) {
                c.addProperty("isEnd", 1);
                c.addProperty("endTime", Store.now());
                int other = i(c, "expertId") == uid ? i(c, "userId") : i(c, "expertId");
                String name = r.s("name").isEmpty() ? r.st.displayName(uid) : r.s("name");
                expertMessage(r.st, c, uid, other, name + "结束了本次就业咨询");
            }
            return ok(r, "咨询已结束");
        });
    }

    private static int booked(Store st, int expertId, String date, String time) {
        return st.appoints.where(a -> i(a, "expertId") == expertId && s(a, "date").equals(date) && s(a, "time").equals(time)).size();
    }

    /** The consultation a chat call means: its consultId, else that of its appointment, else the open direct one of the two users. */
    private static JsonObject consultOf(Req r, int uid, int other) {
        JsonObject c = r.st.consults.get(r.i("consultId"));
        if (c != null && (i(c, "userId") == uid || i(c, "expertId") == uid)) {
            return c;
        }
        JsonObject a = r.st.appoints.get(r.i("appointId"));
        if (a != null && (i(a, "userId") == uid || i(a, "expertId") == uid)) {
            return r.st.consults.get(i(a, "consultId"));
        }
        return r.st.openConsult(uid, other);
    }

    private static JsonObject expertMessage(Store st, JsonObject consult, int from, int to, String content) {
        JsonObject msg = new JsonObject();
        msg.addProperty("consultId", i(consult, "id"));
        msg.addProperty("fromUserId", from);
        msg.addProperty("toUserId", to);
        msg.addProperty("content", content);
        msg.addProperty("contentType", 1);
        msg.addProperty("createTime", Store.now());
        msg.addProperty("read", 0);
        return st.expertMsgs.add(msg);
    }

    private static JsonObject expertMessages(Req r, boolean newer) {
        int uid = r.uid();
        JsonObject c = consultOf(r, uid, r.i("toUserId"));
        if (c == null) {
            return data(new ArrayList<>());
        }
        int consultId = i(c, "id");
        return messages(r, r.st.expertMsgs, newer, x -> i(x, "consultId") == consultId);
    }
}
