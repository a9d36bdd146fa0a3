/*
 * Keeps the served tile layers in memory and persists each layer's name and tile cache folder to a
 * properties file. saveLayer and removeLayer update the Properties and rewrite the whole file;
 * reload clears memory and rebuilds every TileLayer from the file. Lookups read the
 * ConcurrentHashMap without locking, while the file-writing methods synchronize on the instance.
 * GeoWebCache request handling fetches layers by name through getTileLayer.
 */
package com.alnerex.gtmapserver.service.impl;

import com.alnerex.gtmapserver.model.ArcgisLayer;
import com.alnerex.gtmapserver.service.LayerManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.geowebcache.GeoWebCacheException;
import org.geowebcache.layer.TileLayer;
import org.geowebcache.layer.TileLayerDispatcher;

public class LayerManagerImpl implements LayerManager, TileLayerDispatcher {
    private final Map<String, TileLayer> layers = new ConcurrentHashMap<>();
    private final Properties paths = new Properties();
    private final File file;

    public LayerManagerImpl(File file) {
        this.file = file;
    }

    public List<TileLayer> getLayers() {
        // Returns an immutable snapshot, so later saves or removals do not show up in it.
        return List.copyOf(layers.values());
    }

    public TileLayer getLayer(String layerName) {
        return layers.get(layerName);
    }

    public TileLayer getTileLayer(String layerName) throws GeoWebCacheException {
        TileLayer layer = layers.get(layerName);
        if (layer == null) {
            throw new GeoWebCacheException("Unknown layer: " + layerName);
        }
        return layer;
    }

    public synchronized void removeLayer(String layerName) {
        layers.remove(layerName);
        // An unknown name is not an error: both removals do nothing and the file is rewritten
        // unchanged.
        paths.remove(layerName);
        try {
            store();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized TileLayer saveLayer(ArcgisLayer layer) throws IOException {
        // Saving an existing name overwrites its folder, and register replaces the TileLayer
        // object, so a stopped layer comes back enabled.
        paths.setProperty(layer.getName(), layer.getTileCachePath());
        store();
        return register(layer.getName());
    }

    public void stopLayer(String layerName) {
        // An unknown name throws NullPointerException; the flag lives only in memory, so reload or
        // saveLayer enables the layer again.
        layers.get(layerName).setEnabled(false);
    }

    public void startLayer(String layerName) {
        layers.get(layerName).setEnabled(true);
    }

    public synchronized void reload() {
        layers.clear();
        paths.clear();
        if (file.exists()) {
            try (var in = new FileInputStream(file)) {
                paths.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        paths.stringPropertyNames().forEach(this::register);
    }

    private TileLayer register(String name) {
        TileLayer layer = new TileLayer(name, new File(paths.getProperty(name)));
        layers.put(name, layer);
        return layer;
    }

    private void store() throws IOException {
        // Creates the parent folder first because FileOutputStream fails without it; the whole map
        // is rewritten on every call.
        file.getParentFile().mkdirs();
        try (var out = new FileOutputStream(file)) {
            paths.store(out, null);
        }
    }
}
