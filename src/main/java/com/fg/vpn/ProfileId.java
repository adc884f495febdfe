/*
 * Wraps a profile UUID with a label and tag and caches one shared instance. getInstance returns
 * current while the UUID matches and replaces it with a fresh one, dropping label and tag, for any
 * other id.
 */
package com.fg.vpn;

import java.util.UUID;

public class ProfileId {

    public final UUID uuid;
    public String label;
    public String tag;
    public static ProfileId current;

    public ProfileId(UUID id)
    {
        uuid = id;
    }

    public static ProfileId getInstance(UUID id) {

        if(current==null || !current.uuid.equals(id))
            current = new ProfileId(id);

        return current;
    }
}
