/*
 * Shows the print preview in its own window. refresh lays the active view out as a Pages object,
 * using the page setup settings; updateLayout then shows the page number, enables the buttons and
 * repaints. The sheet panel draws the chosen page, scaled and centred, by calling the same print
 * method a print job uses. refresh must run before updateLayout, which reads the page count from
 * pages.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The print preview: the active view laid out on pages by the page setup.
 */
public class PreviewFrame extends JFrame {
    /**
     * Stays null until refresh, and paintPage draws nothing while it is null.
     */
    private Pages pages;
    /**
     * Zero-based; the label shows it plus one.
     */
    private int page;
    private final JLabel pageLabel = new JLabel();
    private final JButton previousButton;
    private final JButton nextButton;
    private final JPanel sheet = new JPanel() {
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Draws on a copy of the graphics, so the translate and scale in paintPage don't carry
            // over to the panel's own drawing; paintPage disposes of the copy.
            paintPage((Graphics2D) g.create());
        }
    };

    public PreviewFrame() {
        super(ResourceStrings.getString("print.preview.title"));
        setIconImage(AppConfig.getIconImage());
        previousButton = new JButton(new AbstractAction(ResourceStrings.getString("print.preview.previous")) {
            public void actionPerformed(ActionEvent e) {
                // setPage takes any number, but updateLayout disables this button on the first
                // page and the next button on the last, which keeps the page within 0 to count -
                // 1.
                setPage(page - 1);
                updateLayout();
            }
        });
        nextButton = new JButton(new AbstractAction(ResourceStrings.getString("print.preview.next")) {
            public void actionPerformed(ActionEvent e) {
                setPage(page + 1);
                updateLayout();
            }
        });
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        bar.add(previousButton);
        bar.add(nextButton);
        bar.addSeparator();
        bar.add(pageLabel);
        sheet.setBackground(Color.GRAY);
        getContentPane().add(bar, BorderLayout.NORTH);
        getContentPane().add(sheet, BorderLayout.CENTER);
        setSize(640, 760);
        setLocationRelativeTo(SPVFrame.instance);
    }

    /** Selects the page shown. */
    public void setPage(int page) {
        this.page = page;
    }

    /** Lays the active view out again by the page setup settings. */
    public void refresh() {
        // The settings are read only here, so a change in the page setup shows only after another
        // refresh.
        pages = new Pages(SPVFrame.getActiveView().getContent());
    }

    /** Shows the selected page and its number. */
    public void updateLayout() {
        int count = pages.getNumberOfPages();
        // With 4 pages and page 0, the label reads "1 / 4" after its prefix; previous is disabled
        // and next is enabled.
        pageLabel.setText(ResourceStrings.getString("print.preview.page") + " " + (page + 1) + " / " + count);
        previousButton.setEnabled(page > 0);
        nextButton.setEnabled(page < count - 1);
        sheet.repaint();
    }

    Pages getPages() {
        return pages;
    }

    /** Draws the selected page as large as the window allows. */
    private void paintPage(Graphics2D g) {
        if (pages == null) {
            return;
        }
        PageFormat format = pages.getPageFormat(page);
        // Fits the page into the sheet with 10 pixels free on each side; for a 620×700 sheet and a
        // 612×792 page, factor = min(600/612, 680/792) ≈ 0.859, so the height sets the scale.
        double factor = Math.min((sheet.getWidth() - 20) / format.getWidth(), (sheet.getHeight() - 20) / format.getHeight());
        // Centres the scaled page in whatever room is left over.
        g.translate((sheet.getWidth() - format.getWidth() * factor) / 2, (sheet.getHeight() - format.getHeight() * factor) / 2);
        g.scale(factor, factor);
        g.setColor(Color.WHITE);
        g.fill(new Rectangle2D.Double(0, 0, format.getWidth(), format.getHeight()));
        // Draws through the print method with the same format, so the preview shows the same part
        // of the view as the printed page.
        pages.print(g, format, page);
        g.dispose();
    }

    /**
     * A view laid out on pages: the paper, its printable area and the scale
     * of the page setup settings; pages go across, then down.
     */
    static class Pages implements Pageable, Printable {
        private final JComponent content;
        /**
         * Every page uses this one format.
         */
        private final PageFormat format = new PageFormat();
        private final double scale;
        private final int columns;
        private final int rows;

        Pages(JComponent content) {
            this.content = content;
            Paper paper = new Paper();
            paper.setSize(AppPaths.paperWidthSetting().get(), AppPaths.paperHeightSetting().get());
            double width = AppPaths.contentWidthSetting().get();
            double height = AppPaths.contentHeightSetting().get();
            paper.setImageableArea(AppPaths.leftMarginSetting().get(), AppPaths.topMarginSetting().get(), width, height);
            format.setPaper(paper);
            // Keeps the divisions below off zero when the view has not been laid out yet.
            int contentWidth = Math.max(1, content.getWidth());
            int contentHeight = Math.max(1, content.getHeight());
            String mode = AppPaths.scaleModeSetting().get();
            // The percent mode is recognised by the localised text of its key, the tall mode by
            // "fitTall"; any other value fits the view to a set number of pages wide.
            if (mode.equals(ResourceStrings.getString("print.scale.percent"))) {
                scale = AppPaths.scalePercentSetting().get() / 100.0;
            } else if (mode.equals("fitTall")) {
                scale = height * AppPaths.fitPagesTallSetting().get() / contentHeight;
            } else {
                // For example, a 468-point printable width, 2 pages wide and a 1872-pixel view
                // give 468·2/1872 = 0.5.
                scale = width * AppPaths.fitPagesWideSetting().get() / contentWidth;
            }
            // Pages needed across, rounded up; subtracting 1e-9 keeps a fit that should be exact,
            // such as 2.0000000001, from becoming 3. In the example, 1872·0.5/468 = 2 columns.
            columns = Math.max(1, (int) Math.ceil(contentWidth * scale / width - 1e-9));
            rows = Math.max(1, (int) Math.ceil(contentHeight * scale / height - 1e-9));
        }

        double getScale() {
            return scale;
        }

        public int getNumberOfPages() {
            return columns * rows;
        }

        public PageFormat getPageFormat(int pageIndex) {
            return format;
        }

        public Printable getPrintable(int pageIndex) {
            return this;
        }

        public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
            // NO_SUCH_PAGE tells a print job there are no more pages.
            if (pageIndex >= getNumberOfPages()) {
                return NO_SUCH_PAGE;
            }
            Graphics2D g2 = (Graphics2D) g.create();
            double width = pageFormat.getImageableWidth();
            double height = pageFormat.getImageableHeight();
            // Moves the origin to the printable area and clips to it, so each page shows only its
            // own tile.
            g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            g2.clip(new Rectangle2D.Double(0, 0, width, height));
            // Pages go across and then down: with 2 columns, page 3 is column 1, row 1, so the
            // view moves one width left and one height up.
            g2.translate(-(pageIndex % columns) * width, -(pageIndex / columns) * height);
            // Scaling comes after the shift, so the shift is in page units and the view is drawn
            // at the chosen scale.
            g2.scale(scale, scale);
            content.printAll(g2);
            g2.dispose();
            return PAGE_EXISTS;
        }
    }
}
