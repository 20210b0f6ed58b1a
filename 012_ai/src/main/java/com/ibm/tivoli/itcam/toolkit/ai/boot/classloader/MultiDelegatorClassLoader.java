package com.ibm.tivoli.itcam.toolkit.ai.boot.classloader;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * This class provides a class loader which extends URLClassLoader
 * but overriddes specific methods to do delegation to other classloaders.
 *
 * Classes for which the classloading needs to be MultiDelegatorClassLoader,
 * should create a MultiDelegatorClassLoader.
 */


public class MultiDelegatorClassLoader extends URLClassLoader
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

    public static final String ID =
        "@(#)00 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/classloader/MultiDelegatorClassLoader.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/6/08 03:57:40";

    public static final String MAINT = "@(#) 189922";

    public static final String TRACE_COMPONENT =
        "CYN.trc.toolkit.ai.boot.classloader.MultiDelegatorClassLoader";
    private static ITraceLogger traceLogger =
        ProxyLogger.getTraceLogger(TRACE_COMPONENT);


   /**
    * Delegates are tried in array order, and the first one that finds a class or resource wins.
    * When this is null, only the loader's own URLs are used for classes, and no resources are
    * found.
    */
   private ClassLoader[] parents;

   /**
    * Constructor without any delegate class loaders.
    */

   public MultiDelegatorClassLoader(URL[] classPath)
   {
      // A null parent means the system loader is never asked implicitly, so only the parents array
      // and the classPath are searched.
      super(classPath,null); // don't delegate to parent by default

      final String METHOD = "MultiDelegatorClassLoader(URL[] classPath)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      {
         traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD, classPath);
         traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD);
      }
   }

   /**
    * Never searches this loader's own URLs. It returns null when there are no parents or when none
    * of them has the resource.
    */
   public URL getResource(String s)
   {
       final String METHOD = "getResource(String s)";
       if (traceLogger.isLogging(LogLevel.DEBUG_MID))
       {
          traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD, s);
       }
       URL url = null;
       // resources are looked up in the parent class loaders only
       if (parents != null)
       {
           ClassLoader cl;
           int i=0;
           while ( (i<parents.length) && (url==null) )
           {
               cl = parents[i];
               url = cl.getResource(s);
               i++;
           }
       }
       if (traceLogger.isLogging(LogLevel.DEBUG_MID))
       {
          traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD, url);
       }
       return url;
   }


   /**
    * Constructor for when you want to delegate to the given class loaders.
    */

   public MultiDelegatorClassLoader(URL[] classPath, ClassLoader[] parents)
   {
      super(classPath,null); // don't delegate to parent by default

      final String METHOD = "MultiDelegatorClassLoader(URL[] classPath" +
              ", ClassLoader[] parents)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      {
         traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD, classPath, parents);
      }

      this.parents = parents;

      if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      {
         traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD);
      }
   }

   /***
    * Returns the class, if it can be located, where the class is
    * specified by name. The name is the fully qualified class name,
    * for example, "java.lang.Object". This method can be overridden
    * by class loader implementations that follow the delegation
    * model for loading classes, and will be invoked by the loadClass()
    * method when the class has not already been loaded. This method
    * loops through parentable classloaders and  is invoked rather
    * than the super() version of the method.
   */

   protected Class findClass(String name) throws ClassNotFoundException
   {
      // Order: each parent's findClass is tried first, then this loader's URLs. Only
      // ClassNotFoundException moves the search on to the next parent. Any other failure stops
      // delegation entirely and falls back to super.
      final String METHOD = "findClass(String name)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      {
         traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,name);
      }

      Class returnClass = null;

      // loop through delagators
      if (parents != null)
      {
         try
         {
            // loop through parent class loaders
            for (int i=0;i<parents.length && (returnClass==null);i++)
            {
               try
               {
                     // findClass is protected on ClassLoader, so it is reached through reflection
                     // with access forced. The parameter type must match exactly, or no method is
                     // found and that parent is skipped.
                     Method findClassMethod =getObjectMethod(parents[i],
                           "findClass",new Class[]{String.class});
                  if(findClassMethod!=null) {
                      returnClass = (Class) findClassMethod.invoke(parents[i],
                              new Object[]{name});
                  }

               }
               // class could not be found. No problem. Proceed to next delagator.
               catch (InvocationTargetException ite)
                  {
                     Throwable t = ite.getTargetException();
                     if (t instanceof ClassNotFoundException)
                     {
                        // class not found. We'll proceed to the next loader.
                     }
                     else
                     {
                        throw ite;
                     }
                  }
            }
         }
         catch (Throwable t)
         {
            // we failed to delegate so we will not return a returnDelegator
            // instead we will let the super call do the loading.
            if (traceLogger.isLogging(LogLevel.ERROR))
            {
               traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
            }
         }
      }

      // Throws ClassNotFoundException when neither the parents nor the URLs have the class.
      if (returnClass==null)
      {
         // we have had no luck with any of the parent class loaders.
         // so use the super method.
         returnClass= super.findClass(name);
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      {
         traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,returnClass);
      }
      return returnClass;
   }

   /***
    * Loads the class with the specified name.
    * This method will try loaders in this order
    * <br>  1. parents in the order they as specified in the constructor
    * <br>  2. super method
    *
    */

   protected Class loadClass(String name, boolean resolve)
           throws ClassNotFoundException
   {

      // Parents are asked before super.loadClass, so a class a parent can supply wins over one on
      // this loader's own URLs.
      final String METHOD = "loadClass(String name" +
              ", boolean resolve)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      {
         traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD, name);
      }

      Class returnClass = null;

      // try to load the class with a loader already used by this loader
      if (parents != null)
      {
         try
         {
            // loop through parent class loaders
            for (int i=0;i<parents.length && (returnClass==null);i++)
            {
               try
               {
                  Method loadClassMethod =getObjectMethod(parents[i],
                          "loadClass",new Class[]{String.class,boolean.class});
                  if(loadClassMethod!=null) {
                      returnClass = (Class) loadClassMethod.invoke(parents[i],
                              new Object[]{name,new Boolean(resolve)});
                  }
               }
               // class could not be found. No problem. Proceed to next loader.
               catch (InvocationTargetException ite)
               {
                  Throwable t = ite.getTargetException();
                  if (t instanceof ClassNotFoundException)
                  {
                     // class not found. We'll proceed to the next loader.
                  }
                  else
                  {
                     throw ite;
                  }
               }
            }
         }
         catch (Throwable t)
         {
            // we failed to delegate so we will not return a returnDelegator
            // instead we will let the super call do the loading.
            if (traceLogger.isLogging(LogLevel.ERROR))
            {
               traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
            }
         }
      }

      // super.loadClass first checks classes already loaded here, then, with a null parent, the
      // bootstrap loader, then findClass. That makes findClass ask the parents a second time.
      if (returnClass==null)
      {
         // try to use the super-class code
             returnClass = super.loadClass(name,resolve);
      }

      if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      {
         traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD, returnClass);
      }

      return returnClass;
   }

   /***
    * Get a specified method on an object's class
    * taking into account the object's superclasses if the method is inherited.
    * </br>
    * The method is set accessible true, to permit calls to private and protected methods.
    */

   private Method getObjectMethod(final Object o, final String methodName
         ,final Class[] methodArgs)
   {
      // Walks from the runtime class up through its superclasses, because getDeclaredMethod does
      // not see inherited methods. Returns null if no class declares the method.
      final String METHOD = "getObjectMethod(final Object o, final String methodName" +
              ", final Class[] methodArgs)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
      {
         traceLogger.entry(LogLevel.DEBUG_MAX,this,METHOD, new Object[]{o,methodName,methodArgs});
      }
      Method returnMethod = null;

      // Runs privileged so that getDeclaredMethod and setAccessible succeed under a security
      // manager, whatever the caller's permissions are.
      returnMethod = (Method)
         AccessController.doPrivileged(
                   new PrivilegedAction()
                   {
                       public Object run()
                       {
                           Method returnObject= null;
                           Class currentClass = o.getClass();
                           while (returnObject == null && currentClass != null) {
                               try {
                                   returnObject = currentClass.getDeclaredMethod(methodName, methodArgs);
                                   returnObject.setAccessible(true);
                               } catch (NoSuchMethodException e) {
                                   if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
                                   {
                                       traceLogger.exception(LogLevel.DEBUG_MAX,this,METHOD, e);
                                   }
                                   currentClass = currentClass.getSuperclass();
                               }
                           }
                           return returnObject;
                       }
                   }
         );

      if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
      {
         traceLogger.exit(LogLevel.DEBUG_MAX,this,METHOD, returnMethod);
      }
      return returnMethod;

   }

}
