package com.brabeza.stubs;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

/**
 * Stand-in for the printers of the machine (a device): registered through
 * META-INF/services/javax.print.PrintServiceLookup, it offers one printer,
 * {@link FilePrinter}, which writes what is printed as PostScript to a file.
 * It is the default printer where the system names none.
 */
public class FilePrinterLookup extends PrintServiceLookup {
    private static final PrintService PRINTER = new FilePrinter();

    @Override
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        if (flavor != null && !PRINTER.isDocFlavorSupported(flavor)) {
            return new PrintService[0];
        }
        return new PrintService[] {PRINTER};
    }

    @Override
    public PrintService[] getPrintServices() {
        return new PrintService[] {PRINTER};
    }

    @Override
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    @Override
    public PrintService getDefaultPrintService() {
        return PRINTER;
    }
}
