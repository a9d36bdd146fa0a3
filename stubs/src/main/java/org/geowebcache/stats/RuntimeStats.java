// GeoWebCache stand-in: keeps no statistics.
package org.geowebcache.stats;

import org.geowebcache.conveyor.Conveyor;

public class RuntimeStats {
    public void log(int size, Conveyor.CacheResult cacheResult) {
    }
}
