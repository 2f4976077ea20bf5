/*
 * Registers each endpoint's handler on the server by name; a handler reads request parameters,
 * reads and changes rows (maps) in the server's in-memory tables, answers with its return value
 * and rejects with an ApiError carrying the message. Registration runs in order: getCaptcha stores
 * a six-digit code for the phone, checkCaptcha marks the latest one verified, getToken keeps a
 * registration token with the area, and createUser needs that verified code (and, with company
 * fields, the token). createAccount adds the company before the user and hashes the password only
 * after the user row has its id, since the hash is md5 of id and password. userView, which most
 * answers go through, copies the user without password or id and adds fields from its company.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's back end (not the real service): the account endpoints.
 * Register (with verification code), login with token (also the re-login at start), logout, user
 * info, password change and retrieval, change of phone, company info, uploads, the work menu
 * (privilege list) and the dictionaries. Tables: "user", "company", "captcha", "regToken",
 * "compNoChange", "qrcodeLogin" (binding a company also adds to "companyCert", WorkApi's); reference
 * tables from the seed files: "privilege", "dictionary".
 *
 * <p>Accounts are created unpaid: ischarge "1" and chargetodate the day of registration, never
 * after the nowdate a login answers. Nothing here makes an account paid.
 *
 * <p>A verification code is not sent anywhere: it is kept in the table "captcha" (see
 * {@link #lastCaptcha}).
 */
public class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(StandInServer s) {
        s.keepUpload(new Req.Upload("download", "compnochange.docx",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "企业名称/统一社会信用代码变更申请".getBytes(StandardCharsets.UTF_8)), "download/compnochange.docx");

        // ------------------------------------------------ login, logout
        s.on("login.htm", req -> {
            String name = req.require("username", "请输入用户名");
            Map<String, Object> u = findUser(s, name);
            if (u == null || !hash(u, req.param("password", "")).equals(u.get("password"))) {
                throw new ApiError("用户名或密码错误");
            }
            u.put("lastLoginTime", StandInServer.now());
            u.put("userLoginCount", String.valueOf(Integer.parseInt(String.valueOf(u.getOrDefault("userLoginCount", "0"))) + 1));
            Map<String, Object> view = userView(s, u);
            view.put("token", s.newToken(u));
            return view;
        });
        s.on("logout.htm", req -> {
            req.user();
            s.dropToken(req.param("token"));
            return null;
        });
        s.on("loginForQrcode.htm", req -> {
            Map<String, Object> u = req.user();
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("qrcode", req.require("qrcode", "二维码无效"));
            r.put("userId", u.get("userId"));
            r.put("createTime", StandInServer.now());
            s.table("qrcodeLogin").add(r);
            return null;
        });
        s.on("getRyToken.htm", req -> "ry" + StandInServer.md5("ry:" + req.userId()));

