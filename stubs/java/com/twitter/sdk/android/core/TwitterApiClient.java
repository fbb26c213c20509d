package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.User;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import standin.StandIn;

/**
 * Stand-in for the Twitter SDK's TwitterApiClient. getService returns the interface answering
 * later on the main thread with the Twitter account set in stubs/accounts.properties (twitter.id,
 * twitter.name, twitter.picture), as GET /1.1/users/show.json does for that id.
 */
public class TwitterApiClient {

    public TwitterApiClient(TwitterSession session) {
    }

    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                final Callback<Object> callback = (Callback<Object>) args[args.length - 1];
                StandIn.later(new Runnable() {
                    @Override
                    public void run() {
                        callback.success(new Result<Object>(new User(Long.parseLong(StandIn.account("twitter.id")),
                                StandIn.account("twitter.name"), StandIn.account("twitter.picture"))));
                    }
                });
                return null;
            }
        });
    }
}
