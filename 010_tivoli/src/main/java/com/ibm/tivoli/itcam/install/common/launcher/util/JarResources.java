package com.ibm.tivoli.itcam.install.common.launcher.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * <p/>
 * Title: JarResources.java
 *
 * Description: loads images bundled as class path resources.
 */
public final class JarResources
{
      public static final String COPYRIGHT =
         "OCO Source Materials\n" +
              "\n" +
              "Licensed Materials - Property of Example Vendor\n" +
              "\n" +
              "5724-C02\n" +
              "\n" +
              "(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n" +
              "\n" +
              "US Government Users Restricted Rights - Use, duplication or\n" +
              "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

      public boolean debugOn = false;
    // this controls diagnostic output for this class

    private String jarFileName;

    // Constructor taking the jar file name
    public JarResources(String jarFileName)
    {
        this.jarFileName = jarFileName;
    }

    // builds the jar file name from the given path (adding a file separator if necessary) and filename
    public JarResources(String jarFilePath, String jarFileName)
    {
        String fs = System.getProperty("file.separator");

        if (!jarFilePath.endsWith(fs))
            jarFilePath = jarFilePath + fs;

        this.jarFileName = jarFilePath + jarFileName;
    }

    /**
     * loads a class path resource as an Image object
     *
     * @param sImageName - resource name of the image
     * @return image - or null if there was a problem finding the image
     */
    public Image getImage(String sImageName)
    {

        Image image = null;
        ClassLoader loader = this.getClass().getClassLoader();
        URL location = null;

        if (loader != null)
            {
            if (null != sImageName)
                {
                location = loader.getResource(sImageName);

                if (null != location)
                    {
                    if (debugOn)
                        System.out.println("URL for image is " + location);
                    // AWT loads image data lazily, so a non-null Image does not prove the resource
                    // decodes.
                    image = Toolkit.getDefaultToolkit().createImage(location);
                    if (debugOn)
                        System.out.println("Image is here " + image);
                    if (image == null)
                        {
                        if (debugOn)
                            System.out.println("Failed to get Image");
                        image = null;
                        }
                    } else
                    {
                    if (debugOn)
                        System.out.println("loader.getResource()==null Failed to find jar file");
                    image = null;
                    }
                } else
                {
                if (debugOn)
                    System.out.println("Input String was null... \n");
                image = null;
                }
            } else
            {
            if (debugOn)
                System.out.println("ClassLoader was null... \n");
            image = null;
            }

        return image;
    }
}
