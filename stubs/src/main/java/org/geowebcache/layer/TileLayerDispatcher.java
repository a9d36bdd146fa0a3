// GeoWebCache stand-in.
package org.geowebcache.layer;

import org.geowebcache.GeoWebCacheException;

public interface TileLayerDispatcher {
    TileLayer getTileLayer(String layerName) throws GeoWebCacheException;
}