        // ------------------------------------------------ verification codes
        s.on("getCaptcha.htm", req -> {
            String phone = req.require("phone", "请输入手机号");
            String type = req.param("captchaType", "0");
            boolean known = findUser(s, phone) != null;
            if (("0".equals(type) || "2".equals(type)) && known) {
                throw new ApiError("该手机号已注册");
            }
            if ("1".equals(type) && !known) {
                throw new ApiError("该手机号未注册");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("phone", phone);
            c.put("captchaType", type);
            c.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            c.put("verified", "0");
            c.put("createTime", StandInServer.now());
            s.table("captcha").add(c);
            return null;
        });
        s.on("checkCaptcha.htm", req -> {
            Map<String, Object> c = checkCode(s, req.require("username", "请输入手机号"), req.param("code"));
            c.put("verified", "1");
            return null;
        });

        // ------------------------------------------------ registration
        s.on("getToken.htm", req -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("token", UUID.randomUUID().toString().replace("-", ""));
            r.put("stepcode", req.require("stepcode", "请选择所在地区"));
            s.table("regToken").add(r);
            return r.get("token");
        });
        s.on("checkCompanyNoForReg.htm", req -> {
            regToken(s, req);
            if (s.table("company").findBy("compNo", req.require("compCode", "请输入统一社会信用代码")) != null) {
                throw new ApiError("该企业已注册");
            }
            return null;
        });
        s.on("createUser.htm", req -> {
            String phone = req.require(req.has("userName") ? "userName" : "username", "请输入手机号");
            String password = req.require("password", "请输入密码");
            String again = req.param(req.params().containsKey("rePassword") ? "rePassword" : "repassword");
            if (!password.equals(again)) {
                throw new ApiError("两次输入的密码不一致");
            }
            if (findUser(s, phone) != null) {
                throw new ApiError("该手机号已注册");
            }
            Map<String, Object> code = latestCode(s, phone);
            if (code == null || !"1".equals(code.get("verified"))) {
                throw new ApiError("请先验证手机号");
            }
            Map<String, Object> comp = new LinkedHashMap<>();
            if (req.has("compName") || req.has("compCode")) {
                // the app's own registration: company and user in one step
                Map<String, Object> reg = regToken(s, req);
                if (s.table("company").findBy("compNo", req.param("compCode")) != null) {
                    throw new ApiError("该企业已注册");
                }
                comp.put("compName", req.param("compName"));
                comp.put("compNo", req.param("compCode"));
                comp.put("compCode", req.param("compCode"));
                comp.put("compOutdate", req.param("compOutdate"));
                comp.put("compMode", req.param("compMode"));
                comp.put("compType", req.param("compType"));
                comp.put("stepCode", req.param("compStepcode", String.valueOf(reg.get("stepcode"))));
                comp.put("compAddress", req.param("compAddress"));
                comp.put("compScope", req.param("compBusiness"));
                comp.put("compPrincipal", req.param("compManager"));
                comp.put("licenseFileId", req.param("compCodeFileId"));
                comp.put("licenseImg", req.param("compCodeImg"));
                comp.put("otherCodeType", req.param("otherCodeType"));
                comp.put("otherCode", req.param("otherCode"));
                comp.put("otherCodeDate", req.param("otherCodeDate"));
                comp.put("otherCodeImg", req.param("otherCodeImg"));
            }
            comp.put("longitude", req.param("longitude"));
            comp.put("latitude", req.param("latitude"));
            comp.put("createTime", StandInServer.now());
            Map<String, Object> u = createAccount(s, phone, password, req.param("userRealName", ""), comp);
            return userView(s, u);
        });
        s.on("getIdCardInfo.htm", req -> {
            throw new ApiError("未能识别证件信息,请手动填写");
        });
        s.on("getBusLicenseInfo.htm", req -> {
            throw new ApiError("未能识别营业执照信息,请手动填写");
        });

        // ------------------------------------------------ passwords, user info, phone
        s.on("resetPassword.htm", req -> {
            String phone = req.require("phone", "请输入手机号");
            Map<String, Object> u = findUser(s, phone);
            if (u == null) {
                throw new ApiError("该手机号未注册");
            }
            checkCode(s, phone, req.param("code"));
            String pwd = newPassword(req);
            u.put("password", hash(u, pwd));
            return null;
        });
        s.on("changePassword.htm", req -> {
            Map<String, Object> u = req.user();
            if (!hash(u, req.param("oldPassword", "")).equals(u.get("password"))) {
                throw new ApiError("原密码错误");
            }
            u.put("password", hash(u, newPassword(req)));
            return null;
        });
        s.on("updateUserinfo.htm", req -> {
            Map<String, Object> u = req.user();
            for (String f : Arrays.asList("userRealName", "userSex", "userEmail", "userAddress", "userPortrait")) {
                if (req.params().containsKey(f)) {
                    u.put(f, req.param(f));
                }
            }
            return userView(s, u);
        });
        s.on("updateUserPhone.htm", req -> {
            Map<String, Object> u = req.user();
            String phone = req.require("newPhone", "请输入新手机号");
            if (findUser(s, phone) != null) {
                throw new ApiError("该手机号已注册");
            }
            checkCode(s, phone, req.param("code"));
            u.put("userName", phone);
            u.put("userMobile", phone);
            return userView(s, u);
        });

