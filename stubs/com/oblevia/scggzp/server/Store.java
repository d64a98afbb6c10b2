// Stand-in for the job-portal server (not reachable from here): the in-memory store of StubServer.
// Reference data comes from /server-data.json; everything users make lives here until reset().
package com.oblevia.scggzp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Keeps all server data in memory as Gson objects in insertion-ordered tables, filled at
 * construction from the bundled JSON after every "{host}" in it is replaced by the given host.
 * Lookups such as where and first scan each table's rows in order. The view methods build new or
 * deep-copied objects and add names for stored codes from maps built out of the params, districts
 * and positions trees.
 */
final class Store {

    /** Rows keyed by id; ids are handed out in order unless a row is put under a given id. */
    static final class Table {
        final Map<Integer, JsonObject> rows = new LinkedHashMap<>();
        int next = 1;

        JsonObject add(JsonObject o) {
            int id = next++;
            o.addProperty("id", id);
            rows.put(id, o);
            return o;
        }

        JsonObject put(int id, JsonObject o) {
            o.addProperty("id", id);
            rows.put(id, o);
            next = Math.max(next, id + 1);
            return o;
        }

        JsonObject get(int id) {
            return rows.get(id);
        }

        List<JsonObject> where(Predicate<JsonObject> p) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : rows.values()) {
                if (p.test(o)) {
                    out.add(o);
                }
            }
            return out;
        }

        JsonObject first(Predicate<JsonObject> p) {
            for (JsonObject o : rows.values()) {
                if (p.test(o)) {
                    return o;
                }
            }
            return null;
        }
    }

    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    final String mHost;
    final JsonObject mAppVersion;
    final JsonObject mSlotTimes;
    final JsonObject mMenus;
    final Map<String, List<JsonObject>> mParams = new HashMap<>();
    final Map<String, List<JsonObject>> mDistricts = new HashMap<>();
    final Map<String, List<JsonObject>> mPositions = new HashMap<>();
    final Map<String, String> mParamNames = new HashMap<>();
    final Map<String, String> mDistrictNames = new HashMap<>();
    final Map<String, String> mPositionNames = new HashMap<>();
    final List<String> mSchools = new ArrayList<>();
    final List<String> mMajors = new ArrayList<>();

    final Table users = new Table();
    final Table personals = new Table();     // keyed by user id
    final Table privacies = new Table();     // keyed by user id
    final Table resumes = new Table();
    final Table preferences = new Table();
    final Table educations = new Table();
    final Table works = new Table();
    final Table resumeTrainings = new Table();
    final Table companies = new Table();     // keyed by user id (company id = user id)
    final Table jobs = new Table();
    final Table jobFavorites = new Table();
    final Table jobApplies = new Table();
    final Table jobLooks = new Table();
    final Table resumeLooks = new Table();
    final Table resumeFavorites = new Table();
    final Table chats = new Table();
    final Table news = new Table();
    final Table jobFairs = new Table();
    final Table booths = new Table();
    final Table fairJobs = new Table();
    final Table topics = new Table();
    final Table replies = new Table();
    final Table ads = new Table();
    final Table experts = new Table();       // keyed by user id
    final Table appoints = new Table();
    final Table consults = new Table();
    final Table expertMsgs = new Table();
    final Table courses = new Table();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, JsonObject> smsCodes = new HashMap<>();
    final Set<String> newsLooks = new HashSet<>();
    final List<byte[]> images = new ArrayList<>();

    Store(String host) {
        mHost = host;
        JsonObject ref = loadData(host);
        mAppVersion = ref.getAsJsonObject("appVersion");
        mSlotTimes = ref.getAsJsonObject("slotTimes");
        mMenus = ref.getAsJsonObject("menus");
        for (Map.Entry<String, JsonElement> e : ref.getAsJsonObject("params").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            JsonArray names = e.getValue().getAsJsonArray();
            for (int i = 0; i < names.size(); i++) {
                JsonObject p = new JsonObject();
                String code = e.getKey() + String.format("%03d", i + 1);
                p.addProperty("moduleno", code);
                p.addProperty("name", names.get(i).getAsString());
                p.addProperty("havechild", "0");
                list.add(p);
                mParamNames.put(code, names.get(i).getAsString());
            }
            mParams.put(e.getKey(), list);
        }
        readTree(ref.getAsJsonArray("districts"), "000", mDistricts, mDistrictNames);
        readTree(ref.getAsJsonArray("positions"), "000", mPositions, mPositionNames);
        for (JsonElement e : ref.getAsJsonArray("schools")) {
            mSchools.add(e.getAsString());
        }
        for (JsonElement e : ref.getAsJsonArray("majors")) {
            mMajors.add(e.getAsString());
        }
        for (JsonElement e : ref.getAsJsonArray("experts")) {
            JsonObject x = e.getAsJsonObject();
            int uid = x.get("userId").getAsInt();
            JsonObject u = new JsonObject();
            u.addProperty("mobile", s(x, "mobile"));
            u.addProperty("password", hash(s(x, "password")));
            u.addProperty("userType", 4);
            u.addProperty("lastLoginTime", "");
            users.put(uid, u);
            x.remove("password");
            experts.put(uid, x);
        }
        for (JsonElement e : ref.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            news.put(n.get("id").getAsInt(), n);
        }
        for (JsonElement e : ref.getAsJsonArray("jobFairs")) {
            JsonObject f = e.getAsJsonObject();
            f.addProperty("startTime", day(i(f, "startDay")));
            f.addProperty("endTime", day(i(f, "endDay")));
            jobFairs.put(f.get("id").getAsInt(), f);
        }
        for (JsonElement e : ref.getAsJsonArray("ads")) {
            JsonObject a = e.getAsJsonObject();
            ads.put(a.get("id").getAsInt(), a);
        }
        for (JsonElement e : ref.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            t.addProperty("startTime", day(i(t, "startDay")));
            t.addProperty("endTime", day(i(t, "endDay")));
            t.addProperty("forwardingTimes", 0);
            topics.put(t.get("id").getAsInt(), t);
        }
        for (JsonElement e : ref.getAsJsonArray("trainings")) {
            JsonObject c = e.getAsJsonObject();
            courses.put(c.get("id").getAsInt(), c);
        }
    }

    private static JsonObject loadData(String host) {
        try (InputStream in = Store.class.getResourceAsStream("/server-data.json")) {
            if (in == null) {
                throw new IllegalStateException("server-data.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{host}", host);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void readTree(JsonArray nodes, String parent, Map<String, List<JsonObject>> children, Map<String, String> names) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            JsonArray sub = n.has("children") ? n.getAsJsonArray("children") : new JsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("moduleno", s(n, "moduleno"));
            o.addProperty("name", s(n, "name"));
            o.addProperty("havechild", sub.size() > 0 ? 1 : 0);
            list.add(o);
            names.put(s(n, "moduleno"), s(n, "name"));
            readTree(sub, s(n, "moduleno"), children, names);
        }
        children.put(parent, list);
    }

    // ---------------------------------------------------------------- small helpers

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        try {
            return Integer.parseInt(s(o, key).trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s(o, key).trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String hash(String password) {
        try {
            byte[] b = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean contains(String text, String keywords) {
        return keywords.isEmpty() || (text != null && text.contains(keywords));
    }

    // ---------------------------------------------------------------- names of codes

    String paramName(String code) {
        return mParamNames.getOrDefault(code, "");
    }

    String positionName(String code) {
        return mPositionNames.getOrDefault(code, "");
    }

    String districtName(String code) {
        return mDistrictNames.getOrDefault(code, "");
    }

    /** A district shows with its city ("成都市锦江区"), a city or province by its own name. */
    String placeLabel(String code) {
        if (code.length() > 6 && mDistrictNames.containsKey(code)) {
            return districtName(code.substring(0, 6)) + districtName(code);
        }
        return districtName(code);
    }

    /** A filter value matches a stored code: an empty or "不限" filter or a "不限" value matches all, else by code prefix. */
    boolean codeMatches(String value, String filter) {
        filter = filter.trim();
        return filter.isEmpty() || "000".equals(filter) || "不限".equals(paramName(filter))
                || "不限".equals(paramName(value)) || value.startsWith(filter);
    }

    // ---------------------------------------------------------------- users and sessions

    JsonObject userByPhone(String phone) {
        return users.first(u -> s(u, "mobile").equals(phone));
    }

    JsonObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, i(user, "id"));
        return token;
    }

    String displayName(int uid) {
        JsonObject p = personals.get(uid);
        JsonObject c = companies.get(uid);
        JsonObject e = experts.get(uid);
        JsonObject u = users.get(uid);
        if (e != null) {
            return s(e, "name");
        }
        if (u != null && i(u, "userType") == 2 && c != null) {
            return s(c, "name");
        }
        if (p != null && !s(p, "name").isEmpty()) {
            return s(p, "name");
        }
        if (c != null) {
            return s(c, "name");
        }
        String m = u == null ? "" : s(u, "mobile");
        return m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m;
    }

    String displayPhoto(int uid) {
        JsonObject u = users.get(uid);
        if (experts.get(uid) != null) {
            return s(experts.get(uid), "photo");
        }
        if (u != null && i(u, "userType") == 2 && companies.get(uid) != null) {
            return s(companies.get(uid), "logo");
        }
        return s(personals.get(uid), "photo");
    }

    JsonObject userInfo(JsonObject u, String token) {
        int uid = i(u, "id");
        int type = i(u, "userType");
        JsonObject o = new JsonObject();
        o.addProperty("userId", uid);
        o.addProperty("token", token);
        o.addProperty("mobile", s(u, "mobile"));
        o.addProperty("userType", type);
        o.addProperty("lastLoginTime", s(u, "lastLoginTime"));
        String province = "";
        String city = "";
        String district = "";
        JsonObject p = personals.get(uid);
        JsonObject c = companies.get(uid);
        if (type == 2 && c != null) {
            province = s(c, "location_Province");
            city = s(c, "location_City");
            district = s(c, "location_District");
        } else if (p != null) {
            province = s(p, "residence_Province");
            city = s(p, "residence_City");
            district = s(p, "residence_District");
        }
        o.addProperty("province", province);
        o.addProperty("provinceName", districtName(province));
        o.addProperty("city", city);
        o.addProperty("cityName", districtName(city));
        o.addProperty("district", district);
        o.addProperty("districtName", districtName(district));
        JsonObject e = experts.get(uid);
        if (e != null) {
            o.addProperty("provinceName", s(e, "province"));
            o.addProperty("cityName", s(e, "city"));
            o.addProperty("districtName", s(e, "district"));
        }
        o.addProperty("photo", displayPhoto(uid));
        o.addProperty("userName", displayName(uid));
        o.addProperty("groupId", type == 2 && c != null ? Math.max(1, i(c, "groupId")) : 1);
        o.addProperty("status", type == 2 && c != null ? i(c, "status") : 1);
        return o;
    }

    // ---------------------------------------------------------------- job seekers

    JsonObject resumeOf(int uid) {
        return resumes.first(r -> i(r, "userId") == uid);
    }

    JsonObject preferencesOf(int uid) {
        return preferences.first(p -> i(p, "userId") == uid);
    }

    JsonObject privacyOf(int uid) {
        JsonObject p = privacies.get(uid);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("openness", 1);
            p.addProperty("resumeNameShow", 1);
            p.addProperty("mobileShow", 2);
            p.addProperty("emailShow", 1);
            privacies.put(uid, p);
        }
        return p;
    }

    JsonObject personalView(int uid) {
        JsonObject p = personals.get(uid);
        JsonObject o = new JsonObject();
        o.addProperty("userId", uid);
        o.addProperty("mobile", s(users.get(uid), "mobile"));
        for (String k : new String[]{"name", "gender", "address", "latitude", "longitude", "idCard", "idCardAttachment", "photo"}) {
            o.addProperty(k, s(p, k));
        }
        o.addProperty("education", s(p, "education"));
        o.addProperty("educationName", paramName(s(p, "education")));
        o.addProperty("workExperience", s(p, "workExperience"));
        o.addProperty("workExperienceName", paramName(s(p, "workExperience")));
        for (String part : new String[]{"Province", "City", "District"}) {
            o.addProperty("residence" + part, s(p, "residence_" + part));
            o.addProperty("residence" + part + "Name", districtName(s(p, "residence_" + part)));
        }
        return o;
    }

    JsonObject resumeView(JsonObject r) {
        JsonObject o = new JsonObject();
        if (r == null) {
            return o;
        }
        int uid = i(r, "userId");
        o.addProperty("id", i(r, "id"));
        o.addProperty("userId", uid);
        o.addProperty("title", s(r, "title"));
        o.addProperty("selfReview", s(r, "selfReview"));
        o.addProperty("isDefault", 1);
        o.addProperty("openness", s(privacyOf(uid), "openness"));
        o.addProperty("attachment", s(r, "attachment"));
        return o;
    }

    JsonObject preferencesView(JsonObject p) {
        JsonObject o = new JsonObject();
        if (p == null) {
            return o;
        }
        o.addProperty("id", i(p, "id"));
        o.addProperty("userId", i(p, "userId"));
        o.addProperty("resumeId", i(p, "resumeId"));
        for (String k : new String[]{"industry", "salaryType", "salary", "positionType", "currentStatus", "dutyTime"}) {
            o.addProperty(k, s(p, k));
            o.addProperty(k + "Name", paramName(s(p, k)));
        }
        o.addProperty("position", s(p, "position"));
        o.addProperty("positionName", positionName(s(p, "position")));
        o.addProperty("location", s(p, "location"));
        o.addProperty("locationName", placeLabel(s(p, "location")));
        o.addProperty("remark", s(p, "remark"));
        return o;
    }

    /** An education, work or training entry: the stored fields plus the names of its codes. */
    JsonObject entryView(JsonObject e) {
        JsonObject o = e.deepCopy();
        if (o.has("degree")) {
            o.addProperty("degreeName", paramName(s(e, "degree")));
        }
        if (o.has("positionType")) {
            o.addProperty("positionTypeName", paramName(s(e, "positionType")));
        }
        return o;
    }

    JsonArray entries(Table t, int uid) {
        JsonArray a = new JsonArray();
        for (JsonObject e : t.where(x -> i(x, "userId") == uid)) {
            a.add(entryView(e));
        }
        return a;
    }

    JsonObject allDetail(int uid) {
        JsonObject o = new JsonObject();
        o.add("personal", personalView(uid));
        o.add("resume", resumeView(resumeOf(uid)));
        o.add("preferences", preferencesView(preferencesOf(uid)));
        o.add("education", entries(educations, uid));
        o.add("work", entries(works, uid));
        o.add("trainings", entries(resumeTrainings, uid));
        return o;
    }

    int completeRate(int uid) {
        int rate = 0;
        JsonObject r = resumeOf(uid);
        rate += s(personals.get(uid), "name").isEmpty() ? 0 : 30;
        rate += r == null || s(r, "title").isEmpty() ? 0 : 10;
        rate += r == null || s(r, "selfReview").isEmpty() ? 0 : 10;
        rate += preferencesOf(uid) == null ? 0 : 20;
        rate += educations.first(x -> i(x, "userId") == uid) == null ? 0 : 10;
        rate += works.first(x -> i(x, "userId") == uid) == null ? 0 : 10;
        rate += resumeTrainings.first(x -> i(x, "userId") == uid) == null ? 0 : 10;
        return rate;
    }

    /** A job seeker as companies list them (bean.ResumeListInfo). */
    JsonObject resumeListView(int uid, int companyId, String jobName) {
        JsonObject p = personals.get(uid);
        JsonObject pref = preferencesOf(uid);
        JsonObject r = resumeOf(uid);
        JsonObject o = new JsonObject();
        o.addProperty("userId", uid);
        o.addProperty("resumeId", r == null ? 0 : i(r, "id"));
        o.addProperty("name", s(p, "name"));
        o.addProperty("photo", s(p, "photo"));
        o.addProperty("gender", s(p, "gender"));
        o.addProperty("position", positionName(s(pref, "position")));
        o.addProperty("workExperience", paramName(s(p, "workExperience")));
        o.addProperty("education", paramName(s(p, "education")));
        o.addProperty("salary", paramName(s(pref, "salary")));
        o.addProperty("selfReview", s(r, "selfReview"));
        o.addProperty("jobName", jobName);
        o.addProperty("isRecommend", isRecommended(uid, companyId) ? 1 : 0);
        return o;
    }

    /** A seeker is recommended to a company whose jobs are in the category of the seeker's wanted position. */
    boolean isRecommended(int uid, int companyId) {
        String wanted = s(preferencesOf(uid), "position");
        if (wanted.length() < 6) {
            return false;
        }
        return jobs.first(j -> i(j, "companyId") == companyId && s(j, "positionId").startsWith(wanted.substring(0, 6))) != null;
    }

    // ---------------------------------------------------------------- companies and jobs

    JsonArray benefits(String csv) {
        JsonArray a = new JsonArray();
        for (String code : csv.split(",")) {
            if (!code.trim().isEmpty()) {
                JsonObject b = new JsonObject();
                b.addProperty("parameterId", code.trim());
                b.addProperty("name", paramName(code.trim()));
                a.add(b);
            }
        }
        return a;
    }

    static final String[] COMPANY_KEYS = {"logo", "name", "creditCode", "organizationCode", "businessLicense",
            "legalRepresentative", "contacts", "contactsIDCard", "contactsIDCardPhoto", "contactsPosition",
            "contactNumber", "email", "nature", "industry", "companyType", "companySize", "registeredCapital",
            "location_Province", "location_City", "location_District", "address", "latitude", "longitude", "website",
            "companyProfile", "zipcode", "registeredTime", "benefits"};

    JsonObject companyView(JsonObject c) {
        JsonObject o = new JsonObject();
        if (c == null) {
            o.addProperty("companyId", 0);
            o.add("benefits", new JsonArray());
            return o;
        }
        for (String k : COMPANY_KEYS) {
            o.addProperty(k, s(c, k));
        }
        o.addProperty("companyId", i(c, "id"));
        o.addProperty("status", i(c, "status"));
        o.addProperty("groupId", Math.max(1, i(c, "groupId")));
        for (String k : new String[]{"nature", "industry", "companyType", "companySize"}) {
            o.addProperty(k + "Name", paramName(s(c, k)));
        }
        for (String k : new String[]{"location_Province", "location_City", "location_District"}) {
            o.addProperty(k + "Name", districtName(s(c, k)));
        }
        o.add("benefits", benefits(s(c, "benefits")));
        return o;
    }

    static final String[] JOB_CODES = {"experience", "education", "salary", "salaryType", "positionType", "arriveTime", "people", "age"};

    /** A job as its company edits it (bean.JobInfo): codes, with their names in the *Name keys. */
    JsonObject jobCompanyView(JsonObject j) {
        JsonObject o = j.deepCopy();
        JsonObject c = companies.get(i(j, "companyId"));
        for (String k : JOB_CODES) {
            o.addProperty(k + "Name", paramName(s(j, k)));
        }
        o.addProperty("positionName", s(j, "title"));
        o.addProperty("position", s(j, "title"));
        o.addProperty("company", s(c, "name"));
        o.addProperty("companyName", s(c, "name"));
        o.addProperty("cityName", placeLabel(s(j, "city")));
        o.add("benefits", benefits(s(j, "benefits")));
        return o;
    }

    /** A job as job seekers see it (models.JobDetail, JobDetailResponse): the plain keys hold the names. */
    JsonObject jobPublicView(JsonObject j) {
        JsonObject o = jobCompanyView(j);
        for (String k : JOB_CODES) {
            o.addProperty(k, paramName(s(j, k)));
        }
        o.addProperty("city", placeLabel(s(j, "city")));
        o.addProperty("jobId", i(j, "id"));
        JsonObject c = companies.get(i(j, "companyId"));
        o.addProperty("logo", s(c, "logo"));
        o.addProperty("groupId", Math.max(1, i(c, "groupId")));
        return o;
    }

    /** A company as job seekers list it (models.ChatUserDetail). */
    JsonObject companyUserView(int companyId) {
        JsonObject c = companies.get(companyId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", companyId);
        o.addProperty("companyId", companyId);
        o.addProperty("name", c == null ? displayName(companyId) : s(c, "name"));
        o.addProperty("photo", s(c, "logo"));
        o.addProperty("logo", s(c, "logo"));
        o.addProperty("province", districtName(s(c, "location_Province")));
        o.addProperty("city", districtName(s(c, "location_City")));
        o.addProperty("district", districtName(s(c, "location_District")));
        o.addProperty("isRecommend", 0);
        o.addProperty("groupId", Math.max(1, i(c, "groupId")));
        return o;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- messages

    JsonObject chatView(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("read");
        o.addProperty("contentType", Math.max(1, i(m, "contentType")));
        o.addProperty("fromUserPhoto", displayPhoto(i(m, "fromUserId")));
        return o;
    }

    JsonObject newsView(JsonObject n, int uid) {
        JsonObject o = n.deepCopy();
        o.remove("classId");
        o.addProperty("isLook", newsLooks.contains(uid + ":" + i(n, "id")) ? 1 : 0);
        return o;
    }

    JsonObject msgAmount(int uid) {
        JsonObject o = new JsonObject();
        List<JsonObject> resumeLooked = resumeLooks.where(x -> i(x, "personalId") == uid);
        o.addProperty("lookResumeCompanyTotal", resumeLooked.size());
        o.addProperty("newLookResumeCompanyTotal", (int) resumeLooked.stream().filter(x -> i(x, "seen") == 0).count());
        List<JsonObject> jobLooked = jobLooks.where(x -> i(x, "companyId") == uid);
        Set<Integer> lookers = new HashSet<>();
        for (JsonObject x : jobLooked) {
            lookers.add(i(x, "userId"));
        }
        o.addProperty("lookJobPersonalTotal", lookers.size());
        o.addProperty("newLookJobPersonalTotal", (int) jobLooked.stream().filter(x -> i(x, "seen") == 0).map(x -> i(x, "userId")).distinct().count());
        List<JsonObject> notices = news.where(x -> s(x, "classId").startsWith("004003"));
        o.addProperty("noticeTotal", notices.size());
        o.addProperty("newNoticeTotal", (int) notices.stream().filter(x -> !newsLooks.contains(uid + ":" + i(x, "id"))).count());
        o.addProperty("chatUserTotal", chatPartners(uid).size());
        o.addProperty("newChatTotal", chats.where(x -> i(x, "toUserId") == uid && i(x, "read") == 0).size());
        return o;
    }

    /** The users this one has chatted with, the most recent first. */
    List<Integer> chatPartners(int uid) {
        List<Integer> out = new ArrayList<>();
        List<JsonObject> all = chats.where(x -> i(x, "fromUserId") == uid || i(x, "toUserId") == uid);
        for (int k = all.size() - 1; k >= 0; k--) {
            JsonObject m = all.get(k);
            int other = i(m, "fromUserId") == uid ? i(m, "toUserId") : i(m, "fromUserId");
            if (!out.contains(other)) {
                out.add(other);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- job fairs and topics

    JsonObject fairView(JsonObject f) {
        JsonObject o = f.deepCopy();
        o.remove("startDay");
        o.remove("endDay");
        o.addProperty("serverTime", now());
        return o;
    }

    JsonObject fairJobView(JsonObject j) {
        JsonObject o = j.deepCopy();
        o.addProperty("jobId", i(j, "id"));
        o.addProperty("educationName", paramName(s(j, "education")));
        o.addProperty("salaryName", paramName(s(j, "salary")));
        o.addProperty("companyName", s(companies.get(i(j, "companyId")), "name"));
        return o;
    }

    JsonObject fairCompanyView(int fairId, int companyId) {
        JsonObject c = companies.get(companyId);
        JsonObject booth = booths.first(b -> i(b, "jobFairId") == fairId && i(b, "companyId") == companyId);
        List<JsonObject> list = fairJobs.where(j -> i(j, "jobFairId") == fairId && i(j, "companyId") == companyId);
        JsonObject o = new JsonObject();
        o.addProperty("jobFairId", fairId);
        o.addProperty("companyId", companyId);
        o.addProperty("companyName", s(c, "name"));
        o.addProperty("registeredCapital", s(c, "registeredCapital"));
        o.addProperty("contacts", booth != null ? s(booth, "contact") : s(c, "contacts"));
        o.addProperty("contactNumber", booth != null ? s(booth, "phone") : s(c, "contactNumber"));
        o.addProperty("positionTotal", list.size());
        o.addProperty("peopleAmount", list.stream().mapToInt(j -> i(j, "peopleAmount")).sum());
        return o;
    }

    JsonObject topicView(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("startDay");
        o.remove("endDay");
        o.addProperty("replyTotal", replies.where(r -> i(r, "themeId") == i(t, "id")).size());
        return o;
    }

    // ---------------------------------------------------------------- experts

    /** The open direct (not booked) consultation of a job seeker and an expert, if any. */
    JsonObject openConsult(int a, int b) {
        return consults.first(c -> i(c, "isEnd") == 0 && i(c, "isAppoint") == 0
                && ((i(c, "userId") == a && i(c, "expertId") == b) || (i(c, "userId") == b && i(c, "expertId") == a)));
    }

    /** A new consultation of a job seeker with an expert: direct (appointId 0) or that of a booking. */
    JsonObject newConsult(int seekerId, int expertId, int appointId) {
        JsonObject c = new JsonObject();
        c.addProperty("userId", seekerId);
        c.addProperty("expertId", expertId);
        c.addProperty("appointId", appointId);
        c.addProperty("isAppoint", appointId == 0 ? 0 : 1);
        c.addProperty("startTime", now());
        c.addProperty("endTime", "");
        c.addProperty("isEnd", 0);
        c.addProperty("isScore", 0);
        c.addProperty("score", 0);
        c.addProperty("scoreTime", "");
        return consults.add(c);
    }

    /** Whether a message has been sent in the consultation (a booking's starts empty). */
    boolean begun(JsonObject c) {
        return c != null && expertMsgs.first(m -> i(m, "consultId") == i(c, "id")) != null;
    }

    JsonObject expertView(JsonObject e, int viewer) {
        int uid = i(e, "id");
        JsonObject o = new JsonObject();
        o.addProperty("expertId", uid);
        o.addProperty("userId", uid);
        for (String k : new String[]{"name", "photo", "workUnit", "province", "city", "district", "category", "intro"}) {
            o.addProperty(k, s(e, k));
        }
        o.addProperty("consultTimes", i(e, "consultTimes") + consults.where(c -> i(c, "expertId") == uid && begun(c)).size());
        JsonObject open = openConsult(viewer, uid);
        o.addProperty("consultId", open == null ? 0 : i(open, "id"));
        return o;
    }

    boolean onDuty(JsonObject e, String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;  // 1 = Monday … 7 = Sunday
            for (JsonElement d : e.getAsJsonArray("dutyWeekdays")) {
                if (d.getAsInt() == weekday) {
                    return true;
                }
            }
        } catch (java.text.ParseException ignored) {
            // not a date: nobody is on duty
        }
        return false;
    }

    static String weekName(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            return WEEK[(c.get(Calendar.DAY_OF_WEEK) + 5) % 7];
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    JsonObject appointView(JsonObject a) {
        JsonObject o = a.deepCopy();
        JsonArray slot = mSlotTimes.getAsJsonArray(s(a, "time"));
        o.addProperty("startTime", slot == null ? "00:00" : slot.get(0).getAsString());
        o.addProperty("endTime", slot == null ? "23:59" : slot.get(1).getAsString());
        o.addProperty("serverTime", now());
        JsonObject c = consults.get(i(a, "consultId"));
        o.addProperty("isBegin", begun(c) ? 1 : 0);
        o.addProperty("isFinish", c == null ? 0 : i(c, "isEnd"));
        o.addProperty("isScore", c == null ? 0 : i(c, "isScore"));
        o.addProperty("score", c == null ? 0 : i(c, "score"));
        addPeople(o, a);
        return o;
    }

    JsonObject consultView(JsonObject c) {
        JsonObject o = c.deepCopy();
        addPeople(o, c);
        return o;
    }

    private void addPeople(JsonObject o, JsonObject row) {
        o.addProperty("expertName", displayName(i(row, "expertId")));
        o.addProperty("expertPhoto", displayPhoto(i(row, "expertId")));
        o.addProperty("userName", displayName(i(row, "userId")));
        o.addProperty("userPhoto", displayPhoto(i(row, "userId")));
    }
}
