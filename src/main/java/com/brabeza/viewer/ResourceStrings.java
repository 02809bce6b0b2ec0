/*
 * Looks up user-visible text in the spv resource bundle and builds a few common texts from it: yes
 * and no words, detection of a yes answer, and labels such as a page or section followed by a
 * number. A bundle or key that cannot be found shows an error dialog and exits the program. The
 * static block fills the key table and the shared separator values before any method runs. The
 * public counter field changes how indexOf and formatLabel behave.
 */
package com.brabeza.viewer;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ResourceStrings {
   public static Vector<String> dateSeparators;
   public static final String fileSeparator;
   public static int counter;
   /**
    * Entries 0 to 5 are bundle keys, 6 is the literal short yes accepted by isYes, 7 is the bundle
    * name, 8 to 10 are message parts and 11 is the charset name.
    */
   private static final String[] strings;


   /**
    * Unboxes value, so a null argument throws NullPointerException.
    */
   public static String yesNoText(Boolean value) {
      return value.booleanValue()?getString(strings[0]):getString(strings[1]);
   }

   public static boolean isYes(String text) {
      text = text.toLowerCase();
      // The comparison ignores case: "YES" matches when the bundle's yes text lowercases to "yes",
      // and "Y" matches the fixed "y" without using the bundle at all.
      return text.equals(getString(strings[0]).toLowerCase()) || text.equals(strings[6].toLowerCase());
   }

   public static String getString(String key) {
      try {
         ResourceBundle bundle = null;
         // ResourceBundle caches loaded bundles, so fetching the bundle on every call does not
         // reread it.
         bundle = ResourceBundle.getBundle(strings[7]);
         String targetString = bundle.getString(key);
         if(null == targetString) {
            return "";
         } else {
            Locale bundleLocale = bundle.getLocale();
            // Only for the target locale is the text encoded to UTF-8 bytes and decoded again. On
            // an encoding error the bundle's language is reported and the text is returned
            // unchanged.
            if(bundleLocale.equals(LocaleConstants.targetLocale)) {
               try {
                  byte[] stringBytes = targetString.getBytes(strings[11]);
                  targetString = new String(stringBytes, strings[11]);
               } catch (UnsupportedEncodingException e) {
                  Dialogs.showError(strings[8] + bundleLocale.getLanguage());
               }
            }
            return targetString;
         }
      } catch (MissingResourceException e) {
         // ResourceBundle throws this both for a missing bundle and for a missing key, so any bad
         // key ends the program, with status 0, after the message. The return only satisfies the
         // compiler.
         JOptionPane.showMessageDialog(null, strings[10] + e.getMessage(), strings[9], JOptionPane.ERROR_MESSAGE);
         System.exit(0);
         return "";
      }
   }


   /**
    * Returns the position of the first element equal to value, or -1 when either argument is null
    * or nothing matches. Elements must be non-null, because each one is the receiver of equals.
    * Example: {"a","b"} and "b" with counter 0 give 1. With counter non-zero, only the first
    * element is checked, giving 1 for a match and 0 otherwise.
    */
   public static int indexOf(String[] values, String value) {
      int result;
      if(null != values && null != value) {
         int i = 0;
         do {
            if(i >= values.length) {
               break;
            }
            result = values[i].equals(value) ? 1 : 0;
            if(counter != 0) {
               return result;
            }
            if(result != 0) {
               return i;
            }
            ++i;
         } while(counter == 0);
      }
      result = -1;
      return result;
   }

   /**
    * kind 1 picks the page label, 2 the part label, 3 the section label and any other value the
    * item label. The number follows after a space, so (2, 7) gives the part text followed by " 7".
    * With counter non-zero, each case falls through to the next and the result ends on the item
    * label.
    */
   public static String formatLabel(int kind, int number) {
      String label = "";
      switch(kind) {
      case 1:
         label = getString(strings[2]);
         if(counter == 0) {
            break;
         }
      case 2:
         label = getString(strings[5]);
         if(counter == 0) {
            break;
         }
      case 3:
         label = getString(strings[4]);
         if(counter == 0) {
            break;
         }
      default:
         label = getString(strings[3]);
      }

      return label + " " + Integer.toString(number);
   }

   static {
      strings = new String[]{"yes", "no", "label.page", "label.item", "label.section", "label.part", "y", "spv", "Unsupported encoding for language ", "Error", "Missing resource: ", "UTF-8"};
      // Separators accepted between date fields, in the order slash, dash, dot.
      dateSeparators = new Vector<>();
      dateSeparators.add("/");
      dateSeparators.add("-");
      dateSeparators.add(".");
      // The platform path separator, read once when the class loads.
      fileSeparator = System.getProperty("file.separator");
   }

   private static char[] toXorChars(String text) {
      char[] chars = text.toCharArray();
      char[] current = chars;

      while(current.length < 2) {
         chars = current;
         if(current.length == 0) {
            continue;
         }

         chars = current;
         current[0] = (char)(chars[0] ^ 7);
         return chars;
      }

      return chars;
   }

   /**
    * Same scheme as in the dialog class but with its own five keys. Each character is XORed in
    * place by position modulo 5, and the interned string is returned once position reaches the
    * length.
    */
   private static String decodeString(char[] chars) {
      int length = chars.length;
      int position = 0;
      int limit = length;
      char[] buffer = chars;
      boolean checkEnd;
      if(length <= 1) {
         checkEnd = false;
      } else {
         checkEnd = true;
      }

      while(true) {
         if(checkEnd) {
            if(limit <= position) {
               return (new String(buffer)).intern();
            }

            checkEnd = false;
            continue;
         }

         char[] target = buffer;
         int index = position;

         while(true) {
            char current = target[index];
            int key;
            switch(position % 5) {
            case 0:
               key = 81;
               break;
            case 1:
               key = 88;
               break;
            case 2:
               key = 50;
               break;
            case 3:
               key = 62;
               break;
            default:
               key = 7;
            }

            target[index] = (char)(current ^ key);
            ++position;
            if(limit != 0) {
               checkEnd = true;
               break;
            }

            target = buffer;
            index = limit;
         }
      }
   }
}
