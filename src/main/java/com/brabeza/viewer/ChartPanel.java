/*
 * An abstract Swing component draws one chart item by recording drawing commands in a
 * PaintRecorder and replaying them on each paint. paintComponent clears the recorder and asks the
 * subclass's applyColors to record the item, using the selected colors when the data source is
 * highlighted and the normal colors otherwise. It then scales the graphics by DisplayScale.factor
 * and replays the commands. The static active field is shared by all panels: updateActive repaints
 * the previous holder and gives the light-gray outline to a panel that selectItem has marked
 * dirty.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public abstract class ChartPanel extends JComponent implements ChartView {
   /**
    * Shared by every panel: the panel that last took the light-gray outline in updateActive, or
    * null before any has.
    */
   public static ChartPanel active = null;
   /**
    * Set by selectItem and cleared by updateActive once this panel has become active.
    */
   public boolean dirty = false;
   private ChartModel model;
   /**
    * Holds the commands recorded for one paint pass; paintComponent clears it before recording
    * again.
    */
   public PaintRecorder painter = new PaintRecorder();
   public ChartData dataSource = null;
   public int[] ticks = null;
   public int[] widths;
   public int[] heights;
   public int[] offsets;
   public int originX;
   public int originY;
   public int cellWidth;
   public int cellHeight;
   public static boolean skipRender;

   /**
    * Every point inside the bounds counts as a hit.
    */
   public boolean hitTest(int x, int y) {
      return true;
   }

   public abstract void applyColors(Color lineColor, Color fillColor);

   public ChartPanel(ChartData dataSource, ChartModel model) {
      this.dataSource = dataSource;
      this.model = model;
      this.addMouseListener(new ChartMouseListener(this));
   }

   /**
    * Fetches the document whose id the data source reports from the frame's model, points this
    * panel's model at it, and flags the view for refresh. It also marks the panel dirty, so the
    * next updateActive outlines it as active.
    */
   public void selectItem() {
      Integer id = this.dataSource.getId();
      com.brabeza.Document document = SPVFrame.getModel().getDocument(id);
      this.model.setDocument(document);
      this.model.getView().refreshNeeded = true;
      this.dirty = true;
   }

   // Scales a value according to the model's zoom level.
   public int scaleByMode(int value) {
      int scaled;
      // Levels 0 to 4 give factors of 1/10, 1/4, 1/2, 3/4 and 1, and any other level gives 0;
      // integer division truncates, so 30 at level 3 gives 90 / 4 = 22.
      switch(this.model.getZoomLevel()) {
      case 0:
         scaled = value / 10;
         break;
      case 1:
         scaled = value / 4;
         break;
      case 2:
         scaled = value / 2;
         break;
      case 3:
         scaled = value * 3 / 4;
         break;
      case 4:
         scaled = value;
         break;
      default:
         scaled = 0;
      }

      return scaled;
   }

   /**
    * Records three horizontal lines inset 20 px from x and from right, at y+20, y+39 and y+58
    * (each 19 px below the last), and sets the line color after queuing them.
    */
   public void drawBands(int x, int y, int right, Color color) {
      int bandCount = 3;
      int left = x + 20;
      int lineY = y + 20;
      int lineRight = right - 20;
      int band = 1;
      while (band <= bandCount) {
         this.painter.addLine(true, left, lineY, lineRight, lineY);
         lineY = lineY + 20 - 1;
         band++;
         if (skipRender) {
            return;
         }
         if (skipRender) {
            break;
         }
      }

      this.painter.setColor(true, color);
   }

   @Override
   public synchronized void paintComponent(Graphics graphics) {
      Graphics2D g2 = (Graphics2D)graphics;
      this.setBackground(Color.WHITE);
      super.paintComponent(g2);
      // Clearing here keeps the commands from earlier paints from piling up in the recorder.
      this.painter.clear();
      SPVFrame.restoreCursor();
      if (this.dataSource.isHighlighted()) {
         this.drawSelected();
         if (skipRender) {
            this.drawUnselected();
         }
      } else {
         this.drawUnselected();
      }

      // The scale is applied after recording and before replay, so recorded coordinates are in
      // unscaled units.
      g2.scale(DisplayScale.factor, DisplayScale.factor);
      this.painter.paint(g2);
   }

   public void drawSelected() {
      this.applyColors(SELECTED_LINE_COLOR, SELECTED_FILL_COLOR);
   }

   public void drawUnselected() {
      this.applyColors(LINE_COLOR, FILL_COLOR);
   }

   // Repaints the previously active panel and picks the outline color for this one.
   public void updateActive() {
      // The earlier holder is repainted so it can redraw without the active outline.
      if (active != null && active != this) {
         active.repaint();
      }

      // When skipRender is false, the first matching case wins: dirty or already active gives
      // light gray, then highlighted gives the selected line color, and otherwise the normal line
      // color is used.
      if (this.dirty || active == this) {
         this.painter.setColor(true, Color.LIGHT_GRAY);
         active = this;
         this.dirty = false;
         if (!skipRender) {
            return;
         }
      }

      if (this.dataSource.isHighlighted()) {
         this.painter.setColor(true, SELECTED_LINE_COLOR);
         if (!skipRender) {
            return;
         }
      }

      this.painter.setColor(true, LINE_COLOR);
   }

   // Shortens the text until it fits into the given width.
   public static String fitText(FontMetrics metrics, Graphics graphics, String text, int maxWidth) {
      String result = text;
      if (result == null) {
         return "";
      }
      // Text that is already narrower than maxWidth comes back unchanged.
      if ((int)metrics.getStringBounds(text, graphics).getWidth() < maxWidth) {
         return text;
      }

      int length = text.length();
      // Scans prefix lengths downward from the full length. At the first prefix narrower than
      // maxWidth, it keeps one character fewer: if the first 6 characters of "Schedule" fit, the
      // result is "Sched". Setting length to -1 ends the scan. When maxWidth is 0 or less, even
      // the empty prefix fails and the full text is returned.
      while (length >= 0) {
         if ((int)metrics.getStringBounds(text, 0, length, graphics).getWidth() < maxWidth) {
            result = text.substring(0, Math.max(length - 1, 0));
            length = -1;
         }
         length--;
         if (skipRender) {
            break;
         }
      }

      return result;
   }
}
