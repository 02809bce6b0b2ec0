/*
 * Tests the page setup window opened from the File menu, along with print preview and printing.
 * Each test loads the sample schedule, then resets the fifteen print settings in AppPaths before
 * and after it runs. It fills the PageSetupDialog fields and presses OK, Apply, Print or Cancel,
 * then checks what was stored. The dialog object is reached through the FrameCloseListener on the
 * frame titled "Page Setup", so openDialog must run before fill or click. Inches typed into the
 * fields are checked as points at 72 per inch.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Page setup's four buttons, the print preview and the print, from the program's File menu. */
public class PageSetupTest {
    /**
     * Tolerance for the double point values compared below.
     */
    private static final double DELTA = 1e-6;
    /**
     * Set by openDialog, and used by fill and by the assertions that follow it.
     */
    private PageSetupDialog dialog;
    private JFrame window;

    @Before
    public void openSchedule() throws Exception {
        final SPVFrame frame = UiDriver.startProgram();
        resetSettings();
        UiDriver.onEdt(new Runnable() {
            public void run() {
                // Loading the sample on the event thread gives the menu actions a document to work
                // on.
                SPVFrame.setSelectedPath(frame.resolvePath("examples/sample.xml"));
                frame.openSelectedFile();
            }
        });
    }

    @After
    public void closeAll() throws Exception {
        UiDriver.onEdt(new Runnable() {
            public void run() {
                // Hides every frame except the main one, which closes any page setup or preview
                // window a test left open.
                for (Frame f : Frame.getFrames()) {
                    if (f != SPVFrame.instance) {
                        f.setVisible(false);
                    }
                }
            }
        });
        resetSettings();
    }

    private static void resetSettings() {
        // Every stored value goes back to its default, so the isDefault checks in the tests are
        // meaningful.
        AppPaths.scaleModeSetting().reset();
        AppPaths.scalePercentSetting().reset();
        AppPaths.fitPagesWideSetting().reset();
        AppPaths.fitPagesTallSetting().reset();
        AppPaths.autoRotateSetting().reset();
        AppPaths.paperSourceSetting().reset();
        AppPaths.sortCopiesSetting().reset();
        AppPaths.paperWidthSetting().reset();
        AppPaths.paperHeightSetting().reset();
        AppPaths.contentWidthSetting().reset();
        AppPaths.contentHeightSetting().reset();
        AppPaths.leftMarginSetting().reset();
        AppPaths.topMarginSetting().reset();
        AppPaths.orientationSetting().reset();
        AppPaths.sizeIndexSetting().reset();
    }

    /** Clicks the File menu's item of that text. */
    private static void menu(String text) throws Exception {
        JMenu file = SPVFrame.instance.getJMenuBar().getMenu(0);
        // JMenu.getItem returns null for separators, hence the null check before getText.
        for (int i = 0; i < file.getItemCount(); i++) {
            if (file.getItem(i) != null && text.equals(file.getItem(i).getText())) {
                final javax.swing.JMenuItem item = file.getItem(i);
                UiDriver.onEdt(new Runnable() {
                    public void run() {
                        item.doClick();
                    }
                });
                return;
            }
        }
        // A missing item fails the test at once instead of leaving dialog and window unset.
        throw new AssertionError("no menu item " + text);
    }

