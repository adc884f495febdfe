package com.jetbytes.utils;

import java.io.Serializable;

/**
 * Stands in for the serialization helper library the app stores objects through: only its holder
 * ObjectInfo, which carries an object's bytes and class name.
 */
public final class ObjectSerailizeUtils {

    private ObjectSerailizeUtils() {
    }

    public static class ObjectInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private byte[] info;
        private String cls;

        public byte[] getInfo() {
            return info;
        }

        public void setInfo(byte[] info) {
            this.info = info;
        }

        public String getCls() {
            return cls;
        }

        public void setCls(String cls) {
            this.cls = cls;
        }
    }
}
