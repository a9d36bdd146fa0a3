// GeoWebCache stand-in.
package org.geowebcache.io;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class ByteArrayResource implements Resource {
    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = data;
    }

    public long getSize() {
        return data.length;
    }

    public void transferTo(WritableByteChannel channel) throws IOException {
        channel.write(ByteBuffer.wrap(data));
    }
}