        // ------------------------------------------------ company
        s.on("getCompanyInfo.htm", req -> {
            // as the app reads it: the area code as compCode, the pictures under sysCompDetail
            Map<String, Object> c = new LinkedHashMap<>(company(s, req.user()));
            c.put("compCode", c.get("stepCode"));
            Map<String, Object> pics = new LinkedHashMap<>();
            pics.put("mainImage", c.remove("mainImage"));
            pics.put("otherImages", c.remove("otherImages"));
            c.put("sysCompDetail", pics);
            return c;
        });
        s.on("getCompanyInfoByCompNo.htm", req -> {
            req.user();
            Map<String, Object> c = s.table("company").findBy("compNo", req.require("compno", "请输入统一社会信用代码"));
            if (c == null) {
                throw new ApiError("未查询到该企业信息");
            }
            // as the app reads it: the area code as compCode
            Map<String, Object> out = new LinkedHashMap<>(c);
            out.put("compCode", c.get("stepCode"));
            return out;
        });
        s.on("updateCompanyDetail.htm", req -> {
            Map<String, Object> c = company(s, req.user());
            putIf(req, c, "compManager", "compPrincipal");
            putIf(req, c, "compMode", "compMode");
            putIf(req, c, "compStepcode", "stepCode");
            putIf(req, c, "compTel", "compPhone");
            putIf(req, c, "compAddress", "compAddress");
            putIf(req, c, "compBusiness", "compScope");
            putIf(req, c, "longitude", "longitude");
            putIf(req, c, "latitude", "latitude");
            putIf(req, c, "mainImage", "mainImage");
            putIf(req, c, "otherImages", "otherImages");
            putIf(req, c, "nextIDs", "nextIDs");
            putIf(req, c, "nextPhone", "nextPhone");
            return c;
        });
        s.on("bindUserCompany.htm", req -> {
            Map<String, Object> u = req.user();
            Map<String, Object> c = company(s, u);
            String no = req.require("compCode", "请输入统一社会信用代码");
            Map<String, Object> other = s.table("company").findBy("compNo", no);
            if (other != null && other != c) {
                throw new ApiError("该企业已注册");
            }
            c.put("compNo", no);
            c.put("compCode", no);
            putIf(req, c, "compName", "compName");
            putIf(req, c, "compManager", "compPrincipal");
            putIf(req, c, "compMode", "compMode");
            putIf(req, c, "compStepcode", "stepCode");
            putIf(req, c, "compTel", "compPhone");
            putIf(req, c, "compAddress", "compAddress");
            putIf(req, c, "compBusiness", "compScope");
            putIf(req, c, "licenseImg", "licenseImg");
            putIf(req, c, "compOutdate", "compOutdate");
            putIf(req, c, "longitude", "longitude");
            putIf(req, c, "latitude", "latitude");
            putIf(req, c, "mainImage", "mainImage");
            putIf(req, c, "otherImages", "otherImages");
            putIf(req, c, "imgInfo", "imgInfo");
            u.put("userType", "0");
            // the licence and the other certificates become the company's (getCers lists them)
            List<Map<String, Object>> certs = new ArrayList<>();
            if (req.has("licenseImg")) {
                Map<String, Object> y = new LinkedHashMap<>();
                y.put("sname", "Y");
                y.put("scnname", "营业执照");
                y.put("code", no);
                y.put("outdate", req.param("compOutdate"));
                y.put("path", req.param("licenseImg"));
                certs.add(y);
            }
            if (req.has("imgInfo")) {
                for (Object o : StandInServer.GSON.fromJson(req.param("imgInfo"), List.class)) {
                    certs.add(new LinkedHashMap<>((Map<String, Object>) o));
                }
            }
            for (Map<String, Object> cert : certs) {
                cert.put("compNo", no);
                cert.put("compName", c.get("compName"));
                cert.put("createTime", StandInServer.now());
                s.table("companyCert").add(cert);
            }
            // the app keeps the answer as its new token
            return s.newToken(u);
        });
        s.on("changeCompanyNo.htm", req -> {
            Map<String, Object> u = req.user();
            Map<String, Object> r = req.fields();
            r.put("compId", u.get("compId"));
            r.put("userId", u.get("userId"));
            r.put("status", "0");
            r.put("createTime", StandInServer.now());
            s.table("compNoChange").add(r);
            return null;
        });

