/*
 * A key/value pair with an optional attribute map, serialized by Gson using "key" and "value" as
 * the JSON names. Equality and hashing use only key and value, so two items that differ only in
 * their attributes are equal.
 */
package com.galridex.leadenergy.db.entities;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class LookupItem {
    @SerializedName("key")
    protected String key;
    @SerializedName("value")
    protected Object value;
    /**
     * Has no SerializedName, so Gson uses the field name itself.
     */
    protected Map<String, Object> attributes;

    public LookupItem(String key, Object value, Map<String, Object> attributes) {
        this.key = key;
        this.value = value;
        this.attributes = attributes;
    }
    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LookupItem)) return false;

        LookupItem that = (LookupItem) o;

        if (key != null ? !key.equals(that.key) : that.key != null) return false;
        // Because value is an Object, this relies on the runtime type's equals; for example, an
        // Integer 1 and a Long 1 are not equal.
        return value != null ? value.equals(that.value) : that.value == null;

    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
