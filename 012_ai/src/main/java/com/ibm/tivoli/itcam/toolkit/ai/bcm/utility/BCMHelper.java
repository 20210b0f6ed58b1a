package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackClass;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IClassesToModify;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDynamicallyDefinedClass;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IMethodModification;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IQuicklyParsedClass;
import com.ibm.tivoli.itcam.toolkit.ai.config.IBCMConfigRoot;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;

import java.io.File;
import java.net.URL;

/**
 * Product specific helper consulted during class modification.
 */
public interface BCMHelper {

    /**
     * Implementations supply the product-specific decisions consulted while classes are loaded,
     * modified, woven and defined.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
            + "5724-L62\n\n"
            + "(C) Copyright IBM Corp. 2004, 2006 "
            + "All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - "
            + "Use, duplication or\ndisclosure restricted "
            + "by GSA ADP Schedule Contract with IBM Corp.\n";

    public static final String ID = "@(#)55 1.6.1.8 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/utility/BCMHelper.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/9/10 17:19:17";

    public static final String MAINT = "@(#) 150689,153342.1,169971,180473,184905,184067,190280,198287,198735,206272,206377";

    /**
     * Performs the product specific initialization of the helper.
     */
    public abstract void initialize();

    /**
     * Returns the locations of the product related jar files.
     * 
     * @return - the product URLs
     */
    public abstract URL[] getURLs();

    /**
     * Determines whether the class belongs to the application being
     * transformed.
     * 
     * @param className
     *            - the name to check
     * @param classfileBuffer
     *            - stream of class bytes that can be used if necessary
     * @param loader
     *            - the ClassLoader for the class
     * @return - true if the class is an application class
     */
    public abstract boolean isThisApplicationClass(String className,
            byte[] classfileBuffer, ClassLoader loader);

    /**
     * Determines whether the class should be modified.
     * 
     * @param className
     *            - the name to check
     * @param classfileBuffer
     *            - stream of class bytes that can be used if necessary
     * @param loader
     *            - the ClassLoader for the class
     * @param callingHelperClass
     *            - the calling helper class
     * @return - true if the class should be modified
     */
    public abstract boolean shouldClassBeModified(String className,
            byte[] classfileBuffer, ClassLoader loader,
            String callingHelperClass);

    /**
     * Returns the directories holding the product jar files.
     * 
     * @return - the product jar directories
     */
    public abstract File[] getProductJarDirectories();

    /**
     * Determines whether the class loaders passed in can be verified to be
     * correct for their classes.
     * 
     * @return true if the class loaders can be verified
     */
    public abstract boolean canVerifyClassLoaders();

    /**
     * Returns the class loader to be used for the named class.
     * 
     * @param clLoader
     *            - the ClassLoader for the required class
     * @param className
     *            - the name of that class
     * @return - the ClassLoader to be used
     */
    public abstract ClassLoader verifyCorrectClassLoader(ClassLoader clLoader,
            String className);

    /**
     * Returns the class loader to be used when obtaining a weaver for the
     * class.
     * 
     * @param clLoader
     *            - ClassLoader assigned with the given class.
     * @param className
     *            - Name of the class being weaved.
     * @return - ClassLoader used to weave the class.
     */
    public abstract ClassLoader substituteClassLoaderForWeaver(
            ClassLoader clLoader, String className);

    /**
     * Determines whether the helper supports calls to
     * {@link #modifyClassPreWeaving modifyClassPreWeaving}.
     * 
     * @return - true if the helper supports modifyClassPreWeaving
     */
    public abstract boolean supportsModifyClassPreWeaving();

    /**
     * Lets the product modify the class before it is woven.
     * 
     * @param className
     *            - name of the class
     * @param loader
     *            - ClassLoader of the class
     * @param quickParsedClass
     *            - the quickly parsed class
     * 
     * @return - true if the class was modified
     */
    public abstract boolean modifyClassPreWeaving(String className,
            ClassLoader loader, IQuicklyParsedClass quickParsedClass);

    /**
     * Determines whether the class should be modified by the given
     * classesToModify entry.
     * 
     * @param className
     *            - name of the class
     * @param loader
     *            - ClassLoader of the class
     * @param classfileBuffer
     *            - bytes of the class
     * @param classesToModify
     *            - the classesToModify entry
     * 
     * @return - true if the class should be modified by the entry
     */
    public abstract boolean shouldClassBeModifiedBy(String className,
            ClassLoader loader, byte[] classfileBuffer,
            IClassesToModify classesToModify);

