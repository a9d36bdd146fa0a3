// GeoWebCache stand-in.
package org.geowebcache;

public class GeoWebCacheException extends Exception {
    public GeoWebCacheException(String message) {
        super(message);
    }
}
