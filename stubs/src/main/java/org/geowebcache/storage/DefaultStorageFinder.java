// GeoWebCache stand-in.
package org.geowebcache.storage;

import org.geowebcache.util.ApplicationContextProvider;

public abstract class DefaultStorageFinder {
    /**
     * Ignores provider, unlike GeoWebCache.
     */
    public DefaultStorageFinder(ApplicationContextProvider provider) {
    }

    public abstract String findEnvVar(String varStr);
}
