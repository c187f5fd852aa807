// Stand-in for the Umeng Community SDK (not served): the community API. Results come through the
// listeners, on the main thread. Calls marked "needs a user" ask the login provider first when
// nobody is logged in (see LoginSDKManager).
package com.umeng.comm.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.comm.core.nets.responses.FeedCommentResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;

public interface CommunitySDK {
    /** Logs the user in (adding it to the community when new); the listener gets 0 and the stored user. */
    void loginToUmengServer(Context context, CommUser user, LoginListener listener);

    void logout(Context context, LoginListener listener);

    /** First page of all feeds, newest first. */
    void fetchRealTimeFeed(Listeners.FetchListener<FeedsResponse> listener);

    /** The page a response's nextPageUrl points at. */
    <T extends Response> void fetchNextPageData(String url, Class<T> clz, Listeners.FetchListener<T> listener);

    /** First page of one user's feeds, newest first. */
    void fetchUserTimeLine(String uid, FeedItem.FEED_TYPE type, Listeners.FetchListener<FeedsResponse> listener);

    void fetchFeedWithId(String feedId, Listeners.FetchListener<FeedItemResponse> listener);

    /** Needs a user: publishes text and imageUrls of the feed; the result is the stored feed. */
    void postFeed(FeedItem feed, Listeners.FetchListener<FeedItemResponse> listener);

    /** Needs a user, who must be the creator; the feed's comments go with it. */
    void deleteFeed(String feedId, Listeners.CommListener listener);

    /** Needs a user: comments the user wrote, newest first, a page from index start. */
    void fetchPostedComments(int start, Listeners.FetchListener<FeedCommentResponse> listener);

    /** Needs a user: comments others wrote on the user's feeds, newest first, a page from index start. */
    void fetchReceivedComments(int start, Listeners.FetchListener<FeedCommentResponse> listener);

    /** The users that uid follows. */
    void fetchFollowedUser(String uid, Listeners.FetchListener<FansResponse> listener);

    /** Needs a user. */
    void followUser(CommUser user, Listeners.FetchListener<Response> listener);

    /** Needs a user. */
    void cancelFollowUser(CommUser user, Listeners.FetchListener<Response> listener);

    void fetchUserProfile(String uid, String source, Listeners.FetchListener<ProfileResponse> listener);

    /** Needs a user: copies the given name, gender and icon (those set) to the logged-in user. */
    void updateUserProfile(CommUser user, Listeners.CommListener listener);

    /** Needs a user: stores the picture as the user's icon; errMsg of the response is its URL. */
    void updateUserProtrait(Bitmap bitmap, Listeners.FetchListener<PortraitUploadResponse> listener);
}
