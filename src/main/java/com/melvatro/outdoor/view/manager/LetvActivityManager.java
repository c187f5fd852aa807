package com.melvatro.outdoor.view.manager;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the open activities by key (BaseActivity uses the class name), so that the app exit can
 * finish them all at once. A later activity under the same key replaces the earlier one.
 */
public class LetvActivityManager {

    private static LetvActivityManager instance;

    private final Map<String, Activity> activities = new LinkedHashMap<String, Activity>();

    public static synchronized LetvActivityManager getInstance() {
        if (instance == null) {
            instance = new LetvActivityManager();
        }
        return instance;
    }

    public void addActivity(String key, Activity activity) {
        activities.put(key, activity);
    }

    /**
     * Finishes every kept activity that is not finishing already, then forgets them all.
     */
    public void closeAllActivity() {
        for (Activity activity : activities.values()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
