/*
 * Keeps the program's settings in one shared static Properties object that is created and filled
 * from the user's settings file on the first lookup. getSetting and putSetting both go through
 * lookup, which rejects any key outside a fixed list and fills a missing key with its default from
 * defaultFor. Defaults are held in memory only until the next putSetting, which writes the whole
 * set back to disk. The file path is the user's home directory, a ".spv" folder, and the user name
 * with spaces removed followed by ".settings". On first load, a legacy file in the working
 * directory is moved into that path when no settings file exists yet.
 */
package com.brabeza.viewer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Accessor for application settings kept in a {@link Properties} file.
 *
 * <p>Keys and default values come from a plain string table that is
 * read at class-load time.</p>
 */
public class AppSettings {

    // Values read from the plain string table when the class loads.
    public static final String separator;
    public static final String[] fixedKeys;
    public static final String defaultViewMode;
    public static final String defaultViewType;
    public static final String defaultIconSource;
    public static final String defaultCount;

    private static final Vector<SettingEntry> pendingItems;
    private static final Map<String, Vector<SettingEntry>> itemsByKey;
    public static int count;

    /**
     * Stays null until the first lookup creates it, so the null test in lookup makes sure the file
     * is read only once.
     */
    private static Properties properties;
    private static boolean loaded;
    /**
     * Together with fileName this forms the fallback file name "default.settings" that getFilePath
     * checks when requireExisting is set.
     */
    private static String defaultUser;
    private static String fileName;


    /**
     * Reads the named setting.
     *
     * @param key setting key
     * @return current value, possibly loading the properties file first
     */
    public static String getSetting(String key) {
        // Any failure, including an unknown key or a null key (key.equals then throws
        // NullPointerException), ends up in the catch below, so callers get "" instead of an
        // exception.
        try {
            return lookup(key);
        } catch (Exception e) {
            // The message is the localized error text, then ": ", then the key that failed.
            Dialogs.showError(
                ResourceStrings.getString(strings[3]) +
                strings[4] + key);
            return "";
        }
    }

    /**
     * Stores the named setting and writes the settings file.
     */
    static void putSetting(String key, String value) {
        try {
            // Called for its side effects: it rejects unknown keys and creates and loads
            // properties, which would otherwise still be null on a first call here.
            lookup(key);
            properties.setProperty(key, value);
            // getFilePath(false) always returns a path, and mkdirs creates the ".spv" folder if it
            // is missing before the stream is opened.
            File file = new File(getFilePath(false));
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Writes every entry held in memory, so defaults that earlier lookups filled in
                // are saved along with the new value.
                properties.store(out, null);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // Unlike getSetting, this message shows the exception text instead of the key.
            Dialogs.showError(ResourceStrings.getString(strings[3]) + strings[4] + e.getMessage());
        }
    }

    private static String lookup(String key) throws Exception {
        // The message is the localized unknown-key text with the key appended, and getSetting or
        // putSetting shows it.
        if (!isKnownKey(key)) {
            StringBuffer msg = new StringBuffer(ResourceStrings.getString(strings[81]));
            msg.append(key);
            throw new Exception(msg.toString());
        }

        // Creating the Properties before loading means that, if the load fails, later calls still
        // find an object and do not retry the file.
        if (properties == null) {
            properties = new Properties();
            try {
                // On first run the file does not exist, so FileInputStream throws
                // FileNotFoundException, which is an IOException, and the settings start empty.
                loadProperties();
            } catch (IOException e) {
                // settings file could not be read; start empty
            }
        }

        // A missing key gets its default stored in memory first, so getProperty below never
        // returns null for a known key.
        if (!properties.containsKey(key)) {
            storeDefault(key);
        }
        return properties.getProperty(key);
    }

    private static boolean isKnownKey(String key) {
        // The match is exact and case-sensitive, and only keys that appear in this list can be
        // read or written.
        return key.equals(strings[71]) || key.equals(strings[67]) || key.equals(strings[63]) ||
               key.equals(strings[15]) || key.equals(strings[51]) || key.equals(strings[6]) ||
               key.equals(strings[20]) || key.equals(strings[69]) || key.equals(strings[66]) ||
               key.equals(strings[64]) || key.equals(strings[70]) || key.equals(strings[75]) ||
               key.equals(strings[59]) || key.equals(strings[24]) || key.equals(strings[54]) ||
               key.equals(strings[58]) || key.equals(strings[43]) || key.equals(strings[28]) ||
               key.equals(strings[11]) || key.equals(strings[13]) || key.equals(strings[30]) ||
               key.equals(strings[53]) || key.equals(strings[65]) || key.equals(strings[68]) ||
               key.equals(strings[77]) || key.equals(strings[74]) || key.equals(strings[18]) ||
               key.equals(strings[61]) || key.equals(strings[7]) || key.equals(strings[57]) ||
               key.equals(strings[37]) || key.equals(strings[19]) || key.equals(strings[9]) ||
               key.equals(strings[62]) || key.equals(strings[46]) || key.equals(strings[34]) ||
               key.equals(strings[26]) || key.equals(strings[14]) || key.equals(strings[16]) ||
               key.equals(strings[25]) || key.equals(strings[48]) || key.equals(strings[50]) ||
               key.equals(strings[56]) || key.equals(strings[33]) || key.equals(strings[17]) ||
               key.equals(strings[27]) || key.equals(strings[55]) || key.equals(strings[72]) ||
               key.equals(strings[40]) || key.equals(strings[73]) || key.equals(strings[76]) ||
               key.equals(strings[8]) || key.equals(strings[12]) || key.equals(strings[42]) ||
               key.equals(strings[10]);
    }

