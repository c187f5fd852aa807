// Stand-in for the Umeng Community UI (not served): the default location provider.
package com.umeng.comm.ui.location;

public class DefaultLocationImpl {
}
