// GeoWebCache stand-in.
package org.geowebcache.service;

import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

public class OWSException extends ResponseStatusException {
    public OWSException(int httpCode, String exceptionCode, String locator, String exceptionText) {
        // Drops exceptionCode and locator, unlike GeoWebCache.
        super(HttpStatus.valueOf(httpCode), exceptionText);
    }
}
