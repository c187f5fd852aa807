// Stand-in for the Umeng Social SDK (not served): its log switch.
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG = false;
}
