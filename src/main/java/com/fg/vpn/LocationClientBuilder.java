package com.fg.vpn;

/**
 * Stand-in for Play services' builder of the fused location client (Play services are not here).
 */
public final class LocationClientBuilder extends ServiceApi.ClientBuilder<LocationClient, ServiceApi.Options.NoOptions> {
}
