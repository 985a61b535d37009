/*
 * Returns the JVM os.name property in lower case.
 */
package com.talrotro.converter.utils;

import org.springframework.stereotype.Component;

@Component
public class OsInfoProvider {
    public String getOsName() {
        return System.getProperty("os.name").toLowerCase();
    }
}
