// GeoWebCache stand-in.
package org.geowebcache;

import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class GeoWebCacheExtensions implements ApplicationContextAware {
    private static ApplicationContext context;

    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static <T> List<T> extensions(Class<T> type) {
        return List.copyOf(context.getBeansOfType(type).values());
    }
}
