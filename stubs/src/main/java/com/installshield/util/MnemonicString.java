// Stand-in for com.installshield.util.MnemonicString of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.util;

/**
 * A label text with its mnemonic marked by '&' (e.g. "&Next").
 */
public class MnemonicString {

    private final String text;

    public MnemonicString(String marked) {
        int at = marked.indexOf('&');
        text = at < 0 ? marked : marked.substring(0, at) + marked.substring(at + 1);
    }

    /**
     * @return the text without the mark
     */
    public String toString() {
        return text;
    }
}
