// GeoWebCache stand-in.
package org.geowebcache.service.tms;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.geowebcache.conveyor.Conveyor;
import org.geowebcache.conveyor.ConveyorTile;
import org.geowebcache.service.Service;

public class TMSService implements Service {
    public String getPathName() {
        return "tms";
    }

    public Conveyor getConveyor(HttpServletRequest request, HttpServletResponse response) {
        String[] parts = request.getRequestURI().split("/1.0.0/")[1].split("/");
        if (parts.length < 4) {
            ConveyorTile conv = new ConveyorTile(request, response, parts[0], null);
            conv.reqHandler = Conveyor.RequestHandler.SERVICE;
            return conv;
        }
        long z = Long.parseLong(parts[1]);
        long y = Long.parseLong(parts[3].replace(".png", ""));
        return new ConveyorTile(request, response, parts[0], new long[] {Long.parseLong(parts[2]), (1L << z) - 1 - y, z});
    }

    public void handleRequest(Conveyor conv) throws IOException {
        conv.servletResp.setContentType("text/xml");
        // Writes only a title; GeoWebCache's TileMap also gives SRS, bounds and tile sets.
        conv.servletResp.getWriter().write("<TileMap version=\"1.0.0\"><Title>"
                + ((ConveyorTile) conv).getLayer().getName() + "</Title></TileMap>");
    }
}