    /**
     * The first matching branch wins, and any key not matched, such as the keys at indices 63 to
     * 77, gets "". For example "accountCount" gives defaultCount "0", "paperWidth" gives "612",
     * and "datePattern" gives whatever DateFormatPresets.format returns for "dmy".
     */
    public static String defaultFor(String key) {
        if (key.equals(strings[51]) || key.equals(strings[59])){
            return "";
        } else if (key.equals(strings[55]))
            return strings[35];
          else if (key.equals(strings[8]))
            return "";
          else if (key.equals(strings[15]))
            return defaultCount;
          else if (key.equals(strings[20]))
            return strings[45];
          else if (key.equals(strings[6]))
            return DateFormatPresets.format(strings[45]);
        else if ((key.equals(strings[24])) || (key.equals(strings[11])) || (key.equals(strings[12])) || (key.equals(strings[42])))
          return "";
          else if (key.equals(strings[54])) {
            return strings[23];
        } else if (key.equals(strings[28])) {
            return defaultViewType;
        } else if (key.equals(strings[30])) {
            return defaultIconSource;
        }
          else if ((key.equals(strings[58]) || key.equals(strings[43])))
          return "";
          else if (key.equals(strings[53]))
            return defaultViewMode;
          else if (key.equals(strings[62]))
            return strings[5];
          else if (key.equals(strings[46]))
            return strings[39];
          else if (key.equals(strings[34]))
            return strings[5];
          else if (key.equals(strings[26]))
            return strings[39];
          else if (key.equals(strings[14]))
            return strings[5];
          else if (key.equals(strings[16]))
            return strings[39];
          else if (key.equals(strings[18]))
            return strings[47];
          else if (key.equals(strings[61]))
            return strings[31];
          else if (key.equals(strings[7]))
            return strings[49];
          else if (key.equals(strings[57]))
            return strings[49];
          else if (key.equals(strings[37]))
            return strings[41];
          else if (key.equals(strings[19]))
            return strings[36];
          else if (key.equals(strings[9]))
            return "";
          else if (key.equals(strings[25]))
            return strings[32];
          else if (key.equals(strings[48]))
            return strings[22];
          else if (key.equals(strings[50]))
            return strings[29];
          else if (key.equals(strings[56]))
            return strings[52];
          else if (key.equals(strings[33]))
            return strings[60];
          else if (key.equals(strings[17]))
            return strings[44];
          else if (key.equals(strings[13]))
            return "";
          else if (key.equals(strings[27]))
            return "";
          else if (key.equals(strings[40]))
            return strings[38];
          else if (key.equals(strings[10]))
            return strings[21];
        else
            return "";
    }

    /**
     * Stores the default value for a key when it is missing.
     */
    static void storeDefault(String key) {
        // Needs properties to be non-null, which holds because lookup creates it before calling
        // this.
        properties.setProperty(key, defaultFor(key));
    }

    /**
     * Loads the active settings file, first moving a legacy file into place
     * when the settings file does not exist yet.
     */
    private static void loadProperties() throws IOException {
        String path = getFilePath(false);
        File settings = new File(path);
        // The legacy file is moved only when no settings file exists, so an existing settings file
        // is never overwritten.
        if (!settings.exists()) {
            File legacy = new File(strings[80]);
            if (legacy.exists()) {
                // The parent folder must exist before renameTo can move the file into it. If the
                // move fails, the open below throws, and lookup then starts with empty settings.
                settings.getParentFile().mkdirs();
                legacy.renameTo(settings);
            }
        }
        // try-with-resources closes the stream even when load throws.
        try (FileInputStream in = new FileInputStream(path)) {
            properties.load(in);
        }
    }

    /**
     * Returns the value after stripping spaces.
     * @param s string to strip
     * @return spaceless string
     */
    private static String stripSpaces(String s) {
        // Only the ' ' character is removed and tabs are kept, so "a b c" becomes "abc" and ""
        // stays "".
        StringBuffer result = new StringBuffer();
        int len = s.length();
        int i = 0;
        char c;
        while (i < len) {
            if ((c = s.charAt(i)) != ' '){
                result.append(c);
            }
            i = i + 1;
        }
        return result.toString();
    }

