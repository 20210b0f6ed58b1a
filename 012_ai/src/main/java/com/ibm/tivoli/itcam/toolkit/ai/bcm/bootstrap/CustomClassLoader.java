package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This classloader loads jarfiles from additional locations.
 *
 */
public class CustomClassLoader extends URLClassLoader {
    
    /**
     * The following is the physical source control ID and change history.
     */
    public static final String ID = "@(#)58 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/CustomClassLoader.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 1/8/08 23:13:29";
    public static final String MAINT = "@(#) ";
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
    
    
    /**
     * The jar search below assumes this property is set, because new File throws on a null path.
     */
    private static final String PROP_ITCAM61HOME = "itcam61.home";
    private static final String APPSERVER_PLATFORM = "appserver.platform";
    private static final String CUSTOM_DYNAMIC_CLASSPATH = "customclassloader.dynamic.classpath";
    private static final String CUSTOM_EXECLUDE_JARFILE_LIST = "customclassloader.jarname.exclude.list";
    private static final String CUSTOM_INCLUDEALL = "customclassloader.include.all";
    private static final String CUSTOM_PACKAGE_INCLUDE = "customclassloader.package.include";
    private static final String CUSTOM_PACKAGE_EXCLUDE = "customclassloader.package.exclude";
    private static final String CUSTOM_RETRIEVE_ONCE = "customclassloader.retrieve.once";
    private List extraClassPathList = new ArrayList();
    private List jarExcludeList = new ArrayList();
    private List packageIncludeList = new ArrayList();
    private List packageExcludeList = new ArrayList();
    private boolean retrieveOnce = false; //default to false
    private boolean isIncludeAll = false;
    private ClassLoader[] delegate;
    
