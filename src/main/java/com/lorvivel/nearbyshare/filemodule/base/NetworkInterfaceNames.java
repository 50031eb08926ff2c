package com.lorvivel.nearbyshare.filemodule.base;

/**
 * Network interface name prefixes.
 */
public class NetworkInterfaceNames {

    /**
     * Entries are prefixes. Names such as rmnet0 or rmnet_data1 both begin with the only entry.
     */
    public static final String[] MOBILE_INTERFACE_PREFIXES = { "rmnet" };

}
