/*
 * Declares four Google Play services Feature constants by name, each with version 1, and gathers
 * them in one array.
 */
package com.fg.vpn;

import com.google.android.gms.common.Feature;

public final class PlayServicesFeatures {
    public static final Feature nameUlrPrivate = new Feature("name_ulr_private", 1L);
    public static final Feature nameSleepSegmentRequest = new Feature("name_sleep_segment_request", 1L);
    public static final Feature supportContextFeatureId = new Feature("support_context_feature_id", 1L);
    public static final Feature getCurrentLocation = new Feature("get_current_location", 1L);

    /**
     * The array holds the same four instances, in field order.
     */
    public static final Feature[] allFeatures = {nameUlrPrivate, nameSleepSegmentRequest, supportContextFeatureId, getCurrentLocation};
}