        // ------------------------------------------------ uploads, menu, dictionaries
        s.on("uploadFile.htm", req -> {
            if (req.has("token")) {
                req.user();
            }
            if (req.files().isEmpty()) {
                throw new ApiError("请选择文件");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Req.Upload f : req.files()) {
                String path = s.keepUpload(f);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("fileId", path.split("/")[1]);
                r.put("fileName", f.fileName);
                r.put("filePath", path);
                out.add(r);
            }
            return out;
        });
        s.on("getUserPrivList.htm", req -> {
            String mode = Table.str(company(s, req.user()).get("compMode"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : s.table("privilege").all()) {
                if (!forMode(g, mode)) {
                    continue;
                }
                Map<String, Object> group = new LinkedHashMap<>(g);
                List<Object> subs = new ArrayList<>();
                Object list = g.get("subList");
                if (list instanceof List) {
                    for (Object sub : (List<?>) list) {
                        if (sub instanceof Map && forMode((Map<?, ?>) sub, mode)) {
                            subs.add(sub);
                        }
                    }
                }
                group.put("subList", subs);
                out.add(group);
            }
            return out;
        });
        s.on("getDictionary.htm", req -> {
            if (req.has("token")) {
                req.user();
            }
            String name = req.require("dicName", "字典名称不能为空");
            return s.table("dictionary").find(r -> name.equals(Table.str(r.get("dicName"))));
        });
    }

    // ---------------------------------------------------------------- for tests and the other Api files

    /**
     * Creates an account directly (no verification code), as registration does: a company with
     * the fields given (its contact the person and phone, when not given) and a user of type "0",
     * unpaid. For test set-up and the other Api files' endpoints.
     */
    public static Map<String, Object> createAccount(StandInServer s, String phone, String password, String realName,
                                                    Map<String, Object> companyFields) {
        // the company's contact is the registering person, unless the fields name another
        companyFields.putIfAbsent("compContact", realName);
        companyFields.putIfAbsent("compContactPhone", phone);
        Map<String, Object> comp = s.table("company").add(companyFields);
        String compId = String.valueOf(comp.get("id"));
        comp.put("compId", compId);
        comp.put("hashcode", StandInServer.md5("comp:" + compId));
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userName", phone);
        u.put("userMobile", phone);
        u.put("userRealName", realName);
        u.put("userType", "0");
        u.put("compId", compId);
        u.put("ischarge", "1");
        u.put("chargetodate", StandInServer.today());
        u.put("userActivation", "1");
        u.put("userLoginCount", "0");
        u.put("createTime", StandInServer.now());
        u = s.table("user").add(u);
        u.put("userId", u.get("id"));
        u.put("password", hash(u, password));
        return u;
    }

    /** The last verification code asked for the phone (what an SMS would carry), or null. */
    public static String lastCaptcha(StandInServer s, String phone) {
        Map<String, Object> c = latestCode(s, phone);
        return c == null ? null : String.valueOf(c.get("code"));
    }

