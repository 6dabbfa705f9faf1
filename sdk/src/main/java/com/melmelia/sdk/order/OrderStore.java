package com.melmelia.sdk.order;

import com.melmelia.sdk.data.OrderInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The orders handed to the channel and not yet reported paid, by their game order id.
 */
public class OrderStore {
    private static final OrderStore instance = new OrderStore();
    private final Map<String, OrderInfo> orders = new ConcurrentHashMap<>();

    public static OrderStore getInstance() {
        return instance;
    }

    public void putOrder(OrderInfo orderInfo) {
        orders.put(orderInfo.getCpOrderID(), orderInfo);
    }

    public OrderInfo getOrder(String cpOrderID) {
        return cpOrderID == null ? null : orders.get(cpOrderID);
    }

    public void removeOrder(String cpOrderID) {
        orders.remove(cpOrderID);
    }
}