    /**
     * Resolves the absolute path to the active settings file.
     */
    public static String getFilePath(boolean requireExisting) {
        // "user" is kept if reading the user.name property throws, for example a
        // SecurityException.
        String userName = AppSettings.strings[0];
        try {
            userName = System.getProperty(AppSettings.strings[1]);
        } catch (Exception e) {
        }
        String prefix = getBaseDir();
        String adjacent = AppSettings.strings[2] + AppSettings.separator;
        String newFile = stripSpaces(userName) + fileName;
        // With home "/h", separator "/" and user name "my user", the result is
        // "/h/.spv/myuser.settings". The "./" prefix is used only if getBaseDir returns "".
        String path = (prefix.equals("") ? adjacent : prefix) + newFile;
        File target = new File(path);
        // Returns "" only when the file is required and neither the user's file nor
        // "./default.settings" exists. The fallback is always checked in the current directory,
        // even when the main path is under the home directory.
        if (requireExisting && !target.exists() && !new File(adjacent + defaultUser + fileName).exists()) {
            return "";
        } else {
            return path;
        }
    }

    public static String getBaseDir() {
        // Builds user.home, separator, ".spv", separator; for home "/h" on a "/" system this gives
        // "/h/.spv/".
        return
            System.getProperty(strings[79]) +
            separator +
            strings[78] +
            separator;
    }

    // Plain string table, read when the class loads
    private static final String[] strings = {
        "user", // 0
        "user.name", // 1
        ".", // 2
        "settings.error", // 3
        ": ", // 4
        "true", // 5
        "datePattern", // 6
        "fitPagesWide", // 7
        "userName", // 8
        "searchFilter", // 9
        "paperSizeIndex", // 10
        "secondCount", // 11
        "accountKey", // 12
        "trackChanges", // 13
        "storeView", // 14
        "accountCount", // 15
        "autoDateFormat", // 16
        "topMargin", // 17
        "dateSeparator", // 18
        "scalePercent", // 19
        "dateOrder", // 20
        "0", // 21
        "792", // 22
        "10", // 23
        "firstCount", // 24
        "paperWidth", // 25
        "logView", // 26
        "password", // 27
        "viewType", // 28
        "540", // 29
        "iconSource", // 30
        "fitWide", // 31
        "612", // 32
        "leftMargin", // 33
        "viewEnabled", // 34
        "600", // 35
        "100", // 36
        "paperSource", // 37
        "1", // 38
        "false", // 39
        "orientation", // 40
        "Automatic", // 41
        "accountPath", // 42
        "windowState", // 43
        "36", // 44
        "dmy", // 45
        "sortCopies", // 46
        "/", // 47
        "paperHeight", // 48
        "1", // 49
        "contentWidth", // 50
        "lastSavePath", // 51
        "720", // 52
        "viewMode", // 53
        "viewPercent", // 54
        "chartWidth", // 55
        "contentHeight", // 56
        "fitPagesTall", // 57
        "lastOpenPath", // 58
        "lastFilter", // 59
        "36", // 60
        "scaleMode", // 61
        "autoRotate", // 62
        "setting63", // 63
        "setting64", // 64
        "setting65", // 65
        "setting66", // 66
        "setting67", // 67
        "setting68", // 68
        "setting69", // 69
        "setting70", // 70
        "setting71", // 71
        "setting72", // 72
        "setting73", // 73
        "setting74", // 74
        "setting75", // 75
        "setting76", // 76
        "setting77", // 77
        ".spv", // 78
        "user.home", // 79
        "spv.settings", // 80
        "settings.unknownKey"  // 81
    };

    static {
        // Static initializers run in the order they appear in the class, so the strings array
        // above is already filled when fixedKeys reads from it.
        properties = null;
        loaded = false;
        defaultUser = "default";
        fileName = ".settings";
        separator = System.getProperty("file.separator");
        fixedKeys = new String[]{strings[65], strings[68], strings[77], strings[74]};
        // These defaults are looked up once at class load, so ResourceStrings must be ready before
        // AppSettings is first used, and later changes to those resources have no effect.
        defaultViewMode = ResourceStrings.getString("prefs.mode.current");
        defaultViewType = ResourceStrings.getString("prefs.type.first");
        defaultIconSource = ResourceStrings.getString("prefs.source.none");
        defaultCount = Integer.toString(0);
        pendingItems = new Vector<SettingEntry>();
        itemsByKey = new HashMap<String, Vector<SettingEntry>>();
    }

    /**
     * XOR-decodes a sequence of characters using position-dependent keys
     * cycling through {@code 93, 53, 87, 101, 7}.
     */
    private static String xorDecode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= switch (i % 5) {
                case  0 -> 0x5D;
                case  1 -> 0x35;
                case  2 -> 0x57;
                case  3 -> 0x65;
                default -> 0x07;
            };
        }
        // The array passed in is changed in place, and interning makes equal results share one
        // String instance.
        return new String(chars).intern();
    }

    /**
     * Converts a string to characters; a one-character string additionally
     * has its character XORed with 7.
     */
    private static char[] toXorChars(String raw) {
        char[] chars = raw.toCharArray();
        if (chars.length < 2) {
            // An empty array is returned as is, so chars[0] is never read out of range.
            if (chars.length == 0) return chars;
            chars[0] ^= (char) 7;
            return chars;
        }
        return chars;
    }
}
