/*
 * Plain holder pairing a name with a list of strings; items starts null.
 */
package com.fg.vpn;

import java.util.List;

/**
 * Data model class.
 */
public class NamedStringList {

    public String name;
    public List<String> items;

    public NamedStringList(String name) {
        this.name = name;
    }
}
