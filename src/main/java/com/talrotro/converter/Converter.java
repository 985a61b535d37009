package com.talrotro.converter;

/**
 * One conversion of the legacy client's settings; the start runs every Converter bean.
 */
public interface Converter {
    void convert();
}
