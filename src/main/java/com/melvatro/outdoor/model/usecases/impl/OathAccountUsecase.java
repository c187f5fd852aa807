/*
 * Front for account operations: local account storage, profile and avatar updates, phone binding,
 * follow lists and the second-authentication ticket exchange. Every method fetches the repository
 * through getOathAccountRespository, which builds a new Dagger component each time, and most
 * methods simply forward their arguments. Argument checks throw InvalidParameterException
 * synchronously, before the repository is reached. accessUserTicket reports through the EventBus
 * instead of a return value.
 */
package com.melvatro.outdoor.model.usecases.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.repository.IOathAccountRepository;
import com.melvatro.outdoor.model.repository.dagger.DaggerRepositoryComponent;
import com.melvatro.outdoor.model.usecases.IOathAccountUsecase;
import com.melvatro.outdoor.model.usecases.event.OathAccount.OathAccessEvent;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class OathAccountUsecase implements IOathAccountUsecase {

	/**
	 * Every method calls this afresh, so no repository instance is held between calls, and the int
	 * codes the storage methods return come from the repository unchanged.
	 */
	public IOathAccountRepository getOathAccountRespository() {
		return DaggerRepositoryComponent.create().provideOathAccountRespository();
	}

	@Override
	public LinkedHashMap<String, OathAccount> getOathAccounts(Context context) {
		return getOathAccountRespository().getOathAccounts(context);
	}

	@Override
	public int addOathAccount(Context context, OathAccount oathAccount) {
		return getOathAccountRespository().addOathAccount(context, oathAccount);
	}

	@Override
	public int setCurrentOathAccount(Context context, OathAccount oathAccount) {
		return getOathAccountRespository().setCurrentOathAccount(context,
				oathAccount);
	}

	@Override
	public int addOathAccount(Context context, JSONObject jo) {
		return getOathAccountRespository().addOathAccount(context, jo);
	}

	@Override
	public int delOathAccount(Context context, String userId) {
		return getOathAccountRespository().delOathAccount(context, userId);
	}

	@Override
	public int delOathAccount(Context context, OathAccount oathAccount) {
		return getOathAccountRespository().delOathAccount(context, oathAccount);
	}

	@Override
	public int setCurrentCommunityUserId(Context context, CommUser commUser) {
		return getOathAccountRespository().setCurrentCommunityUserId(context,
				commUser);
	}

	@Override
	public Observable<Bitmap> getUserLogo(String avatarUrl) {
		// avatarUrl is forwarded without any check.
		return getOathAccountRespository().getUserLogo(avatarUrl);
	}
	
	

	@Override
	public Observable<PortraitUploadResponse> updateUserProtrait(Context context, Bitmap bitmap) {
		return getOathAccountRespository().updateUserProtrait(context, bitmap);
	}

	@Override
	public Observable<Response> updateCommUserProfile(Context context, CommUser commUser) {
		return getOathAccountRespository().updateCommUserProfile(context, commUser);
	}

	@Override
	public void accessUserTicket(String ticket) {
		// An empty ticket throws before any request is made.
		if (TextUtils.isEmpty(ticket)){
			throw new InvalidParameterException("二次认证用户token参数非法.");
		}
		// The callback holds one OathAccessEvent. On a reply it is marked successful with the uid
		// and token only when the token is non-empty, and it is posted either way, so subscribers
		// must check success rather than rely on the post alone.
		getOathAccountRespository().accessUserTicket(ticket,new IOathAccountRepository.AccessUserTokenCallback() {

			final OathAccessEvent oathAccessEvent = new OathAccessEvent();
			@Override
			public void accessUserTokenCallback(String userId, String token) {
				if (! TextUtils.isEmpty(token)){
					oathAccessEvent.setSuccess(true);
					oathAccessEvent.setUid(userId);
					oathAccessEvent.setToken(token);
				}
				EventBus.getDefault().post(oathAccessEvent);
			}

			@Override
			public void onError(VolleyError error) {
				// On this path the event is not posted here; what follows is left to
				// ErrorMessageFactory.
				ErrorMessageFactory.disposeErrorMessage(oathAccessEvent, error);
			}
		});
	}

	@Override
	public Observable<OathAccount> loadUserInfo(String userId, String token) {
		// Both the user id and the token must be non-empty, and they are checked before the
		// repository call.
		if (TextUtils.isEmpty(userId)|| TextUtils.isEmpty(token)){
			throw new InvalidParameterException("userId 或 token 为空.");
		}
		return getOathAccountRespository().loadUserInfo(userId, token);
	}

	@Override
	public Observable<Integer> updateUserHeadImage(String filePath, String token) {
		// filePath must name an existing file, which is sent as a one-element
		// list. token is not checked here.
		if (TextUtils.isEmpty(filePath)){
			throw new InvalidParameterException("update url为空.");
		}
		// Only existence is checked, so an existing directory path would also pass.
		File file = new File(filePath);
		if (!file.exists()){
			throw new InvalidParameterException("invalid user head image");
		}
		List<File> files = new ArrayList<>();
		files.add(file);
		return getOathAccountRespository().updateUserHeadImage(files,token);
	}

	@Override
	public Observable<Integer> changeUserName(String name,String token) {
		// Only the name is checked; the token is forwarded as given, even if empty.
		if (TextUtils.isEmpty(name)){
			throw new InvalidParameterException("name为空.");
		}

		return getOathAccountRespository().updateUserName(name,token);
	}

	@Override
	public Observable<Integer> getRegularCode(String phone, String token) {
		// The phone is checked, but the token is forwarded unchecked, as in changeUserName.
		if (TextUtils.isEmpty(phone)){
			throw new InvalidParameterException("phone为空.");
		}
		return getOathAccountRespository().getRegularCode(phone,token);
	}

	@Override
	public Observable<Integer> bindingPhone(String phone, String code, String token) {
		// An empty phone or code throws; the token again passes through unchecked.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)){
			throw new InvalidParameterException("phone或code为空.");
		}
		return getOathAccountRespository().bindingPhone(phone,code,token);
	}

	@Override
	public Observable<List<CommUser>> loadUserFollowing(String uid) {
		// The uid check runs when the method is called, not on subscription.
		if (TextUtils.isEmpty(uid))
			throw new InvalidParameterException("userid 为空");
		return getOathAccountRespository().loadUserFollowing(uid)
				.map(new Func1<FansResponse, List<CommUser>>() {
					@Override
					public List<CommUser> call(FansResponse fansResponse) {
						// A null result passes through as null.
						return fansResponse.result;
					}
				});
	}

	@Override
	public Observable<Integer> cancelFollowUser(CommUser commUser) {
		// A null user throws at once; fields inside it are not checked here.
		if (commUser == null)
			throw new InvalidParameterException("commUser 为空");
		return getOathAccountRespository().cancelFollowUser(commUser);
	}

	@Override
	public Observable<Integer> followUser(CommUser commUser) {
		if (commUser == null)
			throw new InvalidParameterException("commUser 为空");
		return getOathAccountRespository().followUser(commUser);

	}

	@Override
	public Observable<CommUser> loadCommunityUser(String userId) {
		if (TextUtils.isEmpty(userId))
			throw new InvalidParameterException("userid 为空");
		// The profile response is unwrapped to its CommUser; a null response would fail inside map
		// and surface as onError.
		return getOathAccountRespository().fetchUserProfile(userId)
				.map(new Func1<ProfileResponse, CommUser>() {
					@Override
					public CommUser call(ProfileResponse profileResponse) {
						return profileResponse.result;
					}
				});
	}


}
