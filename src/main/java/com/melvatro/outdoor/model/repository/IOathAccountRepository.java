/*
 * Account contract that mixes synchronous Context-based OathAccount storage with Rx Observables
 * for server calls and Umeng community user actions. Many server calls take a String token
 * parameter. accessUserTicket is the one call that answers through a callback:
 * AccessUserTokenCallback receives a user id together with a token. The storage methods return int
 * results rather than Observables.
 */
package com.melvatro.outdoor.model.repository;

import android.content.Context;
import android.graphics.Bitmap;

import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.repository.callback.BaseCallBack;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public interface IOathAccountRepository extends IRepository<OathAccount> {
    /**
     * A LinkedHashMap keeps its String keys in insertion order, so iteration follows the order in
     * which accounts were stored.
     */
    LinkedHashMap<String, OathAccount> getOathAccounts(Context context);

    int setCurrentOathAccount(Context context, OathAccount account);

    /**
     * Takes a community CommUser rather than an OathAccount, unlike the other setter.
     */
    int setCurrentCommunityUserId(Context context, CommUser commUser);

    /**
     * Two overloads add an account, one from a ready OathAccount bean and one from a raw
     * JSONObject.
     */
    int addOathAccount(Context context, OathAccount account);

    int addOathAccount(Context context, JSONObject data);

    /**
     * Removal works by bean or by uid string.
     */
    int delOathAccount(Context context, OathAccount account);

    int delOathAccount(Context context, String uid);

    void accessUserTicket(String ticket, AccessUserTokenCallback userTokenCallBack);

    /**
     * Emits a full OathAccount for the given user id and token.
     */
    Observable<OathAccount> loadUserInfo(String userId, String token);

    Observable<Integer> getRegularCode(String phone, String token);

    Observable<Integer> regOldPhone(String phone, String code, String token);

    /**
     * 更新用户头像
     */
    Observable<Integer> updateUserHeadImage(List<File> files, String token);

    /**
     * 更新用户昵称
     */
    Observable<Integer> updateUserName(String name, String token);

    /**
     * 加载关注用户列表
     */
    Observable<FansResponse> loadUserFollowing(String userId);

    /**
     * 获取用户详情。
     */
    Observable<ProfileResponse> fetchUserProfile(String userId);

    /**
     * 关注用户
     */
    Observable<Integer> followUser(CommUser commUser);

    /**
     * 取消关注用户
     */
    Observable<Integer> cancelFollowUser(CommUser commUser);

    /**
     * 更新社区用户资料。
     */
    Observable<Response> updateCommUserProfile(Context context, CommUser commUser);

    /**
     * 更新图像。
     */
    Observable<PortraitUploadResponse> updateUserProtrait(Context context, Bitmap bitmap);

    /**
     * 获取用户最新的图像。
     */
    Observable<Bitmap> getUserLogo(String url);

    /**
     * 绑定手机号码
     */
    Observable<Integer> bindingPhone(String phone, String code ,String token);

    /**
     * Callback form for accessUserTicket, inheriting whatever BaseCallBack declares.
     */
    interface AccessUserTokenCallback extends BaseCallBack {
        /**
         * Receives the user id together with its access token.
         */
        void accessUserTokenCallback(String userId, String token);
    }

}
