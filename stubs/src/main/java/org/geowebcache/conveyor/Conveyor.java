// GeoWebCache stand-in.
package org.geowebcache.conveyor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class Conveyor {
    public enum RequestHandler { LIBRARY, SERVICE }

    public enum CacheResult { HIT, OTHER }

    public RequestHandler reqHandler = RequestHandler.LIBRARY;
    public HttpServletRequest servletReq;
    public HttpServletResponse servletResp;
}
