/*
 * A static registry of QuerySuccessListener objects, which QueryServer notifies when an order is
 * found paid. Listeners are kept in a HashSet, so adding one twice registers it once, and
 * notifications go out in no fixed order.
 */
package com.melmelia.sdk.pay.util;

import com.melmelia.sdk.pay.callback.QuerySuccessListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class QueryNotifier {
    private static Set<QuerySuccessListener> listeners = new HashSet<>();

    public static void addListener(QuerySuccessListener listener) {
        listeners.add(listener);
    }

    public static void notifyQuerySuccess(String orderId, String content) {
        Iterator<QuerySuccessListener> iterator = listeners.iterator();

        while(iterator.hasNext()) {
            QuerySuccessListener listener = iterator.next();
            // A listener that adds or removes listeners during this loop makes the iterator throw
            // ConcurrentModificationException.
            listener.onQuerySuccess(orderId, content);
        }

    }

    public static void removeListener(QuerySuccessListener listener) {
        listeners.remove(listener);
    }
}
