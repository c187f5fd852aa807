// Stand-in for the Umeng Community SDK (not served): where a user's account comes from.
package com.umeng.comm.core.beans;

public enum Source { SELF_ACCOUNT }
