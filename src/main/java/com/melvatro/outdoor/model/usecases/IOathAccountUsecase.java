/*
 * Account use-case contract that mixes two styles. Synchronous methods take an Android Context and
 * return int results; they manage stored OathAccount entries, the current account and the current
 * community user. The remaining operations return RxJava Observables for network work such as
 * codes, profile, avatar, following and name changes. Several of them take a token string.
 */
package com.melvatro.outdoor.model.usecases;

import android.content.Context;
import android.graphics.Bitmap;

import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public interface IOathAccountUsecase extends IUseCase {

    /**
     * Returned as a LinkedHashMap keyed by string, which keeps the accounts in their insertion
     * order.
     */
    LinkedHashMap<String, OathAccount> getOathAccounts(Context context);
    int addOathAccount(Context context, JSONObject json);
    int addOathAccount(Context context, OathAccount oa);
    int delOathAccount(Context context, String id);
    int delOathAccount(Context context, OathAccount oa);
    int setCurrentOathAccount(Context context, OathAccount account);
    int setCurrentCommunityUserId(Context context, CommUser user);
    void accessUserTicket(String token);

    Observable<Integer> getRegularCode(String phone, String token);

    Observable<Integer> updateUserHeadImage(String filePath, String token);

    Observable<OathAccount> loadUserInfo(String userId, String token);

    Observable<Bitmap> getUserLogo(String avatarUrl);

    Observable<Response> updateCommUserProfile(Context context, CommUser user);

    /**
     * 上传用户头像
     *
     * @param bitmap  上传的图片
     * @param context 当前上下文
     */
    Observable<PortraitUploadResponse> updateUserProtrait(Context context, Bitmap bitmap);

    Observable<Integer> bindingPhone(String phone, String code, String token);

    Observable<CommUser> loadCommunityUser(String userId);

    Observable<List<CommUser>> loadUserFollowing(String commUserId);

    Observable<Integer> cancelFollowUser(CommUser snsCommUserInfo);

    Observable<Integer> followUser(CommUser snsCommUserInfo);

    Observable<Integer> changeUserName(String name, String token);

}
