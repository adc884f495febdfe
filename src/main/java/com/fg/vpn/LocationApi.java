package com.fg.vpn;

public class LocationApi {
    public static final ServiceApi<ServiceApi.Options.NoOptions> api;
    public static final ServiceApi.ClientKey<LocationClient> clientKey;
    public static final ServiceApi.ClientBuilder<LocationClient, ServiceApi.Options.NoOptions> callbacks;
    static {
        clientKey = new ServiceApi.ClientKey();
        callbacks = new LocationClientBuilder();
        api = new ServiceApi("LocationServices.API", callbacks, clientKey);
    }

}
