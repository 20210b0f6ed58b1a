package com.welnomex.kernel.config;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;

public class SystemConfig implements Serializable,Cloneable 
{
  private static final String copyright = 
  "(c) 2002 Northwind Labs Ltd.\n" +
  "All Rights Reserved\n";
  public Property[] property; 

  public SystemConfig() 
  {
  }

  /**
   * Deep copy: each Property is cloned, so editing the clone's array or entries leaves this object
   * unchanged.
   */
  public Object clone() throws CloneNotSupportedException {
	SystemConfig config = (SystemConfig)super.clone();
	if (property != null) {
	    config.property = new Property[property.length];
	    for (int i=0; i < property.length; i++)
	      config.property[i] = (Property)property[i].clone();
	    return config;
	}
	else {
	    config.property = null;
	    return config;
	}
    }
 
   public StringBuffer toStringBuffer()
   {
	StringBuffer result = new StringBuffer();
  	result.append("<systemconfig>");
        if (property != null) {	
	    for (int i=0;i<property.length; i++)
	        result.append (property[i].toStringBuffer());
        }
	result.append("</systemconfig>");
	return result;
   }


    /**
     * Throws away the old array. The array is sized by the names propertyNames() lists, defaults
     * included.
     */
    public void newSystemConfig(Properties prop) 
    {
    	/*	Replaces any old SystemConfig.
	**
	** 	Create an array of Property objects from the supplied
	**	properties.
	*/

     	property = new Property [Collections.list(prop.propertyNames()).size()];
     	int i=0;
     	Enumeration e = prop.propertyNames();
     	while (e.hasMoreElements()) 
     	{
	     String key = (String)e.nextElement();
	     String value = prop.getProperty(key);     	     
	     Property item = new Property(key,value);
	     property[i++]=item;

     	}
    }


    /**
     * Merge: keys in prop win, and existing entries are kept only where prop has no value. Writes
     * the kept entries back into the caller's prop.
     */
    public void updateSystemConfig(Properties prop) 
    {
        if (property == null)  { 	// form the nascent property array
         
     	property = new Property [Collections.list(prop.propertyNames()).size()];
     	int index=0;
     	Enumeration e = prop.propertyNames();
     	while (e.hasMoreElements()) 
     	{
	     String name = (String)e.nextElement();
	     String value = prop.getProperty(name);     	     
	     Property p = new Property(name,value);
	     property[index++] = p;
     	}
	// With no existing array this does the same as newSystemConfig.
	return;
        }

    
	// 	Add the existing properties (those that are not already present):

	for (int i=0; i < property.length; i++)
	   if (prop.getProperty(property[i].name) == null)
	     	   prop.setProperty(property[i].name, property[i].value);

	// 	Now copy from the prop object  to the pre-allocated property 
	//	array

     	Property []p = new Property [Collections.list(prop.propertyNames()).size()];
     	int   index=0;
     	Enumeration e = prop.propertyNames();
     	while (e.hasMoreElements()) 
     	{
	     String name = (String)e.nextElement();
	     String value = prop.getProperty(name);     	     
	     Property temp = new Property(name, value);
	     p[index++] = temp;
     	}
	property=p;
    }

    /**
     * Removal goes by key only: any key in prop is dropped whatever its value. Builds the rest
     * anew through newSystemConfig.
     */
    public void removeSystemConfig(Properties prop) 
    {

    	/*	Remove the properties in [property] that are in prop.	*/

        if (property == null)
        return;

        // 	Add properties that are not to be removed to newProp

        Properties newProp = new Properties ();
	for (int i=0; i < property.length; i++)
	   if (prop.getProperty(property[i].name) == null)
	     	   newProp.setProperty (property[i].name, property[i].value);

	//	Pass the set of properties to be retained to newSystemConfig

	newSystemConfig(newProp);
    }

    /**
     * Returns a new Properties each call, so changes to it never reach this object.
     */
    public Properties getSystemConfig() 
    {
	Properties result = new Properties();

	// 	Return an empty set if nothing has been created.

	if (property == null)
	  return result;

	// 	Copy property array into a Properties object.

     	for (int i=0;i<property.length; i++)
	   result.setProperty(property[i].name,property[i].value);

    	return result;

    }  
}
