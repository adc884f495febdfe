package com.fg.vpn;

/**
 * The builder of the fused location client that LocationApi declares.
 */
public final class LocationClientBuilder extends ServiceApi.ClientBuilder<LocationClient, ServiceApi.Options.NoOptions> {
}
