// Stand-in for com.installshield.util.HtmlToTextConverter of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.util;

/**
 * Turns HTML into plain text for the console.
 */
public class HtmlToTextConverter {

    /**
     * @return the text with &lt;br&gt; and &lt;p&gt; as line breaks, other tags dropped and the
     *         common entities replaced
     */
    public String convertText(String html) {
        String text = html.replaceAll("(?i)<br\\s*/?>|</?p\\s*>", "\n").replaceAll("<[^>]*>", "");
        return text.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&nbsp;", " ").replaceAll("&amp;", "&");
    }
}
