package com.brabeza.viewer;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * File > Open: a file chooser that offers folders and schedule files; approving
 * a file opens it through {@link FileChooserApproveAction}.
 */
class OpenFileHandler {
    final SPVFrame frame;
    /** The folder the chooser was last in: a name that doesn't open brings the chooser back there. */
    private static File folder;

    OpenFileHandler(SPVFrame frame) {
        this.frame = frame;
    }

    void showChooser() {
        final DirectoryAwareFilter filter = new DirectoryAwareFilter(this);
        JFileChooser chooser = new JFileChooser(SPVFrame.getSelectedPath() == null ? folder : new File(SPVFrame.getSelectedPath()));
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return filter.accept(file.getParentFile(), file.getName());
            }

            @Override
            public String getDescription() {
                return ResourceStrings.getString("open.filter");
            }
        });
        chooser.addActionListener(new FileChooserApproveAction(this));
        chooser.showOpenDialog(frame);
        folder = chooser.getCurrentDirectory();
    }
}
