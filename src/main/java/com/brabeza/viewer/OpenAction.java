/*
 * A Swing action that, when performed, looks up the string stored under the help contents key in
 * ResourceStrings and passes it to AppConfig.tryOpenDefault. The event itself is not inspected.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenAction extends AbstractAction
{
    final ActionTarget owner;
    
    OpenAction(final ActionTarget owner) {
        super();
        this.owner = owner;
    }
    
    public void actionPerformed(final ActionEvent ae) {
        AppConfig.tryOpenDefault(ResourceStrings.getString(addressKey));
    }

    /**
     * This is a lookup key, not the target itself. The action reads the resource entry behind it
     * on every invocation, so changing that entry changes what gets opened.
     */
    private static final String addressKey = "help.contents.address";

    // Reverses the XOR obfuscation of string constants.
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
