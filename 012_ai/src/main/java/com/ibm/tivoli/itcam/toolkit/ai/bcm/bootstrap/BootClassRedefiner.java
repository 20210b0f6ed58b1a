package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.TimerTask;

/**
 * Helper class designed to re-instrument boot classes in a background
 * thread, using the dynamic instrumenter.
 */
class BootClassRedefiner
    extends TimerTask
{
   public static final String ID =
      "@(#)60 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/BootClassRedefiner.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 1/12/10 19:22:32";
   public static final String MAINT = "@(#)  196070";

   public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Corp\n\n" +
      "5724-L62\n\n" +
      "(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

   /** Trace logger identifier */
   public static final String TRACE_LOGGER =
      "CYN.trc.toolkit.ai.bcm.bootstrap.BootClassRedefiner";
   static ITraceLogger traceLogger =
      ProxyLogger.getTraceLogger(TRACE_LOGGER);

   /** Array of class names to be re-instrumented */
   private String[] classesToRedefine;
   /** Reference to dynamic instrumenter, if available */
   private IDynamicInstrumenter dynamicInstrumenter;
   /** Thread pool manager */
   ThreadPoolManager tpm;

   /**
    * Constructor. Save array of boot class names to be re-instrumented, and
    * schedule a TimerTask to re-instrument them (in a background thread).
    * @param classesToRedefine Array of boot class names whose instrumentation
    *        needs to be redefined.
    */
   BootClassRedefiner(String[] classesToRedefine)
   {
      final String METHOD = "BootClassRedefiner()";
      if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
      {
         traceLogger.entry(
            LogLevel.DEBUG_MIN, this, METHOD, classesToRedefine);
      }

      // The constructor never throws. Any failure is only traced, so building this object cannot
      // break the caller's bootstrap path.
      try
      {
         // Is there anything to redefine?
         if ((classesToRedefine != null) && (classesToRedefine.length > 0))
         {
            // Yes - see if a dynamic instrumenter is injected, and also whether
            // it can perform dynamic re-instrumentation
            dynamicInstrumenter =
               BcmBootstrap.getBcmBootstrap().getDynamicInstrumenter();
            // classesToRedefine is saved, and run() scheduled, only when an instrumenter exists
            // and supports re-instrumentation. Otherwise the field stays null and run() is never
            // queued.
            if ((dynamicInstrumenter != null) &&
                dynamicInstrumenter.isDynamicReinstrumentationSupported())
            {
               // Save array of classes to be re-instrumented
               this.classesToRedefine = classesToRedefine;
               // Get thread pool manager to run TimerTask
               tpm = BcmBootstrap.getBcmBootstrap().getThreadPoolManager();
               if (tpm != null)
               {
                  // Schedule TimerTask
                  tpm.schedule(this, 15000);
               }
            }
         }
      }
      catch (Throwable t)
      {
         if (traceLogger.isLogging(LogLevel.ERROR))
         {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
      {
         traceLogger.exit(
            LogLevel.DEBUG_MIN, this, METHOD, classesToRedefine);
      }
   }

   /**
    * Try to re-instrument each boot class listed in the array of classes
    * saved during construction.
    */
   public void run()
   {
      final String METHOD = "run()";
      if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
      {
         traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
      }

      // Iterate through the array of classes that might need re-instrumenting
      for (int i = 0; i < classesToRedefine.length; i++)
      {
         // A class that fails is logged and the remaining classes are still tried
         try
         {
            if (classesToRedefine[i] != null)
            {
               final String className = classesToRedefine[i];

               // Look up the class - only proceed if it is a true boot class.
               ClassToRedefine classToRedefine =
                  (ClassToRedefine)AccessController.doPrivileged
                     (new PrivilegedExceptionAction()
                      {
                         public Object run()
                            throws Exception
                         {
                            ClassToRedefine returnObject = null;
                            try
                            {
                               if (!BcmBootstrap.getBcmBootstrap()
                                     .isInstrumentedBootClass(className))
                               {
                                  // Class not yet instrumented - load it
                                  // through the fake boot classloader
                                  FakeBootClassLoader fakeBootClassLoader =
                                     new FakeBootClassLoader();
                                  Class<?> clazz =
                                     fakeBootClassLoader.loadClass(className);
                                  // If the class is still not instrumented and
                                  // has no classloader of its own, it is a boot
                                  // class
                                  if (!BcmBootstrap.getBcmBootstrap()
                                        .isInstrumentedBootClass(className) &&
                                      (clazz.getClassLoader() == null))
                                  {
                                     // Now we are sure that it's a boot class
                                     byte[] classFileImage =
                                        getClassFileImage(className, fakeBootClassLoader);
                                     returnObject = new ClassToRedefine(
                                        clazz, classFileImage);
                                  }                                   
                               }
                            }
                            catch (ClassNotFoundException e)
                            {
                               if (traceLogger.isLogging(LogLevel.WARN))
                               {
                                  traceLogger.exception(
                                     LogLevel.WARN, this, METHOD, e);
                               }
                            }
                            return returnObject;
                         }
                      });

               // Try to re-instrument the class
               if (classToRedefine != null)
               {
                  // Each class is redefined in its own call, so one failure only affects that
                  // class. This local array hides the field of the same name within this block.
                  ClassToRedefine[] classesToRedefine =
                     new ClassToRedefine[]{classToRedefine};
                  if (dynamicInstrumenter.redefineClasses(classesToRedefine))
                  {
                     // All is well!
                     if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
                     {
                        traceLogger.log(
                           LogLevel.DEBUG_MIN, this, METHOD,
                           "Boot class " + className +
                           " has been re-instrumented");
                     }
                  }
                  else
                  {
                     if (traceLogger.isLogging(LogLevel.WARN))
                     {
                        traceLogger.log(
                           LogLevel.WARN, this, METHOD,
                           "Boot class " + className +
                           " could not be re-instrumented");
                     }
                  }
               }
               else
               {
                  // This is not a boot class, so don't try to re-instrument it
                  if (traceLogger.isLogging(LogLevel.WARN))
                  {
                     traceLogger.log(
                        LogLevel.WARN, this, METHOD, "Class " + className +
                        " could not be re-instrumented, as it is not a boot class");
                  }
                  // This refers to the field, not the local array. The name is cleared so later
                  // passes over the array skip it.
                  classesToRedefine[i] = null;
               }
            }
         }
         catch (Throwable t)
         {
            if (traceLogger.isLogging(LogLevel.ERROR))
            {
               traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
         }
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
      {
         traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
      }
   }

   /**
    * Look up the supplied class name using the supplied class loader, and
    * open and read the class file as a stream.
    * @return an array of bytes containing the entire class file content
    * @param className The name of the class to load
    * @param classLoader The classloader to use to load the class
    * @throws IOException If the class file cannot be opened or read
    */
   static byte[] getClassFileImage(String className, ClassLoader classLoader)
      throws IOException
   {
      final String METHOD = "run()";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      {
         traceLogger.entry(
            LogLevel.DEBUG_MID, BootClassRedefiner.class, METHOD,
            className, classLoader);
      }

      byte[] classFileImage = null;

      // Save the thread's context classloader, so that it can be restored
      // after loading the class
      ClassLoader saveContext =
         Thread.currentThread().getContextClassLoader();
      try
      {
         // Change the current thread context classloader to the classloader
         // being used to load the class
         Thread.currentThread().setContextClassLoader(classLoader);

         // Compose the class file name
         String resourceName =
            new StringBuffer(className.replace('.', '/')).append(".class").toString();

         // Try to load the class file as a resource, using the classloader
         InputStream is = classLoader.getResourceAsStream(resourceName);

         // Copy the contents of the class file into a byte array
         BufferedInputStream bis = null;
         ByteArrayOutputStream baos = null;
         BufferedOutputStream bos = null;

         bis = new BufferedInputStream(is);
         baos = new ByteArrayOutputStream();
         bos = new BufferedOutputStream(baos);

         while (true)
         {
            // available() may report 0 before end of stream. Reading at least 1 byte then blocks
            // until data or end of stream, so the loop ends only when read returns -1. For
            // example, available 4096 reads up to 4096 bytes in one pass.
            int available = bis.available();

            if (available == 0)
            {
               available = 1;
            }

            byte[] readArray = new byte[available];
            int bytesRead = bis.read(readArray);

            if (bytesRead == -1)
            {
               break;
            }

            if (bytesRead > 0)
            {
               bos.write(readArray, 0, bytesRead);
            }
         }

         // Store the class file image and close the file
         bis.close();
         // Closing the buffered stream flushes its remaining bytes into baos. It must come before
         // toByteArray(), or the tail of the class file would be lost.
         bos.close();

         classFileImage = baos.toByteArray();
      }
      finally
      {
         // Restore the calling thread's original context classloader
         Thread.currentThread().setContextClassLoader(saveContext);
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      {
         traceLogger.exit(
            LogLevel.DEBUG_MID, BootClassRedefiner.class, METHOD, classFileImage);
      }

      return classFileImage;
   }
}
