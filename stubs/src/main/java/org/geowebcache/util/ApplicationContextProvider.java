// GeoWebCache stand-in.
package org.geowebcache.util;

public class ApplicationContextProvider {
}
