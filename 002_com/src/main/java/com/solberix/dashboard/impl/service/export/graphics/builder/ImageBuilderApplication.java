package com.solberix.dashboard.impl.service.export.graphics.builder;

import javafx.application.Application;
import javafx.stage.Stage;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * JavaFX application whose constructor calls launch once, on a separate thread. launch blocks until the toolkit exits and may
 * be called only once per JVM.
 */
public class ImageBuilderApplication extends Application {
    private static final AtomicBoolean LAUNCHED = new AtomicBoolean(false);

    public ImageBuilderApplication() {
        if (LAUNCHED.compareAndSet(false, true)) {
            new Thread(() -> Application.launch(ImageBuilderApplication.class)).start();
        }
    }

    @Override
    public void start(Stage primaryStage) throws Exception {

    }
}
