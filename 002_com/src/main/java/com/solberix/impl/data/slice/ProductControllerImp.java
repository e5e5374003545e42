/*
 * Lets a product interrupt one given thread, chosen at creation, through the ProductController
 * interface.
 */
package com.solberix.impl.data.slice;

import com.solberix.api.data.slice.ProductController;

public class ProductControllerImp implements ProductController {
    private Thread thread;

    private ProductControllerImp(Thread thread) {
        this.thread = thread;
    }

    public static ProductControllerImp create(Thread thread) {
        return new ProductControllerImp(thread);
    }

    @Override
    public void interrupt() {
        this.thread.interrupt();
    }
}
