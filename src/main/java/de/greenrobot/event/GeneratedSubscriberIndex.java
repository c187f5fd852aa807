/*
 * For three known subscriber classes this returns a one-element array that describes the handler
 * method, its event type, main-thread delivery and two further fixed values. Every other class
 * gets null.
 */
package de.greenrobot.event;

import com.melvatro.outdoor.model.usecases.event.HotModelEvent;
import com.melvatro.outdoor.model.usecases.event.OathAccount.OathAccessEvent;
import com.melvatro.outdoor.model.usecases.event.WeatherEvent;
import com.melvatro.outdoor.presenter.impl.HotListPresenter;
import com.melvatro.outdoor.presenter.impl.UnionLoginPresenter;
import com.melvatro.outdoor.presenter.impl.WeatherPresenter;

class GeneratedSubscriberIndex extends SubscriberIndex {
    @Override
    SubscriberMethod[] createSubscribersFor(Class<?> subscriberClass) {
        // Classes are compared by identity, so a subclass of one of these presenters falls through
        // to the null result.
        if (subscriberClass == WeatherPresenter.class) {
            return new SubscriberMethod[] {
                createSubscriberMethod(subscriberClass, "onWeatherInfoGot", WeatherEvent.class, ThreadMode.MainThread, 5, false),
            };
        } else if (subscriberClass == UnionLoginPresenter.class) {
            return new SubscriberMethod[] {
                createSubscriberMethod(subscriberClass, "userLogin", OathAccessEvent.class, ThreadMode.MainThread, 5, false),
            };
        } else if (subscriberClass == HotListPresenter.class) {
            return new SubscriberMethod[] {
                createSubscriberMethod(subscriberClass, "getHotListInfo", HotModelEvent.class, ThreadMode.MainThread, 5, false),
            };
        } else {
            return null;
        }
    }
}
