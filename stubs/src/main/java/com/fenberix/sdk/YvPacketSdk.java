/*
 * Plain stand-in for the voice/IM SDK's packets (see YvImSdk): each handle is a packet of tagged
 * fields, kept in the order they are set.
 */
package com.fenberix.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class YvPacketSdk {
    private static final AtomicInteger handles = new AtomicInteger();
    private static final Map<Integer, List<Object[]>> packets = new ConcurrentHashMap<>();

    public static int yvpacket_get_parser() {
        int handle = handles.incrementAndGet();
        packets.put(handle, new ArrayList<Object[]>());
        return handle;
    }

    private static void set(int parser, byte tag, Object value) {
        packets.get(parser).add(new Object[]{tag, value});
    }

    public static void parser_set_string(int parser, byte tag, String value) {
        set(parser, tag, value);
    }

    public static void parser_set_integer(int parser, byte tag, int value) {
        set(parser, tag, value);
    }

    public static void parser_set_long(int parser, byte tag, long value) {
        set(parser, tag, value);
    }

    public static void parser_set_btye(int parser, byte tag, byte value) {
        set(parser, tag, value);
    }

    private static Object get(int parser, byte tag) {
        for (Object[] field : packets.get(parser)) {
            if ((Byte) field[0] == tag) {
                return field[1];
            }
        }
        return null;
    }

    public static String parser_get_string(int parser, byte tag) {
        Object value = get(parser, tag);
        return value == null ? "" : value.toString();
    }

    public static int parser_get_integer(int parser, byte tag) {
        Object value = get(parser, tag);
        return value == null ? 0 : ((Number) value).intValue();
    }

    /** The packet as text, "tag=value" in the order set, and forgets it. */
    static String take(int parser) {
        StringBuilder text = new StringBuilder();
        for (Object[] field : packets.remove(parser)) {
            text.append(text.length() == 0 ? "" : ",").append(field[0]).append('=').append(field[1]);
        }
        return text.toString();
    }
}
