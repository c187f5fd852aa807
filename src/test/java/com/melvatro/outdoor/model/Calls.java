package com.melvatro.outdoor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvatro.outdoor.TestSupport;
import com.melvatro.outdoor.model.usecases.event.BaseEvent;
import com.melvatro.outdoor.model.usecases.event.OathAccount.OathAccessEvent;
import com.melvatro.outdoor.model.usecases.impl.OathAccountUsecase;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Observer;

/** Runs use case calls against the local server: their Observables, their EventBus events, and the server's test hooks. */
final class Calls {

    /** Subscribes and runs the main looper until the Observable ends (Volley and xUtils answer on the main thread). */
    static <T> List<T> items(Observable<T> call) {
        final List<T> items = new CopyOnWriteArrayList<>();
        final List<Throwable> errors = new CopyOnWriteArrayList<>();
        final boolean[] done = {false};
        call.subscribe(new Observer<T>() {
            public void onNext(T t) { items.add(t); }
            public void onError(Throwable e) { errors.add(e); done[0] = true; }
            public void onCompleted() { done[0] = true; }
        });
        TestSupport.idleUntil(() -> done[0], 20000);
        if (!errors.isEmpty()) throw new AssertionError("call failed", errors.get(0));
        return new ArrayList<>(items);
    }

    static <T> T one(Observable<T> call) {
        List<T> items = items(call);
        assertEquals(1, items.size());
        return items.get(0);
    }

    static Throwable error(Observable<?> call) {
        final Throwable[] error = {null};
        final boolean[] done = {false};
        call.subscribe(new Observer<Object>() {
            public void onNext(Object o) { }
            public void onError(Throwable e) { error[0] = e; done[0] = true; }
            public void onCompleted() { done[0] = true; }
        });
        TestSupport.idleUntil(() -> done[0], 20000);
        assertTrue("expected an error", error[0] != null);
        return error[0];
    }

    public static class Catcher {
        final List<BaseEvent> events = new CopyOnWriteArrayList<>();
        @Subscribe public void on(BaseEvent event) { events.add(event); }
    }

    /** Runs a call whose result is posted on the default EventBus and returns the first event of that type. */
    static <E extends BaseEvent> E event(final Class<E> type, Runnable call) {
        final Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            call.run();
            TestSupport.idleUntil(() -> { for (BaseEvent e : catcher.events) if (type.isInstance(e)) return true; return false; }, 20000);
            for (BaseEvent e : catcher.events) if (type.isInstance(e)) return type.cast(e);
            throw new AssertionError();
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }

    /** Signs in at the SSO stand-in (as the login component does) and trades its ticket for the backend's uid and token. */
    static OathAccessEvent signIn(String user, String password) throws Exception {
        final String ticket = new JSONObject(TestSupport.http("https://sso.vendor.example/sdk/login", "loginname=" + user + "&password=" + password + "&plat=test_p"))
                .getString("sso_tk");
        OathAccessEvent access = event(OathAccessEvent.class, () -> new OathAccountUsecase().accessUserTicket(ticket));
        assertTrue(access.isSuccess());
        return access;
    }

    /** Test hook of the local server: a new order copied from a seeded one, with the given fields changed. */
    static String newOrder(String from, String fields) throws Exception {
        return new JSONObject(TestSupport.http("http://127.0.0.1:8090/dev/order?from=" + from + "&" + fields, null)).getJSONObject("data").getString("orderNo");
    }

    /** Test hook of the local server: the last SMS code it sent to a phone. */
    static String sentCode(String phone) throws Exception {
        return new JSONObject(TestSupport.http("http://127.0.0.1:8090/dev/outbox?to=" + phone, null)).getString("data");
    }

    static byte[] bytes(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        in.close();
        return out.toByteArray();
    }

    private Calls() { }
}
