package com.brabeza.viewer;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * The font the views draw text in.
 */
public class FontProvider {
    public static Font getDefaultFont() {
        return UIManager.getFont("Label.font");
    }
}
