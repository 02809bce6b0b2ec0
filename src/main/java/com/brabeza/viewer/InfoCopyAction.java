/*
 * Builds an address from a localized base string, ".html", "?licence=" and the text that
 * LicenseFile.read returns for the data file, then passes it to AppConfig.tryOpenDefault. For
 * example, base "b" and licence text "X" give "b.html?licence=X". The licence text is appended
 * exactly as read, with no escaping.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class InfoCopyAction extends AbstractAction {

  final ActionTarget target;
  private static final String parts[];

  InfoCopyAction(ActionTarget actionTarget) {
    target = actionTarget;
  }

  static {
    parts = new String[] {
      "help.licence.address",
      ".html",
      "?licence="
    };
  }

  // XOR-decodes an encoded string with keys cycling by character position
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 80; break;
        case 1: key = 108; break;
        case 2: key = 101; break;
        case 3: key = 43; break;
        default: key = 127; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  public void actionPerformed(ActionEvent e) {
    StringBuffer address = new StringBuffer();
    address.append( ResourceStrings.getString(parts[0])).append(parts[1]);
    String s = LicenseFile.read(AppConfig.getDataFilePath());
    address.append(parts[2]).append(s);
    AppConfig.tryOpenDefault(address.toString());
  }

}
