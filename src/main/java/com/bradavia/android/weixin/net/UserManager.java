/*
 * Holds the logged-in user in the static currentUser and persists it as JSON under the
 * LOGIN_USER_INFO preference. isLogin restores that JSON when currentUser is null. login copies a
 * parsed login response into the current user and saves it, and logout clears memory and the
 * preference and sends a local ACTION_USER_LOGIN_OUT broadcast. Every accessor goes through
 * getUserInfo, which creates an empty user when none exists. If an accessor runs before isLogin
 * has restored the session, currentUser is no longer null, so isLogin stops reading the preference
 * and reports false.
 */
package com.bradavia.android.weixin.net;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.entity.resp.UserInfoRespEntity;
import com.bradavia.android.weixin.entity.resp.UserLoginRespEntity;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.lang.reflect.Type;

/**
 * User login helper
 */
public class UserManager {

    private static UserInfoRespEntity currentUser = null;

    /**
     * Replaces currentUser with the parsed JSON even when the result fails the login check. It
     * returns the same test isLogin uses: uid above zero and a non-empty token.
     */
    private static boolean restoreUser(String userInfo) {
        boolean result = false;
        if (ValidateUtils.isEmpty(userInfo)) {
            return result;
        }
        Type type = new TypeToken<UserInfoRespEntity>() {}.getType();
        currentUser = (UserInfoRespEntity) JsonUtil.fromJson(userInfo, type);
        if (ValidateUtils.isNull(currentUser)) {
            return result;
        }
        result = !ValidateUtils.isNull(currentUser) && currentUser.getUid() > 0 && !ValidateUtils.isEmpty(currentUser.getToken());
        return result;
    }

    /**
     * Never returns null: a blank entity is created and kept when no user exists.
     */
    public static UserInfoRespEntity getUserInfo() {
        if (ValidateUtils.isNull(currentUser)) {
            currentUser = new UserInfoRespEntity();
        }
        return currentUser;
    }

    /**
     * Writes only when isLogin passes, so a user without a positive uid and a token is never
     * persisted.
     */
    public static void saveUserInfo() {
        if (UserManager.isLogin()) {
            String userInfo = JsonUtil.toJson(currentUser);
            PreferenceHelper.getInstance().putString("LOGIN_USER_INFO", userInfo);
        }
    }

    /**
     * Log out of the application
     */
    public static boolean logout(Context context) {
        // A null context returns false and clears nothing. Otherwise the result is always true,
        // since currentUser has just been set to null.
        boolean result = false;
        if (ValidateUtils.isNull(context)) {
            return result;
        }

        // send broadcast to notify all components that user is not login
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("ACTION_USER_LOGIN_OUT"));

        // logout of the application
        currentUser = null;

