/*
 * Scans the text of src/main/java with regular expressions instead of a parser. For each file it
 * collects constants assigned one string literal and string array initialisers. It then resolves
 * each getString argument to keys, either a literal, a field name or an array element, and checks
 * every key against the "spv" bundle. The test fails if 200 or fewer keys were checked, or if any
 * key is missing, and it lists each missing key with its file name.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Goes through the getString calls of the source files and checks that the
 * bundle holds each key they pass: a missing key ends the program.
 */
public class ResourceKeysTest {
    /**
     * A double-quoted literal that may contain backslash escapes. Group 1 holds the text between
     * the quotes.
     */
    private static final Pattern LITERAL = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");
    /**
     * A name assigned a single string literal and ended by a semicolon.
     */
    private static final Pattern FIELD = Pattern.compile("(\\w+)\\s*=\\s*(\"(?:[^\"\\\\]|\\\\.)*\")\\s*;");
    /**
     * A name assigned a braced list, with or without new String[]. The match captures up to the
     * first closing brace.
     */
    private static final Pattern ARRAY = Pattern.compile("(\\w+)\\s*=\\s*(?:new String\\s*\\[\\s*\\]\\s*)?\\{([^}]*)\\}");
    /**
     * The getString argument may hold at most one nested pair of parentheses.
     */
    private static final Pattern CALL = Pattern.compile("getString\\(\\s*([^()]*?(?:\\([^()]*\\))?)\\s*\\)");

    @Test
    public void everyKeyPassedToGetStringIsInTheBundle() throws Exception {
        ResourceBundle bundle = ResourceBundle.getBundle("spv");
        TreeSet<String> missing = new TreeSet<String>();
        int checked = 0;
        for (File file : sources(new File("src/main/java"))) {
            String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            Map<String, String> fields = new HashMap<String, String>();
            Map<String, List<String>> arrays = new HashMap<String, List<String>>();
            Matcher m = FIELD.matcher(text);
            while (m.find()) {
                fields.put(m.group(1), unquote(m.group(2)));
            }
            m = ARRAY.matcher(text);
            while (m.find()) {
                List<String> values = new ArrayList<String>();
                // Splits only on commas followed by an even number of quotes, that is, commas
                // outside literals. For example, "a, b", "c" gives two items.
                for (String item : m.group(2).split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
                    item = item.trim();
                    // Items that are not literals stay as null, so list indices still match array
                    // positions.
                    values.add(item.startsWith("\"") ? unquote(item) : null);
                }
                arrays.put(m.group(1), values);
            }
            m = CALL.matcher(text);
            while (m.find()) {
                for (String key : resolve(m.group(1).trim(), fields, arrays)) {
                    checked++;
                    if (!bundle.containsKey(key)) {
                        missing.add(file.getName() + ": " + key);
                    }
                }
            }
        }
        // The lower bound catches patterns that match nothing, which would otherwise pass with an
        // empty missing set.
        assertTrue("keys checked: " + checked, checked > 200);
        assertTrue("missing keys: " + missing, missing.isEmpty());
    }

    /** The keys an argument of getString can be: a literal, a field, an array element (all of them for a variable index). */
    private static List<String> resolve(String arg, Map<String, String> fields, Map<String, List<String>> arrays) {
        // Matches a name indexed by a number or a word, such as names[2] or names[i].
        Matcher index = Pattern.compile("(\\w+)\\[(\\w+)\\]").matcher(arg);
        List<String> keys = new ArrayList<String>();
        if (arg.startsWith("\"")) {
            keys.add(unquote(arg));
        } else if (index.matches() && arrays.containsKey(index.group(1))) {
            List<String> values = arrays.get(index.group(1));
            if (index.group(2).matches("\\d+")) {
                int i = Integer.parseInt(index.group(2));
                // An index past the end gives null, which is removed below.
                keys.add(i < values.size() ? values.get(i) : null);
            } else {
                // A variable index could be any element, so every element is checked.
                keys.addAll(values);
            }
        } else {
            // Names found in neither map give null and are dropped, so such arguments go
            // unchecked.
            keys.add(fields.get(arg));
        }
        keys.removeAll(java.util.Collections.singleton(null));
        return keys;
    }

    private static String unquote(String literal) {
        Matcher m = LITERAL.matcher(literal);
        // Only the \" and \\ escapes are turned back into characters.
        return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
    }

    private static List<File> sources(File dir) {
        List<File> files = new ArrayList<File>();
        // Walks the folder tree recursively and collects every .java file.
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                files.addAll(sources(file));
            } else if (file.getName().endsWith(".java")) {
                files.add(file);
            }
        }
        return files;
    }
}
