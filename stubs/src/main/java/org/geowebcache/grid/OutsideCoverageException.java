// GeoWebCache stand-in.
package org.geowebcache.grid;

import org.geowebcache.GeoWebCacheException;

public class OutsideCoverageException extends GeoWebCacheException {
    public OutsideCoverageException(String message) {
        super(message);
    }
}
