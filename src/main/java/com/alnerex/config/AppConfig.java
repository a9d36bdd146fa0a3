/*
 * Loads app.properties from the classpath once, when the class initializes, and answers each
 * lookup with the JVM system property of that name, falling back to the file's value.
 */
package com.alnerex.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
    private static final Properties PROPERTIES = new Properties();

    static {
        try (InputStream in = AppConfig.class.getResourceAsStream("/app.properties")) {
            PROPERTIES.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static String getProperty(String name) {
        return System.getProperty(name, PROPERTIES.getProperty(name));
    }
}
