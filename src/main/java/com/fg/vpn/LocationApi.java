/*
 * Creates a single shared ServiceApi named LocationServices.API, with its own client key and a
 * LocationClientBuilder, when the class loads.
 */
package com.fg.vpn;

public class LocationApi {
    public static final ServiceApi<ServiceApi.Options.NoOptions> api;
    public static final ServiceApi.ClientKey<LocationClient> clientKey;
    public static final ServiceApi.ClientBuilder<LocationClient, ServiceApi.Options.NoOptions> clientBuilder;
    static {
        clientKey = new ServiceApi.ClientKey();
        clientBuilder = new LocationClientBuilder();
        api = new ServiceApi("LocationServices.API", clientBuilder, clientKey);
    }

}
