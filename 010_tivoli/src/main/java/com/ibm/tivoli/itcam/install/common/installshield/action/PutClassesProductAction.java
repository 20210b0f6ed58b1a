/*
 * When the builder calls build, copies configured archives, then classes, then required services
 * into the product through the given ProductBuilderSupport. The three arrays are bean properties
 * set before build runs, and each put method walks its array in order, printing a line per entry.
 * Each archive name first goes through resolveString, so an entry may hold the same variable
 * expressions the wizard actions resolve; the result is put with an AllArchiveFilter so every
 * archive entry is included. Required services are named indirectly: each entry is a class whose
 * NAME field gives the service name.
 */
package com.ibm.tivoli.itcam.install.common.installshield.action;

import com.installshield.archive.AllArchiveFilter;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductBuilderSupport;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

public class PutClassesProductAction extends ProductAction {

	public static final String COPYRIGHT="OCO Source Materials\n\n" +
    "Licensed Materials - Property of Example Corp.\n\n" +
    "5724-C02\n\n" +
    "(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with " +
    "Example Corp.\n";
   
	/**
	 * Archives to put into the build
	 */
	private String[] archives = {
	    ""
	};
    /**
	 * Classes to put into the build
	 */
	private String[] classes = {
			""
	};
	/**
	 * Class names, not service names; putServices reads the NAME field of each loaded class to get
	 * the name passed to putRequiredService.
	 */
	private String[] requiredServices = {
			""
	};
    /**
     * property
     */
    private Map values;

    public PutClassesProductAction() {
        super();
    }

    /**
     * @return Returns the values.
     */
    public Map getValues() {
        return values;
    }
    
    /**
     * @param values The values to set.
     */
    public void setValues(Map values) {
        this.values = values;
    }
    

    public String[] getArchives() {
		return archives;
	}
	public void setArchives(String[] archives) {
		this.archives = archives;
	}
	public String[] getClasses() {
		return classes;
	}
	public void setClasses(String[] names) {
		this.classes = names;
	}
	
    public String[] getRequiredServices() {
		return requiredServices;
	}
	public void setRequiredServices(String[] requiredServices) {
		this.requiredServices = requiredServices;
	}

    /**
     * The RuntimeException keeps the IOException as its cause and leaves build directly, so
     * putServices is not reached after a class failure.
     */
    private void putClasses(ProductBuilderSupport builderSupport) {
        try{
            // The first IOException stops the remaining classes and fails the build.
            for (int i = 0; i < classes.length; i++) {
                System.out.println("Putting "+classes[i]+" ...");
                builderSupport.putClass(classes[i]);
            }            
        } catch (IOException e) {
            System.out.println("IOException putting classes: " +e.getMessage());
            throw new RuntimeException("IOException putting classes: " + e.getMessage(), e);
        }
    }
    /**
     * Put required services, named by the NAME field of each service class
     */
    private void putServices(ProductBuilderSupport builderSupport) {
    	try{
    		for(int i=0;i<requiredServices.length;i++){
    			// Class.forName loads the class, getField sees only public fields (inherited ones
    			// included), and get(null) reads without an instance, so NAME must be a public
    			// static String.
    			Class clazz=Class.forName(requiredServices[i]);
    			Field f=clazz.getField("NAME");
    			String serviceName=(String)f.get(null);
    			System.out.println("Putting Required Service: "+serviceName+" ...");
                builderSupport.putRequiredService(serviceName);
    		}
    	}catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("Required service class not found: " + e.getMessage(), e);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            throw new RuntimeException("Required service class lacks NAME: " + e.getMessage(), e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException("Cannot read NAME of required service: " + e.getMessage(), e);
        } 
    }
    private void putArchives(ProductBuilderSupport builderSupport) {
        try{
            for (int i = 0; i < archives.length; i++) {
                System.out.println("Putting "+archives[i]+" ...");
                // Expressions inside the configured name are expanded here, so the printed name
                // above can differ from the archive actually put.
                builderSupport.putArchive(resolveString(archives[i]),
                        new AllArchiveFilter());
            }
        } catch (IOException e) {
            // The IOException is printed and not rethrown, but it still ends the loop early, so
            // the remaining archives are skipped.
            System.out.println("IOException putting classes: " +e.getMessage());
        }
    }
    /**
     * Put the archives, classes and required services into the build.
     */
    public void build(ProductBuilderSupport builderSupport) {
        System.out.println("Putting the classes ...");
        // Archive failures are only printed; a failure putting classes or services stops the build.
        putArchives(builderSupport);
        putClasses(builderSupport);
        putServices(builderSupport);
    }
}
