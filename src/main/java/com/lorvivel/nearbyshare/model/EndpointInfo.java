package com.lorvivel.nearbyshare.model;

/**
 * Holds one endpoint's service id, name and id. The no-argument constructor leaves all three
 * fields null. For a connection request the service id holds its authentication digits, the
 * code both users compare.
 */
public class EndpointInfo {

    private String serviceId;
    private String endpointName;
    private String endpointId;

    public EndpointInfo()
    {

    }

    public EndpointInfo(String serviceId,
                        String endpointName,
                        String endpointId)
    {
        this.serviceId = serviceId;
        this.endpointName = endpointName;
        this.endpointId = endpointId;
    }

    public String getServiceId(){
        return serviceId;
    }

    public String getEndpointName(){
        return endpointName;
    }

    public String getEndpointId(){
        return endpointId;
    }
}
