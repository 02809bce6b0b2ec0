/*
 * Keeps one shared SPVProjectData for the open document, read from and written to an XML side file
 * beside it using the Simple XML Persister. load derives the side-file path from the document path
 * and reads the file if it exists, so it must run before save, which writes to that path.
 * setProjectData replaces what the next save writes, and a successful save can also advance
 * Annotation.counter.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.DocumentModel;
import com.brabeza.viewer.SPVFrame;
import com.brabeza.viewer.DataManager;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.load.Persister;

public class ShadowDataFileManager implements DataManager {

    private static final ShadowDataFileManager instance = new ShadowDataFileManager();

    private SPVProjectData projectData;
    private String filePath;

    /**
     * Assigned once in the static initializer below and appended after the document's last dot to
     * name the side file.
     */
    private static final String fileName;

    private ShadowDataFileManager() {
    }

    public static ShadowDataFileManager getInstance() {
        return instance;
    }

    public void load(DocumentModel documentModel) throws OutOfMemoryError, Exception {
        // Both are cleared first, so a failed or skipped read leaves no data from the previous
        // document.
        projectData = null;
        filePath = null;

        String path = documentModel.getPath();
        int dotIndex = path.lastIndexOf(".");
        if (dotIndex <= path.lastIndexOf(File.separator)) { // no extension: the side file follows the whole name
            path += ".";
            dotIndex = path.length() - 1;
        }
        // For example, "/docs/report.pdf" has its dot at 12 and gives "/docs/report.spvdata". An
        // empty path becomes "." with index 0 and leaves filePath null.
        if (dotIndex > 0 && dotIndex < path.length()) {
            filePath = path.substring(0, dotIndex+1) + fileName;
            File file = new File(filePath);
            if (file.exists()) {
                Serializer serializer = new Persister();
                // A missing file keeps projectData null, so callers must handle null.
                projectData = serializer.read(SPVProjectData.class, file);
            }
        }

    }

    public SPVProjectData getProjectData() {
        return projectData;
    }

    public void setProjectData(SPVProjectData spvProjectData) {
        this.projectData = spvProjectData;
    }

    public void save() throws ShadowDataFileException {
        int counter = Annotation.counter;
        Serializer serializer = new Persister();
        File file = new File(filePath);
        try {
            // Throws if load never set filePath or if the write fails.
            serializer.write(projectData, file);
        } catch (Exception e) {
            throw new ShadowDataFileException(e);
        }
        // Reached only after a successful write, since a failure throws above.
        if (SPVFrame.mode != 0) {
            counter++;
            Annotation.counter = counter;
        }
    }

    // Decodes the obfuscated suffix string with a repeating five-value XOR key.
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 13;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        fileName = "spvdata";
    }
}
