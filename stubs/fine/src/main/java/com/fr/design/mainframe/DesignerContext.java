// Stand-in for the designer's com.fr.design.mainframe.DesignerContext: holds the designer's main
// frame, which the host sets when it opens one (dialogs use it as their owner; null means none).
package com.fr.design.mainframe;

import java.awt.Frame;

public class DesignerContext {

    private static volatile Frame designerFrame;

    private DesignerContext() {
    }

    public static Frame getDesignerFrame() {
        return designerFrame;
    }

    public static void setDesignerFrame(Frame frame) {
        designerFrame = frame;
    }
}
