// Stand-in for the Umeng Community SDK (not served): result callbacks, called on the main thread.
package com.umeng.comm.core.listeners;

import com.umeng.comm.core.nets.Response;

public class Listeners {
    public interface FetchListener<T> {
        void onStart();

        void onComplete(T response);
    }

    public interface CommListener extends FetchListener<Response> {
    }

    public static abstract class SimpleFetchListener<T> implements FetchListener<T> {
        @Override
        public void onStart() {
        }
    }
}
