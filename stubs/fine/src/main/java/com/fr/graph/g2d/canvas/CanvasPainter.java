// Stand-in for the report platform's com.fr.graph.g2d.canvas.CanvasPainter: the host's server-side chart renderer,
// which runs the chart scripts on a canvas. The renderer is not rebuilt: the builder hands out a plain painter that
// draws nothing, and each call of a script function fails, so callers stop where the renderer is missing.
package com.fr.graph.g2d.canvas;

import java.awt.image.BufferedImage;
import java.io.InputStream;

public class CanvasPainter implements AutoCloseable {

    private CanvasPainter() {
    }

    public static Builder newDefaultBuilder() {
        return new Builder();
    }

    /** The renderer would draw with the font; without it the font data is only closed. */
    public static void loadFont(String name, InputStream in) throws Exception {
        if (in != null) {
            in.close();
        }
    }

    /** Calls a function of the chart scripts: there is no renderer to run it. */
    public Object executeFunction(String name, Object... args) throws Exception {
        throw new IllegalStateException("no chart renderer: the script function " + name + " cannot run");
    }

    /** Calls a drawing function of the chart scripts: there is no renderer to draw. */
    public BufferedImage paint(String name, Object... args) throws Exception {
        executeFunction(name, args);
        return null;
    }

    @Override
    public void close() {
        // the painter holds no resources
    }

    /** Would load the chart scripts into the renderer; the painter it makes draws nothing. */
    public static class Builder {

        public Builder loadAndExecute(String... paths) {
            return this;
        }

        public Builder loadTextAndExecute(String text) {
            return this;
        }

        public CanvasPainter build() {
            return new CanvasPainter();
        }
    }
}
