/*
 * Starts the servlet's Spring XML context on a mock servlet context, saves a layer over a one-tile
 * folder, then drives TMS requests through MockMvc: ETag and 304 for the cached tile, the
 * blank-tile ETag for a missing one, the layer title, a 400 once stopped, and removal surviving
 * reload.
 */
package com.alnerex.gtmapserver.web;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;
import static org.springframework.test.web.servlet.setup.MockMvcBuilders.webAppContextSetup;

import com.alnerex.gtmapserver.model.ArcgisLayer;
import com.alnerex.gtmapserver.service.LayerManager;

import java.io.File;

import org.junit.Test;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

public class ServiceControllerTest {
    @Test
    public void servesSavedLayer() throws Exception {
        // Set before refresh so startup sees it; the final assertion expects layers.properties
        // under this folder.
        System.setProperty("GEOWEBCACHE_CACHE_DIR", "target/cache");
        File tile = new File("target/roads/L02/R00000001/C00000002.png");
        tile.getParentFile().mkdirs();
        tile.createNewFile();
        var context = new XmlWebApplicationContext();
        context.setConfigLocation("file:src/main/webapp/WEB-INF/gtmapserver-servlet.xml");
        context.setServletContext(new MockServletContext());
        context.refresh();
        LayerManager layers = context.getBean(LayerManager.class);
        layers.saveLayer(new ArcgisLayer("roads", "target/roads"));
        // Rebuilds the layer from the file just written, so the requests below use the persisted
        // entry.
        layers.reload();
        var mvc = webAppContextSetup(context).build();
        String etag = Long.toHexString(tile.lastModified());
        String url = "/service/tms/1.0.0/roads";
        // TMS row 2 at zoom 2 becomes row (1<<2)-1-2 = 1 with column 2, so this reads
        // L02/R00000001/C00000002.png, the file created above.
        mvc.perform(get(url + "/2/2/2.png")).andExpect(header().string("ETag", etag));
        mvc.perform(get(url + "/2/2/2.png").header("If-None-Match", etag)).andExpect(status().isNotModified());
        mvc.perform(get(url + "/2/0/0.png")).andExpect(header().string("ETag", "gwc-blank-tile"));
        mvc.perform(get(url)).andExpect(xpath("//Title").string("roads"));
        layers.stopLayer("roads");
        mvc.perform(get(url + "/2/2/2.png")).andExpect(status().isBadRequest());
        layers.removeLayer("roads");
        layers.reload();
        assertNull(layers.getLayer("roads"));
        assertTrue(new File("target/cache/layers.properties").delete());
    }
}
