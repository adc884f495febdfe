package org.ikev2.android.data;

import java.util.EnumSet;

/**
 * Stands in for strongSwan's VpnType: the kind of IKEv2 profile and the features it needs.
 */
public enum VpnType {
    /** IKEv2 with EAP: the user authenticates with a name and password. */
    IKEV2_EAP(EnumSet.of(VpnTypeFeature.USER_PASS));

    public enum VpnTypeFeature {
        USER_PASS
    }

    private final EnumSet<VpnTypeFeature> features;

    VpnType(EnumSet<VpnTypeFeature> features) {
        this.features = features;
    }

    public boolean has(VpnTypeFeature feature) {
        return features.contains(feature);
    }
}
