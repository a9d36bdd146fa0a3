/*
 * Serves map requests under service/{serviceType}/ by picking a GeoWebCache Service by path name
 * and letting it parse the request into a ConveyorTile. The request then either goes back to the
 * service or is answered with a tile fetched from its layer. Tile responses carry a hex timestamp
 * ETag, and a matching If-None-Match gets 304. Tiles outside grid coverage are replaced by a
 * shared blank PNG. The service map and blank tile are built lazily on the first request and
 * reused afterwards.
 */
package com.alnerex.gtmapserver.web;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.geowebcache.GeoWebCacheDispatcher;
import org.geowebcache.GeoWebCacheException;
import org.geowebcache.GeoWebCacheExtensions;
import org.geowebcache.conveyor.Conveyor;
import org.geowebcache.conveyor.ConveyorTile;
import org.geowebcache.grid.OutsideCoverageException;
import org.geowebcache.io.ByteArrayResource;
import org.geowebcache.io.FileResource;
import org.geowebcache.io.Resource;
import org.geowebcache.layer.TileLayer;
import org.geowebcache.layer.TileLayerDispatcher;
import org.geowebcache.mime.ImageMime;
import org.geowebcache.service.OWSException;
import org.geowebcache.service.Service;
import org.geowebcache.stats.RuntimeStats;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ServiceController {
    public static final Logger LOG = LoggerFactory.getLogger(ServiceController.class);
    @Autowired
    private TileLayerDispatcher tileLayerDispatcher;

    @Autowired
    private RuntimeStats runtimeStats;

    /**
     * Volatile, so a thread that reads it as non-null also sees the finished map and the blank
     * tile written before it.
     */
    private volatile Map<String, Service> services;

    /**
     * Stays null if loading fails; blank responses then keep their headers and status but have no
     * body.
     */
    private Resource blankTile;

    /**
     * Matches every path below the service segment; the chosen service parses the rest of the
     * request itself.
     */
    @ResponseBody
    @RequestMapping("service/{serviceType}/**")
    public void service(@PathVariable("serviceType") String serviceType, HttpServletRequest request, HttpServletResponse response) throws Exception {
        Service service = getService(serviceType);

        // The cast requires the service's conveyor to be a ConveyorTile; any other type fails
        // here.
        ConveyorTile conv = (ConveyorTile) service.getConveyor(request, response);

        String layerName = conv.getLayerId();
        TileLayer layer = conv.getTileLayer();
        // Falls back to the dispatcher when the service did not resolve the layer, storing it on
        // the conveyor so the later steps see it.
        if (layer == null) {
            layer = tileLayerDispatcher.getTileLayer(layerName);
            conv.setTileLayer(layer);
        }

        if (!layer.isEnabled()) {
            throw new OWSException(HttpServletResponse.SC_BAD_REQUEST, "InvalidParameterValue", "LAYERS",
                    "Layer '" + layerName + "' is disabled");
        }

        // Requests the service flags for its own handling go back to it whole; all others are
        // served as tiles from the layer.
        if (conv.reqHandler == Conveyor.RequestHandler.SERVICE) {
            service.handleRequest(conv);
        } else {
            // Filters run before the tile is fetched, so they can act on the request first.
            layer.applyRequestFilters(conv);
            try {
                writeData(layer.getTile(conv));
            } catch (OutsideCoverageException e) {
                writeEmpty(conv, e.getMessage());
            }
        }
    }

    private void writeData(ConveyorTile tile) throws IOException {
        String ifNoneMatch = tile.servletReq.getHeader("If-None-Match");
        long ts = tile.getTSCreated();
        // Zero means no creation time was recorded; only a file-backed blob can supply one,
        // otherwise the tag stays "0".
        if(ts == 0) {
            Resource res = tile.getBlob();
            if(res instanceof FileResource) {
                ts = ((FileResource)res).lastModified();
            }
        }
        // For example, a time of 255 gives the tag "ff"; the client's If-None-Match must equal it
        // exactly, with no quotes, to get 304.
        String hexTag = Long.toHexString(ts);
        if (ifNoneMatch != null && ifNoneMatch.equals(hexTag)) {
            tile.servletResp.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
        } else {
            tile.servletResp.setHeader("ETag", hexTag);
            tile.servletResp.setHeader("Cache-Control", "max-age=7200");
            // Clients may reuse the tile for 7200 seconds, and Expires is set to the same moment
            // in milliseconds.
            tile.servletResp.addDateHeader("Expires", System.currentTimeMillis()+7200000);
            writeFixedResponse(tile.servletResp, HttpServletResponse.SC_OK, tile.getMimeType().getMimeType(), tile.getBlob(), tile.getCacheResult());
        }
    }

    /**
     * Uses the fixed tag "gwc-blank-tile" when the layer uses ETags, so every blank tile validates
     * the same way whatever its position.
     */
    private void writeEmpty(ConveyorTile tile, String message) {

        tile.servletResp.setHeader("geowebcache-message", message);

        TileLayer layer = tile.getLayer();

        if (layer != null) {
            // The third element of the tile index is passed as the zoom level that picks the
            // layer's expiry header.
            layer.setExpirationHeader(tile.servletResp,
                    (int) tile.getTileIndex()[2]);

            if (layer.useETags()) {
                String ifNoneMatch = tile.servletReq
                        .getHeader("If-None-Match");
                if (ifNoneMatch != null && ifNoneMatch.equals("gwc-blank-tile")) {
                    tile.servletResp.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
                    return;
                } else {
                    tile.servletResp.setHeader("ETag", "gwc-blank-tile");
                }
            }
        }

        // Blank tiles are always sent as PNG and logged with cache result OTHER.
        writeFixedResponse(tile.servletResp, HttpServletResponse.SC_OK, ImageMime.png.getMimeType(), blankTile, Conveyor.CacheResult.OTHER);
    }

    /**
     * Sets the status and type first; a null resource leaves the body empty and logs no stats.
     */
    private void writeFixedResponse(HttpServletResponse response,
                                    int httpCode, String contentType, Resource resource,
                                    Conveyor.CacheResult cacheRes) {

        response.setStatus(httpCode);
        response.setContentType(contentType);

        if (resource != null) {

            // The size is narrowed to int, and a negative size leaves Content-Length unset.
            int size = (int) resource.getSize();
            if (size > -1) {
                response.setContentLength(size);
            }

            try {
                resource.transferTo(Channels.newChannel(response.getOutputStream()));
                // Stats are logged only after a full transfer; a write failure is logged at debug
                // and not rethrown.
                runtimeStats.log(size, cacheRes);
            } catch (IOException ioe) {
                LOG.debug("Caught IOException: " + ioe.getMessage() + "\n\n"
                        + ioe.toString());
            }
        }
    }

    private Service getService(String serviceType) throws GeoWebCacheException {
        // The unlocked check serves the common case; the second check inside the lock keeps two
        // first requests from both building the map.
        if (this.services == null) {
            synchronized (this) {
                if (this.services == null) {
                    Map<String, Service> found = new HashMap<String, Service>();

                    // If two services share a path name, the later one found replaces the earlier.
                    for (Service s : GeoWebCacheExtensions.extensions(Service.class)) {
                        found.put(s.getPathName(), s);
                        LOG.info("Found service: [{}]", s.getPathName());
                    }
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // The blank tile is loaded once, before the map is published.
                        FileCopyUtils.copy(GeoWebCacheDispatcher.class.getResource("blank.png").openStream(), out);
                        this.blankTile = new ByteArrayResource(out.toByteArray());
                    } catch (IOException e) {
                        LOG.error("Load blank tile error", e);
                    }
                    // A blank-tile load failure still publishes the map, so services work and only
                    // blank tiles lose their body.
                    this.services = found;
                }
            }
        }

        Service service = services.get(serviceType);
        // An unknown service type ends the request with a GeoWebCacheException naming it.
        if (service == null) {
            throw new GeoWebCacheException("Unable to find handler for service:["
                    + serviceType + "]");
        }

        return service;
    }
}
