// Stand-in for com.installshield.wizard.OptionsTemplateEntry of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard;

/**
 * An entry of the response-file template: its title, its documentation and the option line.
 */
public class OptionsTemplateEntry {

    private final String title;
    private final String documentation;
    private final String option;

    public OptionsTemplateEntry(String title, String documentation, String option) {
        this.title = title;
        this.documentation = documentation;
        this.option = option;
    }

    public String toString() {
        return "### " + title + "\n### " + documentation + "\n" + option;
    }
}
