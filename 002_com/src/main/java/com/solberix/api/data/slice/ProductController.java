/*
 * Exposes a single interrupt method that takes no arguments and returns nothing.
 */
package com.solberix.api.data.slice;

public interface ProductController {
    void interrupt();
}
