package com.ibm.tivoli.itcam.toolkit.ai.boot.classloader;

import java.io.IOException;
import java.security.CodeSource;

/**
 * ILoadedClassFile --
 * This interface provides access to a class file image
 * that is part of the classpath that is processed by this class loader.
 */

public interface ILoadedClassFile
{
   public static final String COPYRIGHT =
       "Licensed Materials - Property of IBM\n" +
       "\n" +
       "5724-L62\n" +
       "\n" +
       "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +
       "\n" +
       "US Government Users Restricted Rights - Use, duplication or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
       
   /**
    * Source control identification of this interface.
    */
   public static final String ID =
      "@(#)84 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/classloader/ILoadedClassFile.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/23/08 13:44:01";

   /**
    * Maintenance record list for this interface.
    */
   public static final String MAINT = "@(#) 184067";

    /**
     * Obtain the name of the class that this class file image represents.
     *
     * @return The name of the class that this class file image represents.
     */

    public String getClassName();

    /**
     * Obtain the class file image.
     *
     * @return The class file image.
     *
     * @exception IOException         Thrown if an I/O error occurred while attempting to obtain the class file image.
     */

    public byte[] getClassFileImage() throws
                                             IOException;

    /**
     * Obtain the CodeSource (if any) associated with this class file image.
     *
     * @return The CodeSource (if any) associated with this class file image.
     */

    public CodeSource getCodeSource();

    /**
     * Close any associated JAR file entries.
     */

    public void close();
}