    /**
     * For each jar file in the {ITCAMDC}/lib/ext and 
     * {TOOLKIT}/lib/ext, an URL is added which points to that jar file.
     *  
     */
    public CustomClassLoader(URL[] urls, ClassLoader parent){
        // init runs first because the code below uses the extra classpath and exclude lists that
        // it fills from system properties.
        super(urls, parent);
        
        //initilize the member variables
        init();
        
        List jarfileList = new ArrayList();        
        String itcam61home = System.getProperty(PROP_ITCAM61HOME);
        String platform = System.getProperty(APPSERVER_PLATFORM);

        File itcam61homeFile = new File(itcam61home);
        
        // Add jar files defined in <itcam61home>/itcamdc/lib/ext
        String extdir = "itcamdc" + File.separator + "lib" + File.separator + "ext";
        File defaultItcamDir = new File(itcam61homeFile, extdir);
        // listFiles returns null when this directory is missing, and Arrays.asList then throws, so
        // both default ext directories have to exist.
        jarfileList.addAll(Arrays.asList(defaultItcamDir.listFiles()));

        // Add jar files defined in <itcam61home>/toolkit/lib/ext
        extdir = "toolkit" + File.separator + "lib" + File.separator + "ext";
        defaultItcamDir = new File(itcam61homeFile, extdir);      
        jarfileList.addAll(Arrays.asList(defaultItcamDir.listFiles()));
        
        //if a platform is set, we use its name without the version to find the matching jar files
        //e.g. if the platform is jdk14, we will add the jar files in <itcam61home>/itcamdc/lib/ext/jdk
        if(platform != null){            
            for (int i = 0; i < platform.length(); i++) {
                //so far all the java platform are named with the format javalevel + version
                //e.g. jdk14, wsa51
                //as javalevel is a string, we can check the first occurance of number, return anything before 
                char c = platform.charAt(i);
                // The prefix before the first digit picks the subdirectory, e.g. "jdk14" gives
                // "jdk" and "wsa51" gives "wsa". A digit in the first position is ignored, so a
                // platform that starts with a digit, or has no digit at all, adds nothing.
                if(c >= '0' && c<= '9' && i > 0){
                    String appName = platform.substring(0, i);
                    //add all the jar files in itcamdc/lib/ext/javalevel
                    extdir = "itcamdc" + File.separator + "lib" + File.separator + "ext" + File.separator + appName;
                    
                    File file =  new File(itcam61homeFile, extdir);
                    
                    if(file.exists() && file.isDirectory()){
                        jarfileList.addAll(Arrays.asList(file.listFiles()));
                    }
                    break;
                }
            }                
        }
        
        //add the dynamic classpath
        for (int i = 0; i < extraClassPathList.size(); i++) {
            String dynamicExtraClasspath = (String)extraClassPathList.get(i);
            File jarPath = new File(dynamicExtraClasspath);
            //It could be either a dir for jar files or complete path to a jar file
            if (jarPath.exists() && jarPath.isDirectory()) {
                jarfileList.addAll(Arrays.asList(jarPath.listFiles()));
            }
            else if (jarPath.exists() && jarPath.isFile()) {
                jarfileList.add(jarPath);
            }
        }        
        
        
        for (int i = 0; i < jarfileList.size(); i++) {
            File jarfile = (File)jarfileList.get(i);
            String jarfileName = jarfile.getName();
            // The ".jar" suffix is matched without regard to case, but the exclude list compares
            // the bare file name exactly, with case.
            if (jarfileName.toLowerCase().endsWith(".jar") && !jarExcludeList.contains(jarfileName)) {
                URL url = null;
                try {
                    url = jarfile.toURL();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // If toURL fails, url is still null when it is passed here.
                addURL(url);
            }
            
        }
        
        
    }
    
    
    /*
     * Looks in this classloader's URLs first; if the class is not found there and
     * it is eligible, asks the remembered classloaders in turn.
     */
    protected Class findClass(String className) throws ClassNotFoundException {
        Class clazz = null;
        ClassNotFoundException exception = null;
        try{
            clazz = super.findClass(className);
        } catch (ClassNotFoundException e){
            // The exception is kept so that, if no delegate loads the class either, the caller
            // gets the original failure from this loader's own URLs.
            exception = e;
        }
//      if our custom classloader does not able to load the class, use the registered classloaders
        if(clazz == null){
            // Delegates are asked only for eligible class names; other names go straight to the
            // original exception.
            if(shouldUseCustomClassLoader(className)){
                if(!retrieveOnce){  //not available yet
                    // Unless retrieve-once was set in init, the remembered loaders are fetched
                    // again on every miss, so loaders remembered later are seen too.
                    delegate = BcmBootstrap.getBcmBootstrap().getBcmAnchor().getRememberedClassLoaders();
                }
                if(delegate != null && delegate.length > 0){
                    for(int i = 0; i < delegate.length; i++){
                        ClassLoader loader = delegate[i];
                        try{
                            // The first delegate that loads the class wins. Any exception moves on
                            // to the next loader, so the order of the remembered loaders decides
                            // which copy is used.
                            clazz = loader.loadClass(className);
                            break;
                        }catch(Exception ex){
                            //ignore and try the next classloader
                            continue;
                        }
                    }
                }
                
            }
            if(clazz == null){
                throw exception;
            }
        }
        return clazz;
    }
    
    
    /**
     * In the default mode a name qualifies only if it starts with an include prefix, and an empty
     * include list means nothing qualifies. In include-all mode everything qualifies except names
     * starting with an exclude prefix.
     */
    private boolean shouldUseCustomClassLoader(String className){                
        //check if we check all except the exclude list
        if(!isIncludeAll){
            
            for (int i = 0; i < packageIncludeList.size(); i++){
                if(className.startsWith((String)packageIncludeList.get(i))){
                    return true;
                }
            }
            
            return false;  //default in general just loop thro the include list
        }
        for (int i = 0; i < packageExcludeList.size(); i++){
            if(className.startsWith((String)packageExcludeList.get(i))){
                return false;
            }
        }
        return true;  //if it is specify to load all, return true by default       
    }
    
    
    
    
    private void init(){
        
        //customclassloader.dynamic.classpath
        String extraClassPathStr = System.getProperty(CUSTOM_DYNAMIC_CLASSPATH);
        if (extraClassPathStr != null) {            
            // Lists are split on commas only; spaces are kept as part of each entry, so "a, b"
            // yields " b".
            StringTokenizer st = new StringTokenizer(extraClassPathStr, ",");
            while (st.hasMoreTokens()) {
                extraClassPathList.add(st.nextToken());
            }
        }
        
        //customclassloader.jarname.exclude.list
        String jarFileListStr = System.getProperty(CUSTOM_EXECLUDE_JARFILE_LIST);
        if (jarFileListStr != null) {            
            StringTokenizer st = new StringTokenizer(jarFileListStr, ",");
            while (st.hasMoreTokens()) {
                jarExcludeList.add(st.nextToken());
            }
        }
        
        //customclassloader.package.include
        String packageIncludeStr = System.getProperty(CUSTOM_PACKAGE_INCLUDE);
        if (packageIncludeStr != null) {            
            StringTokenizer st = new StringTokenizer(packageIncludeStr, ",");
            while (st.hasMoreTokens()) {
                packageIncludeList.add(st.nextToken());
            }
        }
        
        
        //customclassloader.package.exclude
        String packageExcludeStr = System.getProperty(CUSTOM_PACKAGE_EXCLUDE);
        if (packageExcludeStr != null) {            
            StringTokenizer st = new StringTokenizer(packageExcludeStr, ",");
            while (st.hasMoreTokens()) {
                packageExcludeList.add(st.nextToken());
            }
        }
        
       
        //customclassloader.retrieve.once
        //only retrieve registered classloaders once
        String retrieveOnceStr = System.getProperty(CUSTOM_RETRIEVE_ONCE);
        // Any value other than "true", in any case, keeps the default of fetching the delegates on
        // each miss.
        if(retrieveOnceStr != null && retrieveOnceStr.equalsIgnoreCase("true")){
            retrieveOnce = true;
            delegate = BcmBootstrap.getBcmBootstrap().getBcmAnchor().getRememberedClassLoaders();
        }
        
        //customclassloader.include.all
        String isIncludeAllStr = System.getProperty(CUSTOM_INCLUDEALL);
        if(isIncludeAllStr != null && isIncludeAllStr.equalsIgnoreCase("true")){
            isIncludeAll = true;
        }      
    }

}
