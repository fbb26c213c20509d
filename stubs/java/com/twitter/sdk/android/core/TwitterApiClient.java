package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.User;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import retrofit.http.GET;
import standin.StandIn;

/**
 * Stand-in for the Twitter SDK's TwitterApiClient. getService returns the interface answering
 * later on the main thread: GET /1.1/users/show.json gives the Twitter account set in
 * stubs/accounts.properties (twitter.id, twitter.name, twitter.picture) when asked for its id;
 * any other call fails.
 */
public class TwitterApiClient {

    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                final Callback<Object> callback = (Callback<Object>) args[args.length - 1];
                GET get = method.getAnnotation(GET.class);
                final boolean usersShow = get != null && get.value().equals("/1.1/users/show.json")
                        && args[0] instanceof Long && ((Long) args[0]) == Long.parseLong(StandIn.account("twitter.id"));
                StandIn.later(new Runnable() {
                    @Override
                    public void run() {
                        if (usersShow && session != null) {
                            callback.success(new Result<Object>(new User(Long.parseLong(StandIn.account("twitter.id")),
                                    StandIn.account("twitter.name"), StandIn.account("twitter.picture"))));
                        } else {
                            callback.failure(new TwitterException("not served by the stand-in"));
                        }
                    }
                });
                return null;
            }
        });
    }
}
