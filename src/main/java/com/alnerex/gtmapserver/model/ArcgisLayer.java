/*
 * Immutable pair of a layer name and its tile cache folder path; LayerManagerImpl.saveLayer stores
 * the pair and registers a served layer from it.
 */
package com.alnerex.gtmapserver.model;

public class ArcgisLayer {
    private final String name;
    private final String tileCachePath;

    public ArcgisLayer(String name, String tileCachePath) {
        this.name = name;
        this.tileCachePath = tileCachePath;
    }

    public String getName() {
        return name;
    }

    public String getTileCachePath() {
        return tileCachePath;
    }
}
