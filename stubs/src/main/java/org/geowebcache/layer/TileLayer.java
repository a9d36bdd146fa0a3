// GeoWebCache stand-in: keeps no request filters or expiry rules.
package org.geowebcache.layer;

import java.io.File;

import javax.servlet.http.HttpServletResponse;

import org.geowebcache.conveyor.ConveyorTile;
import org.geowebcache.grid.OutsideCoverageException;
import org.geowebcache.io.FileResource;

public class TileLayer {
    private final String name;
    private final File folder;
    private boolean enabled = true;

    public TileLayer(String name, File folder) {
        this.name = name;
        this.folder = folder;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean useETags() {
        return true;
    }

    public void applyRequestFilters(ConveyorTile tile) {
    }

    public void setExpirationHeader(HttpServletResponse response, int zoomLevel) {
    }

    public ConveyorTile getTile(ConveyorTile tile) throws OutsideCoverageException {
        long[] index = tile.getTileIndex();
        String path = String.format("L%02d/R%08x/C%08x.png", index[2], index[1], index[0]);
        File file = new File(folder, path);
        // Here a missing file throws; GeoWebCache would fetch the tile from its source instead.
        if (!file.isFile()) {
            throw new OutsideCoverageException(path + " is not in the cache");
        }
        tile.setBlob(new FileResource(file));
        return tile;
    }
}
