package com.brabeza.stubs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * Stand-in printer (a device): takes what java.awt.print's PrinterJob sends
 * (pages of a Pageable or Printable) and hands it on to the JDK's own
 * PostScript writer (the javax.print stream print service for
 * "application/postscript"), which writes it to the file named by the system
 * property spv.printer.file (default: spv-printer.ps in the temp folder).
 * Each print job replaces the file.
 */
public class FilePrinter implements PrintService {
    private static final String POSTSCRIPT = "application/postscript";
    private static final DocFlavor[] FLAVORS = {
        DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE};

    /** The file the pages are written to. */
    public static String getFileName() {
        return System.getProperty("spv.printer.file", System.getProperty("java.io.tmpdir") + "/spv-printer.ps");
    }

    public String getName() {
        return "PostScript file printer (stand-in)";
    }

    public DocPrintJob createPrintJob() {
        return new DocPrintJob() {
            public PrintService getPrintService() {
                return FilePrinter.this;
            }

            public PrintJobAttributeSet getAttributes() {
                return new HashPrintJobAttributeSet();
            }

            // These listener methods accept the listener and drop it, so no job events reach it,
            // unlike a system print job, which reports progress and completion to its listeners.
            public void addPrintJobListener(PrintJobListener listener) {
            }

            public void removePrintJobListener(PrintJobListener listener) {
            }

            public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
            }

            public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
            }

            public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
                StreamPrintServiceFactory[] factories =
                    StreamPrintServiceFactory.lookupStreamPrintServiceFactories(doc.getDocFlavor(), POSTSCRIPT);
                if (factories.length == 0) {
                    throw new PrintException("no PostScript writer for " + doc.getDocFlavor());
                }
                try (OutputStream out = new FileOutputStream(getFileName())) {
                    factories[0].getPrintService(out).createPrintJob().print(doc, attributes);
                } catch (IOException e) {
                    throw new PrintException(e);
                }
            }
        };
    }

    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    public PrintServiceAttributeSet getAttributes() {
        return new HashPrintServiceAttributeSet();
    }

    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
        return null;
    }

    public DocFlavor[] getSupportedDocFlavors() {
        return FLAVORS.clone();
    }

    public boolean isDocFlavorSupported(DocFlavor flavor) {
        for (DocFlavor supported : FLAVORS) {
            if (supported.equals(flavor)) {
                return true;
            }
        }
        return false;
    }

    public Class<?>[] getSupportedAttributeCategories() {
        return new Class<?>[0];
    }

    /**
     * This stub reports no supported attribute category, whereas a system printer service lists
     * categories such as copies or media.
     */
    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
        return false;
    }

    public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
        return null;
    }

    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
        return null;
    }

    public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) {
        return false;
    }

    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
        return null;
    }

    public ServiceUIFactory getServiceUIFactory() {
        return null;
    }
}
