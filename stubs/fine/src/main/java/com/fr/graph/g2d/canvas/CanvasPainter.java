// Stand-in for the report platform's com.fr.graph.g2d.canvas.CanvasPainter: the host's server-side chart renderer,
// which runs the chart scripts on a canvas. The renderer is not rebuilt: the scripts run in a JavaScript engine of
// javax.script when one is on the class path, and without one build() fails, so no painter is made.
package com.fr.graph.g2d.canvas;

import com.fr.general.IOUtils;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CanvasPainter implements AutoCloseable {

    private static final Map<String, Font> FONTS = new ConcurrentHashMap<>();

    private final ScriptEngine engine;

    private CanvasPainter(ScriptEngine engine) {
        this.engine = engine;
    }

    public static Builder newDefaultBuilder() {
        return new Builder();
    }

    /** Registers the font under the name for drawing. */
    public static void loadFont(String name, InputStream in) throws Exception {
        if (in == null) {
            throw new IllegalArgumentException("no font data for " + name);
        }
        try (InputStream font = in) {
            Font f = Font.createFont(Font.TRUETYPE_FONT, font);
            GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(f);
            FONTS.put(name, f);
        }
    }

    /** Calls a function the scripts defined and gives its result. */
    public Object executeFunction(String name, Object... args) throws Exception {
        return ((Invocable) engine).invokeFunction(name, args);
    }

    /** Calls a drawing function of the scripts; it must give the drawn image. */
    public BufferedImage paint(String name, Object... args) throws Exception {
        Object result = executeFunction(name, args);
        if (result instanceof BufferedImage) {
            return (BufferedImage) result;
        }
        throw new IllegalStateException("the script function " + name + " drew no image");
    }

    @Override
    public void close() {
        // the engine holds no outside resources
    }

    /** Loads the chart scripts in order and makes the painter. */
    public static class Builder {

        private final StringBuilder scripts = new StringBuilder();

        public Builder loadAndExecute(String... paths) throws Exception {
            for (String path : paths) {
                InputStream in = IOUtils.readResource(path);
                if (in == null) {
                    throw new IllegalStateException("no chart script " + path);
                }
                scripts.append(IOUtils.inputStream2String(in)).append('\n');
            }
            return this;
        }

        public Builder loadTextAndExecute(String text) {
            scripts.append(text).append('\n');
            return this;
        }

        public CanvasPainter build() throws Exception {
            ScriptEngine engine = new ScriptEngineManager().getEngineByName("javascript");
            if (engine == null) {
                throw new IllegalStateException("no JavaScript engine: server-side chart drawing is not available");
            }
            engine.eval(scripts.toString());
            return new CanvasPainter(engine);
        }
    }
}
