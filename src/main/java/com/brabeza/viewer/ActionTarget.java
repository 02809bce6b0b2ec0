package com.brabeza.viewer;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.SheetCollate;

/**
 * What the menu actions work on: the main window. {@link #printActiveView()} prints
 * the active view.
 */
public interface ActionTarget {
    /** Prints the active view on the default printer, laid out by the page setup settings. */
    static void printActiveView() {
        PreviewFrame.Pages pages = new PreviewFrame.Pages(SPVFrame.getActiveView().getContent());
        PrinterJob job = PrinterJob.getPrinterJob();
        // The pages lay out the active view's content; their count is the one reported when
        // printing ends.
        job.setPageable(pages);
        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        // Copies are collated only when the page setup setting asks for it.
        if (AppPaths.sortCopiesSetting().get()) {
            attributes.add(SheetCollate.COLLATED);
        }
        try {
            // Printing with attributes and no dialog goes to the job's printer. A failure shows
            // its message, and the status is left as it was.
            job.print(attributes);
            SPVFrame.setStatus(ResourceStrings.getString("print.done") + pages.getNumberOfPages());
        } catch (PrinterException e) {
            Dialogs.showError(ResourceStrings.getString("print.failed") + e.getMessage());
        }
    }
}
