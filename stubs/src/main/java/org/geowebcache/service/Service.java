// GeoWebCache stand-in.
package org.geowebcache.service;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.geowebcache.conveyor.Conveyor;

public interface Service {
    String getPathName();

    Conveyor getConveyor(HttpServletRequest request, HttpServletResponse response);

    void handleRequest(Conveyor conv) throws IOException;
}
