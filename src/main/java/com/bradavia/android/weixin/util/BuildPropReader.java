/*
 * Loads the system partition's build.prop into a Properties object and answers key and value
 * lookups from it. Each getInstance call builds a new reader and reads the file again, throwing
 * IOException when the file can't be opened or read.
 */
package com.bradavia.android.weixin.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 *
 * 描述：读取系统 build.prop 属性
 *
 */
public class BuildPropReader {
    final private Properties properties;

    public boolean hasKey(Object key) {
        return properties.containsKey(key);
    }
    
    public boolean hasValue(Object value) {
        return properties.containsValue(value);
    }
    
    /**
     * Returns the Properties view of the loaded entries, not a copy.
     */
    public Set<Map.Entry<Object, Object>> getEntries() {
        return properties.entrySet();
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

    public Enumeration<Object> getKeys() {
        return properties.keys();
    }

    public Set<Object> getKeySet() {
        return properties.keySet();
    }
    
    public int size() {
        return properties.size();
    }

    public Collection<Object> getValues(){
        return properties.values();
    }

    private BuildPropReader() throws IOException {
        properties = new Properties();
        // The file is taken from Environment.getRootDirectory(); the stream is closed in finally
        // even when load fails.
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public static BuildPropReader getInstance() throws IOException{
        // No instance is cached, so a caller that looks up several keys should keep the returned
        // reader rather than call this again.
        return new BuildPropReader();
    }
}
