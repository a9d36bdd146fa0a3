// GeoWebCache stand-in.
package org.geowebcache.io;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface Resource {
    long getSize();

    void transferTo(WritableByteChannel channel) throws IOException;
}
