/*
 * Declares a single operation that combines two strings into one string result.
 */
package com.fg.vpn;

public interface StringPairTransformer {
    String transform(String first, String second);
}
