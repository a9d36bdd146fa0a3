// GeoWebCache stand-in.
package org.geowebcache.mime;

public enum ImageMime {
    png;

    public String getMimeType() {
        return "image/" + name();
    }
}
