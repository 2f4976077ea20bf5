/*
 * Keeps a user's profile, company fields, session token and privilege list as a mutable,
 * serializable holder, with each field read and written through its own accessor. Nearly all
 * values are strings stored exactly as given. Two fields start at -1 instead of null. getVersion
 * is the one method that derives a value, reducing buyVersion to a plan tier. The static TAG
 * belongs to the class rather than to an instance, so it is not part of the serialized state.
 */
package com.tornevel.ticket.my.bean;

import android.text.TextUtils;

import com.tornevel.ticket.user.model.SysUserPrivs;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fields are declared between the accessors rather than grouped, which has no effect on behaviour.
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * changing fields or methods breaks reading copies written earlier.
 */
public class User implements Serializable {

    /**
     * Static and final, so it is shared by every instance, equals the simple class name "User",
     * and is skipped by Java serialization.
     */
    private static final String TAG = User.class.getSimpleName();

    /**
     * Null or empty buyVersion gives "basic". A value ending in "_std" or "_pro" gives its second
     * underscore-separated segment. Anything else gives "basic", including a different letter case
     * such as "x_STD". The result is therefore "basic", or the segment after the first underscore,
     * which is "std" or "pro" when there is exactly one underscore.
     */
    public String getVersion() {
        if (TextUtils.isEmpty(buyVersion)) {
            return "basic";
        }
        if (buyVersion.endsWith("_std") || buyVersion.endsWith("_pro")) {
            // Example: "x_pro" splits into ["x", "pro"] and returns "pro". "_std" splits into ["",
            // "std"], because split drops only trailing empty strings, and returns "std". The
            // suffix check guarantees at least one underscore, so arr[1] always exists.
            String[] arr = buyVersion.split("_");
            return arr[1];
        } else {
            return "basic";
        }

    }

    public String getBuyVersion() {
        return buyVersion;
    }

    public void setBuyVersion(String buyVersion) {
        this.buyVersion = buyVersion;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSpecialProtype() {
        return specialProtype;
    }

    public void setSpecialProtype(String specialProtype) {
        this.specialProtype = specialProtype;
    }

    /**
     * The raw purchased-version string that getVersion reads. Its plain getter returns it
     * unprocessed, possibly null.
     */
    private String buyVersion;
    public String getCompFax() {
        return compFax;
    }

    public void setCompFax(String compFax) {
        this.compFax = compFax;
    }

    private String compFax;
    public String getCompAddress() {
        return compAddress;
    }

    public void setCompAddress(String compAddress) {
        this.compAddress = compAddress;
    }

    public String getCompContact() {
        return compContact;
    }

    public void setCompContact(String compContact) {
        this.compContact = compContact;
    }

    public String getCompContactPhone() {
        return compContactPhone;
    }

    public void setCompContactPhone(String compContactPhone) {
        this.compContactPhone = compContactPhone;
    }

    private String compAddress;
    private String compContact;
    private String compContactPhone;

    public String getNeedKucun() {
        return needKucun;
    }

    public void setNeedKucun(String needKucun) {
        this.needKucun = needKucun;
    }
    /**
     * Starts at "-1" rather than null, so getNeedKucun returns "-1" until the setter runs, and
     * returns null only if null is set explicitly.
     */
    private String needKucun = "-1";

    public int getEditJiage() {
        return editJiage;
    }

    public void setEditJiage(int editJiage) {
        this.editJiage = editJiage;
    }
    /**
     * A primitive starting at -1, so a new User reports -1 until setEditJiage assigns another
     * value. It can never be null.
     */
    private int editJiage = -1;

    public String getCompMode() {
        return compMode;
    }

    public void setCompMode(String compMode) {
        this.compMode = compMode;
    }

    private String compMode;
    private String type;
    private String specialProtype;

    public String getChargetodate() {
        return chargetodate;
    }

    public String getCompManager() {
        return compManager;
    }

    public void setCompManager(String compManager) {
        this.compManager = compManager;
    }

    private String compManager;
    public void setChargetodate(String chargetodate) {
        this.chargetodate = chargetodate;
    }

    /**
     * Dates and times such as this, nowdate and lastLoginTime are kept as unparsed strings. A
     * caller must parse them before comparing them.
     */
    private String chargetodate;

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    private String compId;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    private String deptId;

    public String getEntityCode() {
        return entityCode;
    }

    public void setEntityCode(String entityCode) {
        this.entityCode = entityCode;
    }

    private String entityCode;

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    private String entityName;

    public String getIscharge() {
        return ischarge;
    }

    public void setIscharge(String ischarge) {
        this.ischarge = ischarge;
    }

    /**
     * Stored as a string, not a boolean. Nothing here interprets or restricts its value.
     */
    private String ischarge;

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    private String lastLoginTime;

    public String getNowdate() {
        return nowdate;
    }

    public void setNowdate(String nowdate) {
        this.nowdate = nowdate;
    }

    private String nowdate;

    public String getStepCode() {
        return stepCode;
    }

    public void setStepCode(String stepCode) {
        this.stepCode = stepCode;
    }

    private String stepCode;

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    private String systemId;

    public static String getTAG() {
        return TAG;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * A plain non-transient field, so the token is included whenever an instance is written with
     * Java serialization.
     */
    private String token;

    public String getUserActivation() {
        return userActivation;
    }

    public void setUserActivation(String userActivation) {
        this.userActivation = userActivation;
    }

    private String userActivation;

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    private String userAddress;

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    private String userBirthday;

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    private String userEmail;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;

    public String getUserLoginCount() {
        return userLoginCount;
    }

    public void setUserLoginCount(String userLoginCount) {
        this.userLoginCount = userLoginCount;
    }

    private String userLoginCount;

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    private String userMobile;

    public String getUserMobileCheck() {
        return userMobileCheck;
    }

    public void setUserMobileCheck(String userMobileCheck) {
        this.userMobileCheck = userMobileCheck;
    }

    private String userMobileCheck;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String userName;

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    private String userPhone;

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    private String userPortrait;

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    private String userRealName;

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    private String userSex;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    private String userType;

    public String getHttppath() {
        return httppath;
    }

    public void setHttppath(String httppath) {
        this.httppath = httppath;
    }

    private String httppath;

    public String getWebpath() {
        return webpath;
    }

    public void setWebpath(String webpath) {
        this.webpath = webpath;
    }

    private String webpath;

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    private String hashcode;

    /**
     * The getter returns this same list and the setter keeps the given list without copying, so
     * edits through either side change this user's privileges. It is null until set.
     */
    private ArrayList<SysUserPrivs> sysUserPrivs;

    public ArrayList<SysUserPrivs> getSysUserPrivs() {
        return sysUserPrivs;
    }

    public void setSysUserPrivs(ArrayList<SysUserPrivs> sysUserPrivs) {
        this.sysUserPrivs = sysUserPrivs;
    }
}
