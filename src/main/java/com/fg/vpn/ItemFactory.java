package com.fg.vpn;

/**
 * Creates an item from the given input.
 */
public interface ItemFactory {

    /**
     * Maps one input to one item.
     */
    FactoryItem create(FactoryInput data);
}
