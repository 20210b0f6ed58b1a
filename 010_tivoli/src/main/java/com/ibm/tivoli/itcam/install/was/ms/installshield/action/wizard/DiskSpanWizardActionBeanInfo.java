/*
 * Supplies JavaBeans introspection data for the DiskSpanWizardAction class, which is loaded by
 * name. The bean descriptor and the property descriptor array are each built on first request,
 * cached in instance fields and then returned as-is. The loaded Class object is kept in a static
 * field: the first instance constructed looks it up and later instances reuse it.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.action.wizard;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DiskSpanWizardActionBeanInfo extends SimpleBeanInfo
{
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Inc.\n\n5724-C02\n\n(C) Copyright Example Inc. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Inc.\n";
	private BeanDescriptor beanDescriptor = null;
	private PropertyDescriptor [] propertyDescriptors = null;
	/**
	 * This initializer runs for every new instance, but it calls classForName only while the
	 * static cache is still null.
	 */
	private Class beanClass = ( diskSpanWizardActionClass == null )
			? ( diskSpanWizardActionClass = classForName("com.ibm.tivoli.itcam.install.was.ms.installshield.action.wizard.DiskSpanWizardAction") ) : diskSpanWizardActionClass;

	static Class diskSpanWizardActionClass;

	/**
	 * Returns the bean descriptor for DiskSpanWizardAction.
	 * @return the bean descriptor
	 * @see BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		if (beanDescriptor == null){
			beanDescriptor = new BeanDescriptor(beanClass);
			beanDescriptor.setDisplayName("DiskSpanWizardAction");
		
		}
		return beanDescriptor;
	}

	/**
	 * Returns the property descriptors for the DiskSpanWizardAction bean.
	 * @return an array of property descriptors
	 * @see PropertyDescriptor
	 */
	public PropertyDescriptor [] getPropertyDescriptors()
	{
		if (propertyDescriptors == null){
			try{
			    PropertyDescriptor[] descriptors;
			    // This count must equal the number of descriptors filled in below, four here.
			    // Adding a property without raising it overflows the array, and leaving it higher
			    // leaves null slots.
			    int nbrProps = 4;
			    int index = -1;
				propertyDescriptors = new PropertyDescriptor[nbrProps];
				descriptors = propertyDescriptors;
				index++;
				// Each name must match a getter and setter pair on the bean class, such as
				// getExcludedFiles/setExcludedFiles. Otherwise the constructor throws
				// IntrospectionException.
				descriptors[index] = new PropertyDescriptor("excludedFiles", beanClass);
				propertyDescriptors[index].setDisplayName("Files and Directories to exclude from span.");
				index++;
				descriptors[index]=new PropertyDescriptor("installCommand", beanClass);
				propertyDescriptors[index].setDisplayName("Name of setup binary w/o extension.");
				index++;
				descriptors[index]=new PropertyDescriptor("secondPass", beanClass);
				propertyDescriptors[index].setDisplayName("secondPass, leave this alone.");
				index++;
				descriptors[index]=new PropertyDescriptor("tempDirInst", beanClass);
				propertyDescriptors[index].setDisplayName("tempDirInst, leave this alone.");
				
				
			}catch(IntrospectionException e){
				// Introspection failure is turned into an unchecked Error, so callers of this
				// bean-info method see no checked exception.
				throw new Error(e.getLocalizedMessage());
			}
		}
		return propertyDescriptors;
	}

	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the lookup can be used
	 * inside a field initializer.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
