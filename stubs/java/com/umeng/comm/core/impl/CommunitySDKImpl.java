// Stand-in for the Umeng Community SDK (not served): keeps users, follows, feeds and comments in
// memory for this process, seeded from community.json (on the class path, else
// stubs/data/community.json under the working directory). The logged-in user is kept in the SDK's
// preferences. The work runs on the caller's thread; every listener is called on the main thread.
package com.umeng.comm.core.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.comm.core.nets.responses.FeedCommentResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Every call is answered from memory and local files, and no request reaches a server. Data that a
 * real community would get from Umeng's servers, such as other users' posts or changes, never
 * appears here. Each errCode comes only from the checks in this class.
 */
class CommunitySDKImpl implements CommunitySDK {
    static final int PAGE = 10;
    static final int NO_USER = 401, FORBIDDEN = 403, NOT_FOUND = 404, FAILED = 500;
    private static final String NEXT_PAGE = "umengcomm://feeds?";

    /** One seed entry: a feed, or a comment on feed. */
    private static class Entry {
        String id, creator, feed, text, publishTime;
        List<ImageItem> images;
    }

    private static class Seed {
        List<CommUser> users;
        Map<String, List<String>> follows;
        List<Entry> feeds, comments;
    }

    private interface UserJob {
        /** me is null when nobody could log in. */
        void run(CommUser me);
    }

    final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private final Map<String, CommUser> users = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final List<FeedItem> feeds = new ArrayList<>();
    private final List<FeedItem> comments = new ArrayList<>();
    private final List<UserJob> waiting = new ArrayList<>();
    private CommUser me;

