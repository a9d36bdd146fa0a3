/*
 * Declares the layer operations the server needs: listing, lookup by name, saving an ArcgisLayer
 * into a TileLayer, removal, starting, stopping and reloading.
 */
package com.alnerex.gtmapserver.service;

import com.alnerex.gtmapserver.model.ArcgisLayer;

import java.io.IOException;
import java.util.List;

import org.geowebcache.layer.TileLayer;

public interface LayerManager {
    List<TileLayer> getLayers();
    TileLayer getLayer(String layerName);
    void removeLayer(String layerName);
    TileLayer saveLayer(ArcgisLayer layer) throws IOException;
    void stopLayer(String layerName);
    void startLayer(String layerName);
    void reload();
}
