// GeoWebCache stand-in.
package org.geowebcache;

public class GeoWebCacheDispatcher {
}