    /** The user whose userName or userMobile is the given one, or null. */
    public static Map<String, Object> findUser(StandInServer s, String name) {
        Map<String, Object> u = s.table("user").findBy("userName", name);
        return u != null ? u : s.table("user").findBy("userMobile", name);
    }

    /** The company record of the user (created empty when missing). */
    public static Map<String, Object> company(StandInServer s, Map<String, Object> user) {
        Map<String, Object> c = s.table("company").get(Table.str(user.get("compId")));
        if (c == null) {
            Map<String, Object> f = new LinkedHashMap<>();
            String compId = Table.str(user.get("compId"));
            if (compId != null && !compId.isEmpty()) {
                f.put("id", compId);
            }
            f.put("compName", user.get("entityName"));
            f.put("compNo", user.get("entityCode"));
            f.put("compMode", user.get("compMode"));
            c = s.table("company").add(f);
            c.put("compId", c.get("id"));
            user.put("compId", c.get("id"));
        }
        return c;
    }

    /**
     * What the app gets as its user: the user (no password), its company's fields, nowdate and
     * httppath, the address a kept file's path (e.g. "upload/3/a.jpg") is served under.
     */
    public static Map<String, Object> userView(StandInServer s, Map<String, Object> u) {
        Map<String, Object> c = company(s, u);
        Map<String, Object> v = new LinkedHashMap<>(u);
        v.remove("password");
        v.remove("id");
        String[][] fromCompany = {{"entityName", "compName"}, {"entityCode", "compNo"}, {"compMode", "compMode"},
                {"compAddress", "compAddress"}, {"compManager", "compPrincipal"}, {"compContact", "compContact"},
                {"compContactPhone", "compContactPhone"}, {"stepCode", "stepCode"}, {"hashcode", "hashcode"}};
        for (String[] f : fromCompany) {
            if (c.get(f[1]) != null) {
                v.put(f[0], c.get(f[1]));
            }
        }
        // The oldest version's user (model.User) reads the same picture as portrait.
        v.put("portrait", u.get("userPortrait") == null ? "" : u.get("userPortrait"));
        v.put("nowdate", StandInServer.today());
        v.put("httppath", "http://127.0.0.1:" + s.port() + "/");
        return v;
    }

    // ---------------------------------------------------------------- helpers

    private static String hash(Map<String, Object> u, String password) {
        return StandInServer.md5(u.get("id") + ":" + password);
    }

    private static Map<String, Object> latestCode(StandInServer s, String phone) {
        List<Map<String, Object>> codes = s.table("captcha").find(r -> phone != null && phone.equals(r.get("phone")));
        return codes.isEmpty() ? null : codes.get(codes.size() - 1);
    }

    private static Map<String, Object> checkCode(StandInServer s, String phone, String code) {
        Map<String, Object> c = latestCode(s, phone);
        if (c == null || code == null || !code.equals(c.get("code"))) {
            throw new ApiError("验证码错误");
        }
        return c;
    }

    private static String newPassword(Req req) {
        String pwd = req.require("newPassword", "请输入新密码");
        if (!pwd.equals(req.param("rePassword"))) {
            throw new ApiError("两次输入的密码不一致");
        }
        return pwd;
    }

    private static Map<String, Object> regToken(StandInServer s, Req req) {
        Map<String, Object> r = s.table("regToken").findBy("token", req.param("token"));
        if (r == null) {
            throw new ApiError("注册信息已失效,请重新注册");
        }
        return r;
    }

    private static void putIf(Req req, Map<String, Object> rec, String param, String field) {
        if (req.params().containsKey(param)) {
            rec.put(field, req.param(param));
        }
    }

    /** An entry with a "compMode" field (comma list) is for those company modes only. */
    private static boolean forMode(Map<?, ?> entry, String mode) {
        Object m = entry.get("compMode");
        if (m == null || String.valueOf(m).isEmpty()) {
            return true;
        }
        return mode != null && Arrays.asList(String.valueOf(m).split(",")).contains(mode);
    }
}
