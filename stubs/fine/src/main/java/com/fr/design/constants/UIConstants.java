// Stand-in for the designer's com.fr.design.constants.UIConstants: shared colours of the designer.
package com.fr.design.constants;

import java.awt.Color;

public interface UIConstants {

    Color LINE_COLOR = new Color(153, 153, 153);
}
