package com.solberix.dashboard.impl.service.export.graphics.builder;

import javafx.application.Application;
import javafx.stage.Stage;

/**
 * JavaFX application whose constructor calls launch. launch blocks until the toolkit exits and may
 * be called only once per JVM.
 */
public class ImageBuilderApplication extends Application {
    public ImageBuilderApplication() {
        Application.launch();
    }

    @Override
    public void start(Stage primaryStage) throws Exception {

    }
}
