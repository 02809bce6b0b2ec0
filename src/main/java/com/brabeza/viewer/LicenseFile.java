package com.brabeza.viewer;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads the licence file and checks it. A licence is valid only when it was
 * made with the vendor's key; no key is made for this program, so the checks
 * refuse every file.
 */
public class LicenseFile {
    public static boolean exists(String path) {
        return new File(path).isFile();
    }

    public static String readContents(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8).trim();
    }

    /** The contents of the file as a part of a web address, or "" if it can't be read. */
    public static String read(String path) {
        try {
            return URLEncoder.encode(readContents(path), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean isCurrent(String contents, int maxAgeDays) {
        return false;
    }

    public static boolean isExpired(String contents) {
        return true;
    }

    public static boolean isRestricted(String contents) {
        return true;
    }
}
