package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IClassToDefineToSystemClassLoader;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDynamicLoadClasspathProvider;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.BCMXMLRoot;
import com.ibm.tivoli.itcam.toolkit.ai.xml.EnableableXMLTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * An XML parsable instance of a class definition for the system class loader.
 * 
 * 
 *          This class stores the name of a class and the jar files it
 * resides in, so it can be defined to the system class loader.
 */
public class DefineClassToSystemClassLoader extends EnableableXMLTag implements XMLParser.ParsableObject, XMLParser.RequiresFinalPrep, IClassToDefineToSystemClassLoader, IDynamicLoadClasspathProvider {
   public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n" +
                                          "5724-L62\n\n" +
                                          "(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\n" +
                                          "US Government Users Restricted Rights - Use, duplication or\n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
   public static final String ID = "@(#)32 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/DefineClassToSystemClassLoader.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:41";

   public static final String MAINT = "@(#) 184067,184117,F188444,191238,197460,203350";

   private static final long serialVersionUID = 1L;

   /** 
    * The fully qualified name of the class that we 
    * want to define to the system class loader.
    */   
   public String name;

   /** 
    * The jar files that this class resides in.
    */   
   public Vector jarFile = new Vector();

   private transient File[] jarFileInternal;
   private transient boolean createdJarFile;
   private BCMXMLRoot parent;

   /** 
    * Prepares this object and all sub-objects that were parsed from the XML file.
    */   
   public void prepare() throws Exception
   {
      // Input parms
      if (this.name == null)
         throw new XML2ObjectException(MessageFormatter.getString("DEFINE_DYNAMIC_SYSTEM_CLASS_NAME_MISSING"));

      // A name is required, so a tag without one fails in prepare() before its jar entries are
      // prepared.
      for (int i=0; i<jarFile.size(); i++)
         ((XMLParser.ParsableObject) jarFile.get(i)).prepare();
   } // prepare

   public String getjarFileClassName()
   {
      return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.JarFileDef";
   }
   
   public String getClassName()
   {
      return name;
   }

   public String getDefineToClassLoaderName()
   {
      return null;
   }

   /**
    * The result is computed only once, guarded by createdJarFile rather than a null check, so a
    * null result is cached as well. Before finalPrep sets the parent, calling this caches null
    * permanently.
    */
   public synchronized File[] getJarFile()
   {
      if (!createdJarFile)
      {
         if (parent != null && jarFile != null)
         {
            // Now create them as lists, we don't know how many 
            List listOfJarFileNames = new ArrayList();
            // Copy the file names
            for (int i=0; i<jarFile.size(); i++)
            {
               JarFileDef nextJarFileDef = (JarFileDef) jarFile.get(i);
               listOfJarFileNames.add(nextJarFileDef.jarFile);
            }
            // Now create the array of jar files
            jarFileInternal = DynamicClassLoadJarFileProvider.getDynamicClassLoadJarFile(parent, listOfJarFileNames);
         }
         // The flag is set even when no parent is known, so a later finalPrep will not retry the
         // lookup.
         createdJarFile = true;
      }
      return jarFileInternal;
   }

   public String[] getIndirectlyReferencedClasses()
   {
      return new String[0];
   }

   public boolean shouldSearchForBestClassLoader()
   {
      return false;
   }

   public File[] getDynamicLoadJarClassPath()
   {
      if (parent != null)
         return parent.getDynamicLoadJarClassPath();
      else 
         return null;
   }

   /**
    * Resolving here needs the parent set first; the order of these two steps matters.
    */
   public void finalPrep(Object parent)
   {
      if (parent instanceof BCMXMLRoot)
         this.parent = (BCMXMLRoot) parent;
      
      // Resolve the jar files now so they are ready later
      getJarFile();
   }

   /**
    * Get the jar file names used to load this class into the system class loader.
    * @return the jar file names separated by the path separator
    */
   public String getJarFileNames()
   {
      // Names are joined with the platform path separator; for example jars a.jar and b.jar give
      // "a.jar:b.jar" on Unix. An empty vector gives an empty string.
      StringBuffer SB = new StringBuffer();
      for (int i=0; i<jarFile.size(); i++)
      {
         JarFileDef nextJarFile = (JarFileDef) jarFile.get(i);
         if (i > 0)
            SB.append(File.pathSeparatorChar);
         SB.append(nextJarFile.jarFile);
      }
      return SB.toString();
   }
}
