/*
 * Declares a generic contract of eight void methods, each writing into a JSONObject from a K and a
 * T argument; three overloads also take an untyped scope object.
 */
package com.dralatec.traceback.adapters;

import org.json.JSONObject;

/**
 * Interface for writing values to JSON objects.
 */
 public interface JsonValueWriter<K, T> {
    void putValue(JSONObject json, K snapshot, T key);
    
    void addValue(JSONObject json, K snapshot, T key);
    
    void setValue(JSONObject json, K snapshot, T key);
    
    void clearValue(JSONObject json, K snapshot, T key);
    
    void putValue(JSONObject json, K snapshot, Object scope, T key);
    
    void addValue(JSONObject json, K snapshot, Object scope, T key);
    
    void setValue(JSONObject json, K snapshot, Object scope, T key);
    
    void fillValue(JSONObject json, K snapshot, T key);
}