    /** Opens File > Page Setup and finds the dialog behind its window. */
    private void openDialog() throws Exception {
        menu("Page Setup...");
        // If no showing frame has this title, window and dialog keep whatever values they had
        // before.
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && "Page Setup".equals(f.getTitle())) {
                window = (JFrame) f;
                for (WindowListener l : f.getWindowListeners()) {
                    if (l instanceof FrameCloseListener) {
                        // The listener's owner field is the PageSetupDialog that built this frame.
                        dialog = ((FrameCloseListener) l).owner;
                    }
                }
            }
        }
    }

    /** Fills the fields: paper (by name), landscape or not, percent, width, height and margins in inches. */
    private void fill(final String paper, final boolean landscape, final String percent, final String... inches)
            throws Exception {
        UiDriver.onEdt(new Runnable() {
            public void run() {
                dialog.sizeCombo.setSelectedItem(paper);
                (landscape ? dialog.landscapeRadio : dialog.portraitRadio).setSelected(true);
                // A null percent selects the fit radio instead of the percent radio.
                dialog.percentRadio.setSelected(percent != null);
                dialog.fitRadio.setSelected(percent == null);
                dialog.percentField.setText(percent);
                // The values are read in this order: content width, content height, horizontal
                // margin, vertical margin.
                dialog.widthField.setText(inches[0]);
                dialog.heightField.setText(inches[1]);
                dialog.horizontalMarginField.setText(inches[2]);
                dialog.verticalMarginField.setText(inches[3]);
            }
        });
    }

    private void click(String text) throws Exception {
        final JButton button = UiDriver.find(window, JButton.class, text);
        UiDriver.onEdt(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    @Test
    public void okStoresLandscapeA4InPointsAndTheDialogReopensWithIt() throws Exception {
        openDialog();
        fill("A4", true, "50", "10.69", "7.27", "0.5", "0.25");
        click("OK");
        assertFalse(window.isShowing());
        // Landscape A4 is stored with the long side as width: 842 by 595 points.
        assertEquals(842, AppPaths.paperWidthSetting().get(), DELTA);
        assertEquals(595, AppPaths.paperHeightSetting().get(), DELTA);
        // Orientation is 0 for landscape, and 4 is the size index of A4 in the size list.
        assertEquals(0, (int) AppPaths.orientationSetting().get());
        assertEquals(4, (int) AppPaths.sizeIndexSetting().get());
        assertEquals(50, (int) AppPaths.scalePercentSetting().get());
        assertEquals(10.69 * 72, AppPaths.contentWidthSetting().get(), DELTA);
        assertEquals(7.27 * 72, AppPaths.contentHeightSetting().get(), DELTA);
        // The left margin is what remains of the width after the content and the typed margin. For
        // example, 842 − 769.68 − 36 = 36.32. The top margin works the same way: 595 − 523.44 − 18
        // = 53.56.
        assertEquals(842 - 10.69 * 72 - 36, AppPaths.leftMarginSetting().get(), DELTA);
        assertEquals(595 - 7.27 * 72 - 18, AppPaths.topMarginSetting().get(), DELTA);

        openDialog();
        // On reopening, the dialog must show the stored points converted back to the values that
        // were typed.
        assertEquals("A4", dialog.sizeCombo.getSelectedItem());
        assertTrue(dialog.landscapeRadio.isSelected());
        assertTrue(dialog.percentRadio.isSelected());
        assertEquals("50", dialog.percentField.getText());
        assertEquals("0.5", dialog.horizontalMarginField.getText());
        assertEquals("0.25", dialog.verticalMarginField.getText());
    }

    @Test
    public void applyKeepsTheDialogAndLaysThePreviewOutAgain() throws Exception {
        menu("Print Preview");
        PreviewFrame preview = SPVFrame.previewFrame;
        // Before any setup the preview page is 612 points, which is 8.5 inches, wide.
        assertEquals(612, preview.getPages().getPageFormat(0).getWidth(), DELTA);
        openDialog();
        fill("A3", false, null, "10.69", "15.54", "0.5", "0.5");
        UiDriver.onEdt(new Runnable() {
            public void run() {
                // Asks for the content to fit two pages wide.
                dialog.fitField.setText("2");
            }
        });
        click("Apply");
        assertTrue(window.isShowing());
        assertTrue(preview.isShowing());
        assertEquals(842, preview.getPages().getPageFormat(0).getWidth(), DELTA);
        assertEquals(1191, preview.getPages().getPageFormat(0).getHeight(), DELTA);
        int tableWidth = SPVFrame.getActiveView().getContent().getWidth();
        // Scale is the content width in points times the pages wide, divided by the table's width.
        // For example, a 1000-wide table gives 769.68 × 2 / 1000 = 1.53936.
        assertEquals(10.69 * 72 * 2 / tableWidth, preview.getPages().getScale(), DELTA);
        assertEquals(2, preview.getPages().getNumberOfPages());
    }

    @Test
    public void printAppliesAndPrintsA4LandscapeAsPostScript() throws Exception {
        File out = File.createTempFile("print", ".ps");
        // The spv.printer.file property sends the print job to this file, which is then read back
        // as PostScript.
        System.setProperty("spv.printer.file", out.getPath());
        openDialog();
        fill("A4", true, "50", "10.69", "7.27", "0.5", "0.5");
        click("Print");
        // ISO-8859-1 maps every byte to one character, so the PostScript text is read exactly.
        String ps = new String(Files.readAllBytes(out.toPath()), "ISO-8859-1");
        assertTrue(ps.startsWith("%!PS"));
        assertTrue(ps.contains("/PageSize [842.0 595.0]"));
        assertTrue(ps.contains("%%Page: 1 1"));
        assertEquals(50, (int) AppPaths.scalePercentSetting().get());
        System.clearProperty("spv.printer.file");
        out.delete();
    }

    @Test
    public void cancelClosesWithTheOpeningValuesAndStoresNothing() throws Exception {
        openDialog();
        fill("A4", true, "50", "10.69", "7.27", "0.5", "0.5");
        click("Cancel");
        assertFalse(window.isShowing());
        // After Cancel, the dialog's getters report the values it opened with: 612 points and
        // fitWide.
        assertEquals(612, dialog.getPaperWidth(), DELTA);
        assertEquals("fitWide", dialog.getScaleMode());
        assertTrue(AppPaths.paperWidthSetting().isDefault());
        assertTrue(AppPaths.scaleModeSetting().isDefault());
    }

    @Test
    public void withoutThePaperSizesFileOnlyItsAbsenceIsReportedAndTheDialogOpens() throws Exception {
        File sizes = new File(AppConfig.getDataDirectory() + "papersizes.xml");
        File aside = new File(sizes.getPath() + ".aside");
        // Reaches the private static size cache by reflection. Setting it to null forces the sizes
        // to be read from disk again, and the finally block restores both the file and the cache.
        Field cache = PageSetupDialog.class.getDeclaredField("cachedSizes");
        cache.setAccessible(true);
        Object cached = cache.get(null);
        assertTrue(sizes.renameTo(aside));
        try {
            cache.set(null, null);
            // The click is queued because the message boxes it raises are modal and would block a
            // call that waited for it.
            UiDriver.later(() -> SPVFrame.instance.getJMenuBar().getMenu(0).getItem(3).doClick());
            // each load of the sizes says the file is missing, and nothing else
            for (Dialog d = UiDriver.findDialog(5000); d != null; d = UiDriver.findDialog(1000)) {
                String message = UiDriver.answer("OK");
                assertTrue(message, message.contains("papersizes.xml was not found."));
            }
            boolean shown = false;
            for (Frame f : Frame.getFrames()) {
                shown |= f.isShowing() && "Page Setup".equals(f.getTitle());
            }
            assertTrue(shown);
        } finally {
            aside.renameTo(sizes);
            cache.set(null, cached);
        }
    }

    @Test
    public void aLetterInAMarginWarnsAndStoresNothingAndPercentIsOneToHundred() throws Exception {
        openDialog();
        // The horizontal margin is given the letter "x".
        fill("A4", true, "50", "10.69", "7.27", "x", "0.5");
        // Pressed through later because the warning box is modal and would block the test thread.
        UiDriver.later(new Runnable() {
            public void run() {
                UiDriver.find(window, JButton.class, "OK").doClick();
            }
        });
        assertTrue(UiDriver.answer("OK").contains("must be numbers"));
        assertTrue(window.isShowing());
        assertTrue(AppPaths.paperWidthSetting().isDefault());
        assertTrue(AppPaths.scalePercentSetting().isDefault());

        // The percent verifier must reject 0, 101 and "5%", and accept the range ends 1 and 100.
        for (String bad : new String[] {"0", "101", "5%"}) {
            dialog.percentField.setText(bad);
            assertFalse(bad, dialog.percentField.getInputVerifier().verify(dialog.percentField));
        }
        for (String good : new String[] {"1", "100"}) {
            dialog.percentField.setText(good);
            assertTrue(good, dialog.percentField.getInputVerifier().verify(dialog.percentField));
        }
    }
}
