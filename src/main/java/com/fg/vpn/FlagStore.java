/*
 * Keeps named boolean flags in a public map.
 */
package com.fg.vpn;

import java.util.HashMap;

public class FlagStore {
    public HashMap<String, Boolean> flags = new HashMap<>();

    public boolean isFlagSet(String name) {
        Boolean value = flags.get(name);
        // A missing key and a null value both count as unset.
        return value != null && value;
    }
}
