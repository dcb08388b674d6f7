// Stand-in for the NetEase IM SDK's signalling internals (com.netease.nimlib.model.packet.property.Property): a packet's
// fields, keyed by number.
package com.netease.nimlib.model.packet.property;

import java.util.HashMap;
import java.util.Map;

public class Property {
    private final Map<Integer, String> values = new HashMap<>();

    public String getString(int key) {
        return values.get(key);
    }

    /** The field as a number, 0 when it is missing or not a number. */
    public long getLong(int key) {
        try {
            return Long.parseLong(values.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
