// GeoWebCache stand-in.
package org.geowebcache.io;

import java.io.File;
import java.io.IOException;
import java.nio.channels.WritableByteChannel;
import java.nio.file.Files;

public class FileResource implements Resource {
    private final File file;

    public FileResource(File file) {
        this.file = file;
    }

    public long getSize() {
        return file.length();
    }

    public long lastModified() {
        return file.lastModified();
    }

    public void transferTo(WritableByteChannel channel) throws IOException {
        new ByteArrayResource(Files.readAllBytes(file.toPath())).transferTo(channel);
    }
}
