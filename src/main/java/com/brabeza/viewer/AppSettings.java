package com.brabeza.viewer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Accessor for application settings kept in a {@link Properties} file.
 *
 * <p>Keys and default values come from an encoded string table that is
 * decoded at class-load time.</p>
 */
public class AppSettings {

    // Values decoded from the encoded string table when the class loads.
    public static final String separator;
    public static final String[] fixedKeys;
    public static final String defaultValueA;
    public static final String defaultValueB;
    public static final String defaultValueC;
    public static final String defaultCount;

    private static final Vector<SettingEntry> pendingItems;
    private static final Map<String, Vector<SettingEntry>> itemsByKey;
    public static int count;

    private static Properties properties;
    private static boolean loaded;
    private static String folderTag;
    private static String fileName;


    /**
     * Reads the named setting.
     *
     * @param key setting key
     * @return current value, possibly loading the properties file first
     */
    public static String getSetting(String key) {
        try {
            return lookup(key);
        } catch (Exception e) {
            Dialogs.showError(
                ResourceStrings.getString(strings[3]) +
                strings[4] + key);
            return "";
        }
    }

    private static String lookup(String key) throws Exception {
        if (!isKnownKey(key)) {
            StringBuffer msg = new StringBuffer(ResourceStrings.getString(strings[81]));
            msg.append(key);
            throw new Exception(msg.toString());
        }

        if (properties == null) {
            properties = new Properties();
            try {
                loadProperties();
            } catch (IOException e) {
                // settings file could not be read; start empty
            }
        }

        if (!properties.containsKey(key)) {
            storeDefault(key);
        }
        return properties.getProperty(key);
    }

