/*
 * Holds an implementation title and a dotted version string, and splits the version into major,
 * minor and optional service-pack numbers, flagging a patch when the title contains "PATCH".
 * Parsing runs only from the two-argument constructor through parseInformation. The setters store
 * strings without re-parsing, so an object built with the no-argument constructor and setters
 * keeps zero numbers and patch false unless a subclass calls parseInformation itself.
 */
package com.welnomex.common.version;

import java.util.StringTokenizer;

public class PackageInfoImpl {

    public static final String COPYRIGHT = "Licensed Materials - Property of Northwind\n\n"
			+ "\n(C) Copyright Northwind Inc. 2005 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Inc.\n"
			+ "\n@(#)43   1.2   ppe.zprobe/src/java/com/welnomex/common/version/PackageInfoImpl.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:06:23\n";
    
    protected String implementationTitle;
    protected String implementationVersion;
    /**
     * Only the setter fills this; parseInformation never reads or derives it.
     */
    protected String releaseVersion;
    protected int major;
    protected int minor;
    protected int servicePack;
    protected boolean patch;

    public PackageInfoImpl() {
    }

    public PackageInfoImpl(String title, String version) {
        this.implementationTitle = title;
        this.implementationVersion = version;

        parseInformation();
    }

    protected void parseInformation() {
        try {
            // For "5.1.2" this yields major 5, minor 1, servicePack 2, while "5.1" leaves
            // servicePack at 0. A null version, fewer than two tokens or a non-numeric token
            // throws, and the empty catch keeps whatever was assigned before the failure: "5.x"
            // gives major 5 and minor 0.
            StringTokenizer tokenizer = new StringTokenizer(implementationVersion, ".");

            major = Integer.parseInt(tokenizer.nextToken());
            minor = Integer.parseInt(tokenizer.nextToken());

            if (tokenizer.hasMoreTokens())
                servicePack = Integer.parseInt(tokenizer.nextToken());
        } catch (Exception ex) {
        }

        // This runs outside the try, so the title is checked whether or not the version parsed;
        // a null title leaves patch false.
        if (implementationTitle != null && implementationTitle.indexOf("PATCH") != -1)
            patch = true;
    }

    public String getImplementationVersion() {
        return implementationVersion;
    }

    public String getImplementationTitle() {
        return implementationTitle;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getServicePack() {
        return servicePack;
    }

    public boolean isPatch() {
        return patch;
    }

    public void setImplementationTitle(String implementationTitle) {
        this.implementationTitle = implementationTitle;
    }

    public void setImplementationVersion(String implementationVersion) {
        this.implementationVersion = implementationVersion;
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

}
