// Stand-in for the report server's launcher (a host program, not rebuilt): it boots the engine through
// its own start class, then loads the plug-in from its plugin.xml the way the host does: it creates each
// class the descriptor names, runs the lifecycle monitor and registers the providers. With "--example" it then
// runs a Spider data set over a small H2 table (SpiderExample).
package com.fr.start.server;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServerLauncher {

    static final String ENGINE_START = "com.solberix.start.EngineStart";

    /** Providers the plug-in registered, by the extension point its descriptor names. */
    static final Map<String, Object> REGISTERED = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        File workspace = new File(args.length > 0 && !args[0].startsWith("--") ? args[0] : "workspace").getAbsoluteFile();
        workspace.mkdirs();
        System.out.println("workspace: " + workspace);
        if (System.getProperty("spider.data.dir") == null) {
            System.setProperty("spider.data.dir", new File(workspace, "spider-data").getPath());
        }
        start("licence", () -> com.solberix.spider.common.api.license.BILicenseProxyFactory.INSTANCE.registerProxy(new RefusingLicenseProxy()));
        start("engine", () -> Class.forName(ENGINE_START).getMethod("start", File.class).invoke(null, workspace));
        try (InputStream in = ServerLauncher.class.getResourceAsStream("/plugin.xml")) {
            if (in == null) {
                System.out.println("plugin.xml: not found");
                return;
            }
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            NodeList all = doc.getDocumentElement().getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) {
                Element e = (Element) all.item(i);
                String className = e.getAttribute("class");
                if (!className.isEmpty()) {
                    start(e.getTagName(), () -> load(e.getTagName(), className));
                }
            }
        }
        System.out.println("started: " + REGISTERED.keySet());
        if (Arrays.asList(args).contains("--example")) {
            start("example", () -> {
                Method run = Class.forName("com.fr.start.server.SpiderExample").getDeclaredMethod("run",
                        Class.forName("com.fr.design.fun.TableDataDefineProvider"));
                run.setAccessible(true);
                run.invoke(null, REGISTERED.get("TableDataDefineProvider"));
            });
        }
    }

    /** Creates the class and starts it: a monitor runs, a provider is registered under its point. */
    static void load(String point, String className) throws Exception {
        Object part = Class.forName(className).getConstructor().newInstance();
        if ("lifecycle-monitor".equals(point)) {
            Class<?> context = Class.forName("com.fr.plugin.context.PluginContext");
            Method afterRun = part.getClass().getMethod("afterRun", context);
            afterRun.invoke(part, context.getConstructor().newInstance());
        }
        REGISTERED.put(point, part);
    }

    interface Step {
        void run() throws Exception;
    }

    static void start(String name, Step step) {
        try {
            step.run();
            System.out.println(name + ": started");
        } catch (ClassNotFoundException | NoClassDefFoundError | NoSuchMethodException e) {
            System.out.println(name + ": not in the build yet (" + e.getMessage() + ")");
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            System.out.println(name + ": failed: " + cause);
        }
    }
}