    CommunitySDKImpl(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("umeng_comm", Context.MODE_PRIVATE);
        Seed seed;
        try (InputStream in = open()) {
            seed = gson.fromJson(new InputStreamReader(in, "UTF-8"), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("community.json", e);
        }
        for (CommUser u : seed.users) {
            users.put(u.id, u);
        }
        for (Map.Entry<String, List<String>> f : seed.follows.entrySet()) {
            follows.put(f.getKey(), new LinkedHashSet<>(f.getValue()));
        }
        Map<String, FeedItem> byId = new HashMap<>();
        for (Entry e : seed.feeds) {
            FeedItem feed = item(e);
            if (e.images != null) {
                feed.imageUrls = e.images;
            }
            feeds.add(feed);
            byId.put(feed.id, feed);
        }
        for (Entry e : seed.comments) {
            FeedItem comment = item(e);
            comment.sourceFeed = byId.get(e.feed);
            comments.add(comment);
        }
        newestFirst(feeds);
        newestFirst(comments);
        String saved = prefs.getString("user", null);
        if (saved != null) {
            me = merge(gson.fromJson(saved, CommUser.class));
        }
    }

    private InputStream open() throws IOException {
        InputStream in = getClass().getClassLoader().getResourceAsStream("community.json");
        return in != null ? in : new FileInputStream("stubs/data/community.json");
    }

    private FeedItem item(Entry e) {
        FeedItem item = new FeedItem();
        item.id = e.id;
        item.text = e.text;
        item.publishTime = e.publishTime;
        item.creator = users.get(e.creator);
        return item;
    }

    private static void newestFirst(List<FeedItem> items) {
        Collections.sort(items, (a, b) -> Long.compare(Long.parseLong(b.publishTime), Long.parseLong(a.publishTime)));
    }

    /** The stored user with this id, given the set fields of user; added when new. */
    private CommUser merge(CommUser user) {
        CommUser stored = users.get(user.id);
        if (stored == null) {
            users.put(user.id, user);
            return user;
        }
        if (user.name != null) stored.name = user.name;
        if (user.iconUrl != null) stored.iconUrl = user.iconUrl;
        if (user.gender != null) stored.gender = user.gender;
        if (user.source != null) stored.source = user.source;
        return stored;
    }

    private void save() {
        prefs.edit().putString("user", gson.toJson(me)).apply();
    }

    private <T> void send(final Listeners.FetchListener<T> listener, final T response) {
        main.post(() -> {
            listener.onStart();
            listener.onComplete(response);
        });
    }

    private static <R extends Response> R fail(R response, int errCode) {
        response.errCode = errCode;
        return response;
    }

    /**
     * Runs job with the logged-in user. Without one, the app's login provider is asked once and
     * the jobs wait until a user logs in (through its listener or loginToUmengServer), or run
     * with null when its listener reports a failure.
     */
    private synchronized void asUser(UserJob job) {
        if (me != null) {
            job.run(me);
            return;
        }
        final AbsLoginImpl impl = LoginSDKManager.getInstance().getCurrentSDK();
        if (impl == null) {
            job.run(null);
            return;
        }
        waiting.add(job);
        if (waiting.size() > 1) {
            return;
        }
        main.post(() -> impl.login(context, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int stCode, CommUser user) {
                if (stCode == 0 && user != null) {
                    login(user);
                } else {
                    runWaiting();
                }
            }
        }));
    }

    private synchronized CommUser login(CommUser user) {
        me = merge(user);
        save();
        runWaiting();
        return me;
    }

    private synchronized void runWaiting() {
        List<UserJob> jobs = new ArrayList<>(waiting);
        waiting.clear();
        for (UserJob job : jobs) {
            job.run(me);
        }
    }

    private synchronized FeedItem findFeed(String feedId) {
        for (FeedItem feed : feeds) {
            if (feed.id.equals(feedId)) {
                return feed;
            }
        }
        return null;
    }

    /** A page of the feeds of uid, or of everyone when uid is null, from index start. */
    private synchronized FeedsResponse page(String uid, int start) {
        List<FeedItem> all = new ArrayList<>();
        for (FeedItem feed : feeds) {
            if (uid == null || uid.equals(feed.creator.id)) {
                all.add(feed);
            }
        }
        FeedsResponse response = new FeedsResponse();
        int end = Math.min(all.size(), start + PAGE);
        response.result = new ArrayList<>(all.subList(Math.min(start, end), end));
        if (end < all.size()) {
            // The next-page URL uses a private scheme that only fetchNextPageData in this class
            // can read back, and no network request is made for it.
            response.nextPageUrl = NEXT_PAGE + (uid == null ? "" : "uid=" + Uri.encode(uid) + "&") + "start=" + end;
        }
        return response;
    }

    @Override
    public void loginToUmengServer(Context context, CommUser user, final LoginListener listener) {
        // The user is only merged into memory and saved to preferences. No server checks the user,
        // so the listener always gets stCode 0 with the stored user.
        final CommUser stored = login(user);
        main.post(() -> {
            listener.onStart();
            listener.onComplete(0, stored);
        });
    }

    @Override
    public synchronized void logout(Context context, final LoginListener listener) {
        me = null;
        prefs.edit().remove("user").apply();
        main.post(() -> {
            listener.onStart();
            listener.onComplete(0, null);
        });
    }

    @Override
    public void fetchRealTimeFeed(Listeners.FetchListener<FeedsResponse> listener) {
        send(listener, page(null, 0));
    }

    @Override
    public <T extends Response> void fetchNextPageData(String url, Class<T> clz, Listeners.FetchListener<T> listener) {
        Uri uri = Uri.parse(url);
        send(listener, clz.cast(page(uri.getQueryParameter("uid"), Integer.parseInt(uri.getQueryParameter("start")))));
    }

    @Override
    public void fetchUserTimeLine(String uid, FeedItem.FEED_TYPE type, Listeners.FetchListener<FeedsResponse> listener) {
        send(listener, page(uid, 0));
    }

    @Override
    public void fetchFeedWithId(String feedId, Listeners.FetchListener<FeedItemResponse> listener) {
        FeedItemResponse response = new FeedItemResponse();
        response.result = findFeed(feedId);
        send(listener, response.result == null ? fail(response, NOT_FOUND) : response);
    }

    @Override
    public void postFeed(final FeedItem feed, final Listeners.FetchListener<FeedItemResponse> listener) {
        asUser(me -> {
            FeedItemResponse response = new FeedItemResponse();
            if (me == null) {
                send(listener, fail(response, NO_USER));
                return;
            }
            feed.id = UUID.randomUUID().toString();
            feed.creator = me;
            feed.publishTime = String.valueOf(System.currentTimeMillis());
            if (feed.imageUrls == null) {
                feed.imageUrls = new ArrayList<>();
            }
            feeds.add(0, feed);
            response.result = feed;
            send(listener, response);
        });
    }

    @Override
    public void deleteFeed(final String feedId, final Listeners.CommListener listener) {
        asUser(me -> {
            FeedItem feed = findFeed(feedId);
            int errCode = me == null ? NO_USER : feed == null ? NOT_FOUND : !feed.creator.id.equals(me.id) ? FORBIDDEN : 0;
            if (errCode == 0) {
                feeds.remove(feed);
                for (int i = comments.size() - 1; i >= 0; i--) {
                    if (comments.get(i).sourceFeed == feed) {
                        comments.remove(i);
                    }
                }
            }
            send(listener, fail(new Response(), errCode));
        });
    }

    private void fetchComments(final boolean posted, final int start, final Listeners.FetchListener<FeedCommentResponse> listener) {
        asUser(me -> {
            FeedCommentResponse response = new FeedCommentResponse();
            if (me == null) {
                send(listener, fail(response, NO_USER));
                return;
            }
            List<FeedItem> mine = new ArrayList<>();
            for (FeedItem comment : comments) {
                boolean mineWritten = comment.creator.id.equals(me.id);
                if (posted ? mineWritten : !mineWritten && comment.sourceFeed.creator.id.equals(me.id)) {
                    mine.add(comment);
                }
            }
            int end = Math.min(mine.size(), start + PAGE);
            response.result = new ArrayList<>(mine.subList(Math.min(start, end), end));
            send(listener, response);
        });
    }

    @Override
    public void fetchPostedComments(int start, Listeners.FetchListener<FeedCommentResponse> listener) {
        fetchComments(true, start, listener);
    }

    @Override
    public void fetchReceivedComments(int start, Listeners.FetchListener<FeedCommentResponse> listener) {
        fetchComments(false, start, listener);
    }

    @Override
    public synchronized void fetchFollowedUser(String uid, Listeners.FetchListener<FansResponse> listener) {
        FansResponse response = new FansResponse();
        response.result = new ArrayList<>();
        Set<String> followed = follows.get(uid);
        if (followed != null) {
            for (String id : followed) {
                response.result.add(users.get(id));
            }
        }
        send(listener, response);
    }

    private void follow(final CommUser user, final boolean on, final Listeners.FetchListener<Response> listener) {
        asUser(me -> {
            int errCode = me == null ? NO_USER : !users.containsKey(user.id) ? NOT_FOUND : user.id.equals(me.id) ? FORBIDDEN : 0;
            if (errCode == 0) {
                Set<String> followed = follows.get(me.id);
                if (followed == null) {
                    follows.put(me.id, followed = new LinkedHashSet<>());
                }
                if (on) {
                    followed.add(user.id);
                } else {
                    followed.remove(user.id);
                }
            }
            send(listener, fail(new Response(), errCode));
        });
    }

    @Override
    public void followUser(CommUser user, Listeners.FetchListener<Response> listener) {
        follow(user, true, listener);
    }

    @Override
    public void cancelFollowUser(CommUser user, Listeners.FetchListener<Response> listener) {
        follow(user, false, listener);
    }

    @Override
    public synchronized void fetchUserProfile(String uid, String source, Listeners.FetchListener<ProfileResponse> listener) {
        ProfileResponse response = new ProfileResponse();
        response.result = users.get(uid);
        send(listener, response.result == null ? fail(response, NOT_FOUND) : response);
    }

    @Override
    public void updateUserProfile(final CommUser user, final Listeners.CommListener listener) {
        asUser(me -> {
            if (me != null) {
                CommUser changes = new CommUser(me.id);
                changes.name = user.name;
                changes.gender = user.gender;
                changes.iconUrl = user.iconUrl;
                merge(changes);
                save();
            }
            send(listener, fail(new Response(), me == null ? NO_USER : 0));
        });
    }

    @Override
    public void updateUserProtrait(final Bitmap bitmap, final Listeners.FetchListener<PortraitUploadResponse> listener) {
        asUser(me -> {
            PortraitUploadResponse response = new PortraitUploadResponse();
            if (me == null) {
                send(listener, fail(response, NO_USER));
                return;
            }
            // The avatar is only written as a PNG to the app's cache directory, and its file URI
            // becomes iconUrl. Nothing is uploaded.
            File file = new File(context.getCacheDir(), "umeng_comm_" + me.id + "_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                send(listener, fail(response, FAILED));
                return;
            }
            me.iconUrl = Uri.fromFile(file).toString();
            save();
            response.errMsg = me.iconUrl;
            send(listener, response);
        });
    }
}