        // remove user session
        PreferenceHelper.getInstance().putString("LOGIN_USER_INFO", "");
        result = ValidateUtils.isNull(currentUser);
        return result;
    }

    /**
     * Verify that the user has logged in
     */
    public static boolean isLogin() {
        // The preference is read only when currentUser is null, and an empty string means no
        // session. For example, uid 12 with token abc passes, while uid 0 fails.
        boolean result = false;
        if (ValidateUtils.isNull(currentUser)) {
            String userInfo = PreferenceHelper.getInstance().getString("LOGIN_USER_INFO", "");
            if (ValidateUtils.isEmpty(userInfo)) {
                return result;
            }

            // restore user
            result = restoreUser(userInfo);
        }

        // Recomputed from currentUser whatever restoreUser returned, so both paths apply the same
        // rule.
        result = !ValidateUtils.isNull(currentUser) && currentUser.getUid() > 0 && !ValidateUtils.isEmpty(currentUser.getToken());
        return result;
    }


    /**
     * Each getter reads through getUserInfo, so before login it returns an empty entity's defaults
     * rather than failing on null.
     */
    public static String getAvatarUrl() {
        return getUserInfo().getAvatarurl();
    }

    public static String getEmail2() {
        return getUserInfo().getEmail();
    }

    public static String getPhone2() {
        return getUserInfo().getPhone();
    }

    public static String getInfoEditDate() {
        return getUserInfo().getInfoeditdate();
    }

    public static int getIsBindingEmail() {
        return getUserInfo().getIsbingdingemail();
    }

    public static int getIsBindingPhone() {
        return getUserInfo().getIsbingdingphone();
    }

    public static int getIsBindingQq() {
        return getUserInfo().getIsbingdingqq();
    }

    public static int getIsBindingWeixin() {
        return getUserInfo().getIsbingdingweixin();
    }

    public static int getIsBindingSina() {
        return getUserInfo().getIsbingdingsina();
    }

    public static String getWeixinNickname() {
        return getUserInfo().getWeixinnickname();
    }

    public static String getQqNickname() {
        return getUserInfo().getQqnickname();
    }

    public static String getSinaNickname() {
        return getUserInfo().getSinanickname();
    }

    public static String getWxAccount() {
        return getUserInfo().getWxaccount();
    }

    public static int getCity2() {
        return getUserInfo().getCity();
    }

    public static String getBirthday2() {
        return getUserInfo().getBirthday();
    }

    public static String getSignature2() {
        return getUserInfo().getSignature();
    }

    public static String getGender2() {
        return getUserInfo().getGender();
    }

    public static String getNickname2() {
        return getUserInfo().getNickname();
    }

    public static int getHasModify() {
        return getUserInfo().getHasmodify();
    }

    public static String getOpenToken() {
        return getUserInfo().getOpentoken();
    }

    public static String getOpenUid() {
        return getUserInfo().getOpenuid();
    }

    public static String getToken2() {
        return getUserInfo().getToken();
    }

    public static String getOpenPlatform() {
        return getUserInfo().getOpenplatform();
    }

    public static int getUid2() {
        return getUserInfo().getUid();
    }

    /**
     * Setters change only the in-memory user; saveUserInfo must be called to persist the change.
     */
    public static void setBirthday2(String s) {
        getUserInfo().setBirthday(s);
    }

    public static void setAvatarUrl(String avatar) {
        getUserInfo().setAvatarurl(avatar);
    }

    public static void setHasModify(int i) {
        getUserInfo().setHasmodify(i);
    }

    public static void setEmail2(String s) {
        getUserInfo().setEmail(s);
    }

    public static void setWxAccount(String s) {
        getUserInfo().setWxaccount(s);
    }

    public static void setPhone2(String s) {
        getUserInfo().setPhone(s);
    }

    public static void setInfoEditDate(String time) {
        getUserInfo().setInfoeditdate(time);
    }

    public static void setIsBindingEmail(int s) {
        getUserInfo().setIsbingdingemail(s);
    }

    public static void setIsBindingPhone(int s) {
        getUserInfo().setIsbingdingphone(s);
    }

    public static void setIsBindingQq(int s) {
        getUserInfo().setIsbingdingqq(s);
    }

    public static void setIsBindingWeixin(int s) {
        getUserInfo().setIsbingdingweixin(s);
    }

    public static void setIsBindingSina(int s) {
        getUserInfo().setIsbingdingsina(s);
    }

    public static void setSignature2(String s) {
        getUserInfo().setSignature(s);
    }

    public static void setCity2(int i) {
        getUserInfo().setCity(i);
    }

    public static void setGender2(String s) {
        getUserInfo().setGender(s);
    }

    public static void setNickname2(String s) {
        getUserInfo().setNickname(s);
    }

    public static void setWeixinNickname(String s) {
        getUserInfo().setWeixinnickname(s);
    }

    public static void setQqNickname(String s) {
        getUserInfo().setQqnickname(s);
    }

    public static void setSinaNickname(String s) {
        getUserInfo().setSinanickname(s);
    }

    public static void setOpenPlatform(String s) {
        getUserInfo().setOpenplatform(s);
    }

    public static void setOpenToken(String s) {
        getUserInfo().setOpentoken(s);
    }

    public static void setOpenUid(String s) {
        getUserInfo().setOpenuid(s);
    }

    public static void setToken2(String s) {
        getUserInfo().setToken(s);
    }

    public static void setUid2(int i) {
        getUserInfo().setUid(i);
    }

    /**
     * Load user session from a login response
     */
    public static boolean login(Context context, String loginInfo) {
        // Fields are copied into the existing user even when the success flag is false, as long as
        // data is present. Open token and open uid are not copied, so they keep their previous
        // values.
        boolean result = false;
        if (ValidateUtils.isEmpty(loginInfo)) {
            return result;
        }
        Type type = new TypeToken<UserLoginRespEntity>() {}.getType();
        UserLoginRespEntity loginEntity = (UserLoginRespEntity) JsonUtil.fromJson(loginInfo, type);
        if (ValidateUtils.isNull(loginEntity)) {
            return result;
        }
        result = loginEntity.getSuccess();
        UserInfoRespEntity userInfoEntity = loginEntity.getData();
        if (ValidateUtils.isNull(userInfoEntity)) {
            // A response without user data returns false and leaves the current user untouched.
            return  result = false;
        }

        setUid2(userInfoEntity.getUid());
        setToken2(userInfoEntity.getToken());
        setGender2(userInfoEntity.getGender());
        setNickname2(userInfoEntity.getNickname());
        setAvatarUrl(userInfoEntity.getAvatarurl());
        setOpenPlatform(userInfoEntity.getOpenplatform());
        setEmail2(userInfoEntity.getEmail());
        setPhone2(userInfoEntity.getPhone());
        setSignature2(userInfoEntity.getSignature());
        setBirthday2(userInfoEntity.getBirthday());
        setCity2(userInfoEntity.getCity());
        setWxAccount(userInfoEntity.getWxaccount());
        setHasModify(userInfoEntity.getHasmodify());
        setInfoEditDate(userInfoEntity.getInfoeditdate());
        setIsBindingEmail(userInfoEntity.getIsbingdingemail());
        setIsBindingPhone(userInfoEntity.getIsbingdingphone());
        setIsBindingQq(userInfoEntity.getIsbingdingqq());
        setIsBindingWeixin(userInfoEntity.getIsbingdingweixin());
        setIsBindingSina(userInfoEntity.getIsbingdingsina());
        setWeixinNickname(userInfoEntity.getWeixinnickname());
        setQqNickname(userInfoEntity.getQqnickname());
        setSinaNickname(userInfoEntity.getSinanickname());
        // Persists only if the copied uid is positive and the token non-empty.
        saveUserInfo();

        return result;
    }
}
