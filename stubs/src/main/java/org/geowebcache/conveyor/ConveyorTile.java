// GeoWebCache stand-in: keeps no creation time.
package org.geowebcache.conveyor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.geowebcache.io.Resource;
import org.geowebcache.layer.TileLayer;
import org.geowebcache.mime.ImageMime;

public class ConveyorTile extends Conveyor {
    private final String layerId;
    private final long[] tileIndex;
    private TileLayer tileLayer;
    private Resource blob;

    public ConveyorTile(HttpServletRequest request, HttpServletResponse response, String layerId, long[] tileIndex) {
        this.servletReq = request;
        this.servletResp = response;
        this.layerId = layerId;
        this.tileIndex = tileIndex;
    }

    public String getLayerId() {
        return layerId;
    }

    public long[] getTileIndex() {
        return tileIndex;
    }

    public TileLayer getTileLayer() {
        return tileLayer;
    }

    public TileLayer getLayer() {
        return tileLayer;
    }

    public void setTileLayer(TileLayer tileLayer) {
        this.tileLayer = tileLayer;
    }

    public Resource getBlob() {
        return blob;
    }

    public void setBlob(Resource blob) {
        this.blob = blob;
    }

    public long getTSCreated() {
        return 0;
    }

    /**
     * Fixed to PNG here; GeoWebCache returns the requested format.
     */
    public ImageMime getMimeType() {
        return ImageMime.png;
    }

    /**
     * Fixed to HIT here; GeoWebCache reports the actual cache outcome.
     */
    public CacheResult getCacheResult() {
        return CacheResult.HIT;
    }
}