    private static boolean isKnownKey(String key) {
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
            return defaultValueB;
        } else if (key.equals(strings[30])) {
            return defaultValueC;
        }
          else if ((key.equals(strings[58]) || key.equals(strings[43])))
          return "";
          else if (key.equals(strings[53]))
            return defaultValueA;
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
        properties.setProperty(key, defaultFor(key));
    }

    /**
     * Loads the active settings file, first moving a legacy file into place
     * when the settings file does not exist yet.
     */
    private static void loadProperties() throws IOException {
        String path = getFilePath(true);
        File settings = new File(path);
        if (!settings.exists()) {
            File legacy = new File(strings[80]);
            if (legacy.exists()) {
                legacy.renameTo(settings);
            }
        }
        properties.load(new FileInputStream(path));
    }

    /**
     * Returns the value after stripping spaces.
     * @param s string to strip
     * @return spaceless string
     */
    private static String stripSpaces(String s) {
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
        String newFileName = AppSettings.strings[0];
        try {
            newFileName = System.getProperty(AppSettings.strings[1]);
        } catch (Exception e) {
        }
        String prefix = getBaseDir();
        String adjacent = AppSettings.strings[2] + AppSettings.separator;
        String newFile = stripSpaces(newFileName) + fileName;
        String path = (prefix.equals("") ? adjacent : prefix) + newFile;
        File target = new File(path);
        if (requireExisting && !target.exists() && !new File(adjacent + folderTag + fileName).exists()) {
            return "";
        } else {
            return path;
        }
    }

    public static String getBaseDir() {
        return
            System.getProperty(strings[79]) +
            separator +
            strings[78] +
            separator;
    }

    // Encoded string table, decoded when the class loads
    private static final String[] strings = {
        xorDecode(toXorChars("")), // 0
        xorDecode(toXorChars("")), // 1
        xorDecode(toXorChars("")), // 2
        xorDecode(toXorChars("")), // 3
        xorDecode(toXorChars("")), // 4
        xorDecode(toXorChars("")), // 5
        xorDecode(toXorChars("")), // 6
        xorDecode(toXorChars("")), // 7
        xorDecode(toXorChars("")), // 8
        xorDecode(toXorChars("")), // 9
        xorDecode(toXorChars("")), // 10
        xorDecode(toXorChars("")), // 11
        xorDecode(toXorChars("")), // 12
        xorDecode(toXorChars("")), // 13
        xorDecode(toXorChars("")), // 14
        xorDecode(toXorChars("")), // 15
        xorDecode(toXorChars("")), // 16
        xorDecode(toXorChars("")), // 17
        xorDecode(toXorChars("")), // 18
        xorDecode(toXorChars("")), // 19
        xorDecode(toXorChars("")), // 20
        xorDecode(toXorChars("")), // 21
        xorDecode(toXorChars("")), // 22
        xorDecode(toXorChars("")), // 23
        xorDecode(toXorChars("")), // 24
        xorDecode(toXorChars("")), // 25
        xorDecode(toXorChars("")), // 26
        xorDecode(toXorChars("")), // 27
        xorDecode(toXorChars("")), // 28
        xorDecode(toXorChars("")), // 29
        xorDecode(toXorChars("")), // 30
        xorDecode(toXorChars("")), // 31
        xorDecode(toXorChars("")), // 32
        xorDecode(toXorChars("")), // 33
        xorDecode(toXorChars("")), // 34
        xorDecode(toXorChars("")), // 35
        xorDecode(toXorChars("")), // 36
        xorDecode(toXorChars("")), // 37
        xorDecode(toXorChars("")), // 38
        xorDecode(toXorChars("")), // 39
        xorDecode(toXorChars("")), // 40
        xorDecode(toXorChars("")), // 41
        xorDecode(toXorChars("")), // 42
        xorDecode(toXorChars("")), // 43
        xorDecode(toXorChars("")), // 44
        xorDecode(toXorChars("")), // 45
        xorDecode(toXorChars("")), // 46
        xorDecode(toXorChars("")), // 47
        xorDecode(toXorChars("")), // 48
        xorDecode(toXorChars("")), // 49
        xorDecode(toXorChars("")), // 50
        xorDecode(toXorChars("")), // 51
        xorDecode(toXorChars("")), // 52
        xorDecode(toXorChars("")), // 53
        xorDecode(toXorChars("")), // 54
        xorDecode(toXorChars("")), // 55
        xorDecode(toXorChars("")), // 56
        xorDecode(toXorChars("")), // 57
        xorDecode(toXorChars("")), // 58
        xorDecode(toXorChars("")), // 59
        xorDecode(toXorChars("")), // 60
        xorDecode(toXorChars("")), // 61
        xorDecode(toXorChars("")), // 62
        xorDecode(toXorChars("")), // 63
        xorDecode(toXorChars("")), // 64
        xorDecode(toXorChars("")), // 65
        xorDecode(toXorChars("")), // 66
        xorDecode(toXorChars("")), // 67
        xorDecode(toXorChars("")), // 68
        xorDecode(toXorChars("")), // 69
        xorDecode(toXorChars("")), // 70
        xorDecode(toXorChars("")), // 71
        xorDecode(toXorChars("")), // 72
        xorDecode(toXorChars("")), // 73
        xorDecode(toXorChars("")), // 74
        xorDecode(toXorChars("")), // 75
        xorDecode(toXorChars("")), // 76
        xorDecode(toXorChars("")), // 77
        xorDecode(toXorChars("")), // 78
        xorDecode(toXorChars("")), // 79
        xorDecode(toXorChars("")), // 80
        xorDecode(toXorChars(""))  // 81
    };

    static {
        properties = null;
        loaded = false;
        folderTag = xorDecode(toXorChars(""));
        fileName = xorDecode(toXorChars(""));
        separator = System.getProperty(xorDecode(toXorChars("")));
        fixedKeys = new String[]{strings[65], strings[68], strings[77], strings[74]};
        defaultValueA = ResourceStrings.getString(xorDecode(toXorChars("")));
        defaultValueB = ResourceStrings.getString(xorDecode(toXorChars("")));
        defaultValueC = ResourceStrings.getString(xorDecode(toXorChars("")));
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
        return new String(chars).intern();
    }

    /**
     * Converts a string to characters; a one-character string additionally
     * has its character XORed with 7.
     */
    private static char[] toXorChars(String raw) {
        char[] chars = raw.toCharArray();
        if (chars.length < 2) {
            if (chars.length == 0) return chars;
            chars[0] ^= (char) 7;
            return chars;
        }
        return chars;
    }
}
