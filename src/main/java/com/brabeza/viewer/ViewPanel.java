package com.brabeza.viewer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JPanel;

import com.brabeza.SaveFailedException;

/**
 * One of the main window's views: the tasks, the chart, the search results.
 */
public class ViewPanel extends JPanel {

    /** Shows what the view is given; the default shows nothing new. */
    public void showContent(Object content) {
    }

    /** Brings the view up to date with the open schedule. */
    public void refreshView() {
        revalidate();
        repaint();
    }

    /** The part of the view that is saved and printed. */
    public JComponent getContent() {
        return this;
    }

    /** Writes the view as a PNG image. */
    public void save(String fileName) throws SaveFailedException {
        JComponent content = getContent();
        int width = Math.max(1, content.getWidth());
        int height = Math.max(1, content.getHeight());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        content.printAll(g);
        g.dispose();
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            if (!ImageIO.write(image, "png", out)) {
                throw new SaveFailedException(fileName, null);
            }
        } catch (java.io.IOException e) {
            throw new SaveFailedException(fileName, e);
        }
    }
}
