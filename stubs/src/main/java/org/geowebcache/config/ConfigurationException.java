// GeoWebCache stand-in.
package org.geowebcache.config;

public class ConfigurationException extends Exception {
}