    /**
     * Called after a class has been modified.
     * 
     * @param className
     *            - name of the class
     * @param loader
     *            - ClassLoader making the transformation request
     * @param origClassFileBytes
     *            - the original bytes of the class
     * @param transformedClassBytes
     *            - the modified bytes of the class
     * @param classesToModify
     *            - the classesToModify entries applied
     * @param callbacks
     *            - the callback classes
     * @param configRoot
     *            - the configuration root
     */
    public abstract boolean classWasModified(String className,
            ClassLoader loader, byte[] origClassFileBytes,
            byte[] transformedClassBytes, IClassesToModify classesToModify[],
            ICallbackClass[] callbacks, IBCMConfigRoot configRoot);

    /**
     * Determines whether the class may be defined.
     * 
     * @param className
     *            - qualified classname of the class
     * @param loader
     *            - ClassLoader making the request
     * @param classFileBytes
     *            - the bytes of the class
     * 
     * @return - true if the class may be defined
     */
    public abstract boolean okToDefineClass(String className,
            ClassLoader loader, byte[] classFileBytes);

    /**
     * Returns the class loader the dynamically defined class should be defined
     * to.
     * 
     * @param dynamicallyDefinedClass
     *            - whose ClassLoader we are seeking
     * @param contextClassLoader
     *            - context class loader from the target class
     * 
     * @return - The classloader to be used for defining the class
     */
    public abstract ClassLoader getClassLoaderToDefineClassTo(
            IDynamicallyDefinedClass dynamicallyDefinedClass,
            ClassLoader contextClassLoader);

    /**
     * Returns the class loader to use at runtime for the given loader.
     * 
     * @param loader
     *            - the ClassLoader in use
     * @return - ClassLoader to use at runtime
     */
    public abstract ClassLoader getClassLoaderForRuntime(ClassLoader loader);

    /**
     * Returns the parent of the given class loader.
     * 
     * @param loader
     *            - the ClassLoader whose parent is wanted
     * @return - the parent ClassLoader
     */
    public abstract ClassLoader getClassLoaderParent(ClassLoader loader);

    /**
     * Determines whether the class can be shared.
     * 
     * @param className
     *            - name to be checked
     * @param classfileBuffer
     *            - stream of class bytes that can be used if necessary
     * @param loader
     *            - the ClassLoader for the class
     * @return - true if the class can be shared
     */
    public abstract boolean canClassBeShared(String className,
            byte[] classfileBuffer, ClassLoader loader);

    /**
     * Determines whether the helper supports the named generic function.
     * 
     * @param serviceName
     *            - string identification of the service to be performed
     * 
     * @return - true if the service is supported
     */
    public abstract boolean isGenericHelperFunctionSupported(String serviceName);

    /**
     * Performs the named generic function.
     * 
     * @param serviceName
     *            - the name of the service to perform
     * @param remappedClass
     *            - the argument to the service
     * @return - object which is the result of the service
     */
    public abstract Object performGenericHelperFunction(String serviceName,
            Object remappedClass);

    /**
     * Determines whether the method satisfies the method modification.
     * 
     * @param classInfo
     *            - parsed class info
     * @param className
     *            - name of the class
     * @param methodNameAndSignature
     *            - name and signature of the method
     * @param loader
     *            - ClassLoader making the transformation request
     * @param classesToModify
     *            - the classesToModify entry
     * @param methodMod
     *            - the method modification
     * @param accessFlags
     *            - access flags of the method
     * 
     * @return - true if the method should be modified
     */
    public abstract boolean shouldMethodBeModified(IClassInfo classInfo,
            String className, String methodNameAndSignature, ClassLoader loader,
            IClassesToModify classesToModify, IMethodModification methodMod,
            int accessFlags);

    /**
     * Returns the URLs of the class loader, if any.
     * @param classLoader
     * @return - The array of URL's for this class loader, if any.
     * @exception Exception
     */
    public URL [] getURLsFromClassLoader(final ClassLoader classLoader) throws Exception;
}
