/*
 * Reads and writes app settings in one private SharedPreferences file: a Gson-serialized map of
 * OAuth accounts keyed by uid, the current OAuth account, the community user id, an ignored update
 * version and arbitrary primitive values. Writers use commit() and turn its boolean into 1 for
 * success or 0 for failure, with -1 when arguments fail their check and nothing is written.
 * Account-map edits load the whole map, change it and store it back as one JSON string.
 */
package com.melvatro.outdoor.model.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.umeng.comm.core.beans.CommUser;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public class SharedPreferencesUtils {

    public static final String OATH_ACCOUNTS = "OATH_ACCOUNTS";//本地缓存OAuth账号信息
    public static final String OATH_CURRENT_ACCOUNTS = "OATH_CURRENT_ACCOUNTS";//本地缓存当前使用的OAuth账号信息
    public static final String PUSH_NOTIFICATIONS = "PUSH_NOTIFICATIONS";//保存推送信息
    public static final String AUTO_LOCATION = "AUTO_LOCATION";//自动定位信息
    public static final String IGNORE_UPDATE_VERSION = "IGNORE_UPDATE_VERSION";//忽略的更新包

    /**
     * Returns null for a null context; the other methods call edit() or get methods on the result
     * directly, so they need a non-null ctx.
     */
    public static SharedPreferences getSharedPreferences(Context ctx, int mode) {
        SharedPreferences sp = null;
        if (ctx != null) {
            sp = ctx.getSharedPreferences(getPreferenceName(ctx), mode);
        }
        return sp;
    }

    public static String getPreferenceName(Context ctx) {
        // For a package com.example this gives "com.example_preferences", the same file name
        // Android's default preferences use.
        return ctx.getPackageName() + "_preferences";
    }

    /**
     * 从本地缓存获取所有OAuth账号信息
     */
    public static LinkedHashMap<String, OathAccount> getOathAccounts(Context ctx) {
        LinkedHashMap<String, OathAccount> oathAccounts = null;
        // A missing or empty entry yields null rather than an empty map, so callers must handle
        // null.
        String oathAcountsJson = getSharedPreferences(ctx, Context.MODE_PRIVATE).getString(OATH_ACCOUNTS, "");
        if (!TextUtils.isEmpty(oathAcountsJson)) {
            // The TypeToken subclass keeps the generic type, so Gson can rebuild OathAccount
            // values inside the map.
            Type type = new TypeToken<LinkedHashMap<String, OathAccount>>() {
            }
                    .getType();
            oathAccounts = GsonUtils.getGsonTool().fromJson(oathAcountsJson, type);
        }
        return oathAccounts;
    }

    /**
     * 添加或更新OAuth账号信息
     *
     * @return 1--操作成功，0--操作失败，-1--无效参数
     */
    public static int addOathAccount(Context ctx, OathAccount oathAccount) {
        int affectsRows = -1;
        if (oathAccount != null && !TextUtils.isEmpty(oathAccount.getUid())) {
            LinkedHashMap<String, OathAccount> oathAccounts = getOathAccounts(ctx);
            if (oathAccounts == null)
                oathAccounts = new LinkedHashMap<String, OathAccount>();
            // An existing uid is replaced in place and keeps its original position in the map; a
            // new uid goes to the end.
            oathAccounts.put(oathAccount.getUid(), oathAccount);
            // The whole map is rewritten as one JSON string; commit() writes synchronously and
            // reports whether it succeeded.
            boolean flag = getSharedPreferences(ctx, Context.MODE_PRIVATE).edit().putString(OATH_ACCOUNTS, GsonUtils.getGsonTool().toJson(oathAccounts)).commit();
            if (flag)
                affectsRows = 1;
            else
                affectsRows = 0;
        }
        return affectsRows;
    }

    /**
     * 设置当前使用的OAuth账号信息
     *
     * @return 1--操作成功，0--操作失败，-1--无效参数
     */
    public static int setCurrentOathAccount(Context ctx, OathAccount oathAccount) {
        int affectsRows = -1;
        if (oathAccount != null && !TextUtils.isEmpty(oathAccount.getUid())) {
            // Only the chosen account is stored, as its own JSON; it is not added to the
            // OATH_ACCOUNTS map.
            boolean flag = getSharedPreferences(ctx, Context.MODE_PRIVATE).edit().putString(OATH_CURRENT_ACCOUNTS, GsonUtils.getGsonTool().toJson(oathAccount)).commit();
            if (flag)
                affectsRows = 1;
            else
                affectsRows = 0;
        }
        return affectsRows;
    }

    public static int setCurrentCommunityUserId(Context ctx, CommUser commUser) {
        int affectsRows = -1;
        if (commUser != null && !TextUtils.isEmpty(commUser.id)) {
            // Stores the id string as is; COMMUNITY_USER_ID is declared further down but is usable
            // here because it is a static constant.
            boolean flag = getSharedPreferences(ctx, Context.MODE_PRIVATE).edit().putString(COMMUNITY_USER_ID, commUser.id).commit();
            if (flag)
                affectsRows = 1;
            else
                affectsRows = 0;
        }
        return affectsRows;
    }

    /**
     * 从本地缓存获取当前使用的OAuth账号信息
     */
    public static OathAccount getCurrentOathAccount(Context ctx) {
        String dataJson = getSharedPreferences(ctx, Context.MODE_PRIVATE).getString(OATH_CURRENT_ACCOUNTS, null);
        // Null when nothing was saved or the saved string is empty.
        return TextUtils.isEmpty(dataJson) ? null : GsonUtils.getGsonTool().fromJson(dataJson, OathAccount.class);
    }

    public static final String COMMUNITY_USER_ID = "COMMUNITY_USER_ID";

    public static String getCurrentCommunityUserId(Context ctx) {
        String dataJson = getSharedPreferences(ctx, Context.MODE_PRIVATE).getString(COMMUNITY_USER_ID, null);
        // An empty stored string is reported as null, matching the missing case.
        return TextUtils.isEmpty(dataJson) ? null : dataJson;
    }

    /**
     * 删除本地缓存中当前OAuth账号信息
     */
    public static void deleteCurrentOathAccount(Context ctx) {
        //删除当前OAuth账号信息
        getSharedPreferences(ctx, Context.MODE_PRIVATE).edit().remove(OATH_CURRENT_ACCOUNTS).commit();
        //删除当前社区用户信息
        getSharedPreferences(ctx, Context.MODE_PRIVATE).edit().remove(COMMUNITY_USER_ID).commit();

    }

    /**
     * 删除本地缓存OAuth账号信息
     *
     * @return 1--操作成功，0--操作失败，-1--无效参数
     */
    public static int delOathAccount(Context ctx, Serializable uid) {
        int affectsRows = -1;
        LinkedHashMap<String, OathAccount> oathAccounts = getOathAccounts(ctx);
        // uid is matched with equals against the String keys, so a non-String uid such as an
        // Integer never matches and the result is -1, as it is when no accounts are stored.
        if (oathAccounts != null && oathAccounts.containsKey(uid)) {
            oathAccounts.remove(uid);
            boolean flag = getSharedPreferences(ctx, Context.MODE_PRIVATE).edit().putString(OATH_ACCOUNTS, GsonUtils.getGsonTool().toJson(oathAccounts)).commit();
            if (flag)
                affectsRows = 1;
            else
                affectsRows = 0;
        }
        return affectsRows;
    }

    /**
     * 添加忽略更新版本号
     *
     * @return 1--操作成功，0--操作失败，-1--无效参数
     */
    public static int setIgnoreUpdateVersion(Context ctx, int version) {
        int affectsRows = -1;
        // Negative versions return -1 without writing; 0 is accepted even though it equals the
        // default that getIgnoreUpdateVersion returns when nothing is stored.
        if (version >= 0) {
            boolean flag = getSharedPreferences(ctx, Context.MODE_PRIVATE).edit().putInt(IGNORE_UPDATE_VERSION,version).commit();
            if (flag)
                affectsRows = 1;
            else
                affectsRows = 0;
        }
        return affectsRows;
    }

    /**
     * 获取设置的忽略版本号
     */
    public static int getIgnoreUpdateVersion(Context ctx){
        return getSharedPreferences(ctx, Context.MODE_PRIVATE).getInt(IGNORE_UPDATE_VERSION,0);
    }

    /**
     * 添加或者修改sharedpreferences 键值对的value
     *
     * @return true 表示修改成功，false表示修改失败
     */
    public static boolean addSharedpreferencesData(Context ctx, String key,
                                                   Object value) {
        boolean isSuc = false;
        SharedPreferences sp = getSharedPreferences(ctx, Context.MODE_PRIVATE);
        // Only Integer, String, Boolean, Float and Long are written; any other type, or null,
        // leaves the file untouched and returns false, so a Double such as 1.5 gives false.
        if (value instanceof Integer) {
            isSuc = sp.edit().putInt(key, (Integer) value).commit();
        } else if (value instanceof String) {
            isSuc = sp.edit().putString(key, (String) value).commit();
        } else if (value instanceof Boolean) {
            isSuc = sp.edit().putBoolean(key, (Boolean) value).commit();
        } else if (value instanceof Float) {
            isSuc = sp.edit().putFloat(key, (Float) value).commit();
        } else if (value instanceof Long) {
            isSuc = sp.edit().putLong(key, (Long) value).commit();
        }
        return isSuc;
    }

    /**
     * 根据传入的key获取保存的int类型的数据
     */
    public static Integer getInteger(Context ctx, String key) {
        // A missing key gives 0, so a stored 0 and no value look the same; a value stored under
        // this key with another type makes getInt throw ClassCastException.
        return getSharedPreferences(ctx).getInt(key, 0);
    }

    /**
     * 根据传入的key获取保存的值
     */
    public static String getString(Context ctx, String key) {
        // A missing key gives an empty string rather than null.
        return getSharedPreferences(ctx).getString(key, "");
    }

    /**
     * 默认以MODE_PRIVATE模式获取SharedPreferences对象
     */
    private static SharedPreferences getSharedPreferences(Context ctx) {
        return getSharedPreferences(ctx, Context.MODE_PRIVATE);
    }

}
