/*
 * Extends the GeoWebCache storage finder so the default path is whatever was set through the
 * setter, null until then, and variable lookups are answered from AppConfig properties rather than
 * the process environment.
 */
package com.alnerex.gtmapserver.gwc;

import com.alnerex.config.AppConfig;

import org.geowebcache.config.ConfigurationException;
import org.geowebcache.util.ApplicationContextProvider;

public class DefaultStorageFinder extends org.geowebcache.storage.DefaultStorageFinder {
    private String defaultPath;

    public void setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
    }

    public DefaultStorageFinder(ApplicationContextProvider provider) {
        super(provider);
    }

    public String getDefaultPath() throws ConfigurationException {
        return defaultPath;
    }

    @Override
    public String findEnvVar(String varStr) {
        return AppConfig.getProperty(varStr);
    }
}
