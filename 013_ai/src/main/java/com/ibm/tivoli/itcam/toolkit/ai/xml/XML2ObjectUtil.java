package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Provide functions called by XML2Object to get the object setting when tag start.
 */
public class XML2ObjectUtil {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n"; //$NON-NLS-1$
	public static final String ID="@(#)39 1.4 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/XML2ObjectUtil.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/15/07 15:21:27"; //$NON-NLS-1$
	public static final String MAINT="@(#) 150689,179600,180028"; //$NON-NLS-1$

    /**
     * The getter and setter names in this class are built from these prefixes, so changing either
     * one changes every reflective lookup made here, for all callers.
     */
    public static String setterPrefix = "set"; //$NON-NLS-1$
    public static String getterPrefix = "get"; //$NON-NLS-1$

	/**
	 * Set String to new object according to the name.
	 * 
	 * @param o Object, the object to be setted.
	 * @param name String, the element name to be set.
	 * @param value String, the new setting.
	 * 
	 * @return boolean, if find String field.
	 */
	protected static boolean setString(Object o, String name, String value) throws XML2ObjectException {
		boolean found=false;
		try {
			if (o.getClass().getName()=="java.lang.String") //$NON-NLS-1$
				return true;
			Class c = o.getClass();
			Field[] fs=c.getFields();
			Class fc;
			// All public fields are scanned, including inherited ones. A same-named field that is
			// not a String leaves found false, so the value goes to the setter path instead.
			for (int i=0; i<Array.getLength(fs); i++) {
				if (fs[i].getName().equals(name)) {
					fc=fs[i].getType();
					if (fc.getName().equals("java.lang.String")){ //$NON-NLS-1$
						// The value may be null here when the input text was the literal "null".
						fs[i].set(o,value);
						found=true;
					}
				}
			}
			return found;     
		} catch (SecurityException se) {
			throw new XML2ObjectException(
					MessageFormatter.getString(
							"XML2OBJECTUTIL_SECURITY_EXCEPTION_ERROR", //$NON-NLS-1$
							new String[] {se.getMessage() , name, o.getClass().getName()}));
		} catch (IllegalArgumentException iae) {
			throw new XML2ObjectException(
					MessageFormatter.getString(
							"XML2OBJECTUTIL_ILLEGALARGUMENT_ERROR", //$NON-NLS-1$
							new String[] {iae.getMessage(), name}));
		} catch (IllegalAccessException iae) {
			throw new XML2ObjectException(
					MessageFormatter.getString(
							"XML2OBJECTUTIL_ILLEGALACCESS_ERROR", //$NON-NLS-1$
							new String[] {iae.getMessage(), name}));
		}
	}
	
	/**
	 * Set String to new object according to the name by method.
	 * 
	 * @param o Object, the object to be setted.
	 * @param name String, the element name to be set.
	 * @param value String, the new setting.
	 */
	protected static void setMethod(Object o, String name, String value) throws XML2ObjectException {
		try {
			Class c = o.getClass();
			Class[] pa=new Class[1];
			pa[0]=Class.forName("java.lang.String"); //$NON-NLS-1$
			// Only a setter taking one String is matched, and the name is not re-cased. For
			// example, "Port" finds setPort, while "port" would need setport.
			Method m=c.getMethod(setterPrefix+name,pa);
			Object[] args=new Object[1];
			args[0]=value;
			m.invoke(o,args);
		} catch (ClassNotFoundException cnfe) {
			throw new XML2ObjectException(
					MessageFormatter.getString(
							"XML2OBJECTUTIL_CLASSNOTFOUND_ERROR", //$NON-NLS-1$
							new String[] {cnfe.getMessage()}));
		} catch (InvocationTargetException ite) {
			throw new XML2ObjectException(
					MessageFormatter.getString(
							"XML2OBJECTUTIL_INVOCATIONTARGET_ERROR", //$NON-NLS-1$
							new String[] {ite.getMessage(), name, o.getClass().getName()}));
		}
		catch (NoSuchMethodException ferr) {
			return;		//no such setter: silently ignore the value
		}
		catch (SecurityException se) {
			throw new XML2ObjectException(
					MessageFormatter.getString(
							"XML2OBJECTUTIL_SECURITY_EXCEPTION_ERROR", //$NON-NLS-1$
							new String[] {se.getMessage(), name, o.getClass().getName()}));
		}
		catch (IllegalArgumentException iae) {
			throw new XML2ObjectException(
					MessageFormatter.getString(
							"XML2OBJECTUTIL_ILLEGALARGUMENT_ERROR", //$NON-NLS-1$
							new String[] {iae.getMessage(), name}));
		}
		catch (IllegalAccessException iae) {
			throw new XML2ObjectException(
					MessageFormatter.getString(
							"XML2OBJECTUTIL_ILLEGALACCESS_ERROR", //$NON-NLS-1$
							new String[] {iae.getMessage(), name}));
		}
	}

	/**
	 * Get or create an element for a array field.
	 * 
	 * Dynamically add one element to a field of a class that is an array of non-primitive class. 
	 * Maintain a backing store for this field in the object owning the field. All newly appearing 
	 * array elements suggest to store themselves in the constructed backing store. 
	 * 
	 * @param o Object, the object to be setted.
	 *        f Field, the field to be setted.
	 *        fc Class, the class of field.
	 *  
	 * @return Object, the newly created object.
	 */
	protected static Object createObjectArrayElement(Object o, Field f, Class fc) throws XML2ObjectException {
		try {
			// Object array type names look like "[L" + element class name + ";".
			if (!fc.getName().startsWith("[L"))		//$NON-NLS-1$
				throw new XML2ObjectException(
							MessageFormatter.getString(
										 "XML2OBJECTUTIL_INVALID_ARRAY_ERROR")); //$NON-NLS-1$
			// Strip the [L to get the object type name
			Class fc1=Class.forName(fc.getName().replace(';',' ').trim().substring(2));

			Object oldArray=f.get(o);
			// Get the length
			int length=(oldArray==null)?1:Array.getLength(oldArray)+1;
			Object newArray=Array.newInstance(fc1, length);
			// Copy all old elements to new array
			for (int i=0; i<length-1; i++) {
				Array.set(newArray, i, Array.get(oldArray, i));
			}
			// Set the field of o to new array
			f.set(o,newArray);
			// Make a new element and return it
			Object fo1=fc1.newInstance();
			Array.set(newArray, length-1, fo1);
			// The new element is returned so that the following tags and attributes populate it
			// rather than the owning object.
			return fo1;
		} catch (ClassNotFoundException cnfe) {
			throw new XML2ObjectException(cnfe.getMessage());
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			throw new XML2ObjectException(aioobe.getMessage());
		} catch (IllegalArgumentException iae) {
			throw new XML2ObjectException(iae.getMessage());
		} catch (IllegalAccessException iae) {
			throw new XML2ObjectException(iae.getMessage());
		} catch (InstantiationException ie) {
			throw new XML2ObjectException(ie.getMessage());
		} catch (ClassCastException cce) {
			throw new XML2ObjectException(cce.getMessage());
		}
	}
	
	/**
	 * Get an element for a array field by method.
	 * 
	 * Dynamically add one element to a field of object class that the array elements or 
	 * the variable vector element is created by itcamgpe. Maintain a backing store for this 
	 * field in the object owning the field. All newly appearing array elements suggest to 
	 * store themselves in the constructed backing store. 
	 * 
	 * @param o Object, the object where the field located.
	 *        name String, the name of the field.
	 *  
	 * @return Object, the newly created object if there is not a default new object in
	 *         this array. 
	 */protected static Object getObjectbyMethod(Object o, String name) throws XML2ObjectException {
		try {
			Class c = o.getClass();
			// The property must have a public no-argument getter named getterPrefix plus the name
			// as given. For example, "Item" looks up getItem.
			Method gm=c.getMethod(getterPrefix+name, null);	
			Class rc=gm.getReturnType();
			if (rc.isArray()) {
				Object oldArray=gm.invoke(o, null);
				// Object array type names look like "[L" + element class name + ";".
				if (!rc.getName().startsWith("[L"))		//$NON-NLS-1$
					throw new XML2ObjectException(
								MessageFormatter.getString(
											 "XML2OBJECTUTIL_INVALID_ARRAY_ERROR")); //$NON-NLS-1$
				// Strip the [L to get the object type name
				Class rc1=Class.forName(rc.getName().replace(';',' ').trim().substring(2));
				// Get the length
				int length=(oldArray==null)?1:Array.getLength(oldArray)+1;
				Object newArray=Array.newInstance(rc1, length);
				// Copy all old elements to new array
				for (int i=0; i<length-1; i++) {
					Array.set(newArray, i, Array.get(oldArray, i));
				}
				// Make a new element and return it
				Object o1=rc1.newInstance();
				Array.set(newArray, length-1, o1);
				// Set the property of o to new array
				Class[] pa=new Class[1];
				pa[0]=rc;
				// The setter must take exactly the getter's array type. The enlarged array only
				// becomes visible to the object through this call.
				Method sm=c.getMethod(setterPrefix+name, pa);
				Object[] po=new Object[1];
				po[0]=newArray;
				sm.invoke(o, po);
				return o1;
			}
			// Find out if the class is a vector
			Class ssc=rc;
			// The superclass chain is walked so that subclasses of java.util.Vector also count as
			// vectors, not just Vector itself.
			while (ssc!=null && !ssc.getName().equals("java.util.Vector")) //$NON-NLS-1$
				ssc=ssc.getSuperclass();
			// If not a vector, then it must be an element of the upper class (ex: dc-hc)
			if (ssc==null)
				return o;
			// It is a variable vector element of itcamgpe
			// Get the vector class name to be added
			String classname=(String)c.getMethod(new StringBuffer().append("get").append(name).append("ClassName").toString(), null).invoke(o, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			Object vro=gm.invoke(o, null);
			// If the field does not exist, create it
			if (vro==null) {
				Class[] spa=new Class[1];
 				// A missing vector is created with the getter's declared return type, so that type
 				// needs a no-argument constructor and a matching set<name> method.
 				vro=rc.newInstance();
				spa[0]=rc;
				Method svm=c.getMethod(new StringBuffer().append("set").append(name).toString(), spa); //$NON-NLS-1$
				Object[] spo=new Object[1];
				spo[0]=vro;
				svm.invoke(o, spo);
			}
			// Invoke the "addElement" method 
			Class[] vpa=new Class[1];
			vpa[0]=Class.forName("java.lang.Object"); //$NON-NLS-1$
			Method vm=rc.getMethod("addElement",vpa); //$NON-NLS-1$
			Object[] vpo=new Object[1];
			// Each tag adds one freshly constructed element to the vector and returns it, so that
			// nested content fills that element.
			vpo[0]=Class.forName(classname).newInstance();
			vm.invoke(vro, vpo);
			return vpo[0];
		} catch (XML2ObjectException xoe) {
			throw xoe;
		} catch (ClassNotFoundException cnfe) {
			throw new XML2ObjectException(cnfe.getMessage());
		} catch (IllegalArgumentException iae) {
			throw new XML2ObjectException(iae.getMessage());
		} catch (IllegalAccessException iae) {
			throw new XML2ObjectException(iae.getMessage());
		} catch (InstantiationException ie) {
			throw new XML2ObjectException(ie.getMessage());
		} catch (InvocationTargetException ite) {
			throw new XML2ObjectException(
					MessageFormatter.getString(
							"XML2OBJECTUTIL_INVOCATIONTARGET_ERROR", //$NON-NLS-1$
							new String[] {ite.getMessage(), name, o.getClass().getName()}));
		}catch (Exception e) {
			return o;
		}
	}
	
	/**
	 * Create an element for a vector field.
	 * 
	 * Dynamically add one element to a field of object class that the array elements or 
	 * the variable vector element is created by itcamgpe. Maintain a backing store for this 
	 * field in the object owning the field. All newly appearing array elements suggest to 
	 * store themselves in the constructed backing store. 
	 * 
	 * @param o Object, the object where the field located.
	 *        f Field, the field to be setted.
	 *        fc Class, the class of field.
	 *        name String, the name of the field.
	 *  
	 * @return Object, the newly created object if there is not a default new object in
	 *         this array. 
	 */
	protected static Object createObjectVectorElement(Object o, Field f, Class fc, String name) throws XML2ObjectException {
		try {
			Class c = o.getClass();
			Class ssc=fc;
			// The current field value is read before the type check. A non-vector field is only
			// created here when it is still null.
			Object fo=f.get(o);
			// Find out if the class is a vector
			while (ssc!=null && !ssc.getName().equals("java.util.Vector")) //$NON-NLS-1$
				ssc=ssc.getSuperclass();
				// If not a vector inside a vector element, then it must be a common element of
				// the upper class (ex: dc-hc)
				if (ssc== null)
				{ // Not a vector: create the field object itself
					// A plain object field is created once and then returned, so that the nested
					// tags set its members.
					if (fo==null) {
						fo=fc.newInstance();
						f.set(o,fo);
					}
					return fo;
				}
			// It is a non-static vector inside a vector element of itcamgpe
			// Get the vector class name to be added
			String classname=(String)c.getMethod(new StringBuffer().append("get").append(name).append("ClassName").toString(), null).invoke(o, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// If the field does not exist, create it
			if (fo==null) {
				 // A vector field is created at most once. Later tags with the same name reuse it
				 // and append to it.
				 fo=fc.newInstance();
				f.set(o,fo);
			}
			// Invoke the "addElement" method
			Class[] pa=new Class[1];
			pa[0]=Class.forName("java.lang.Object"); //$NON-NLS-1$
			Method m=fc.getMethod("addElement",pa); //$NON-NLS-1$
			Object[] po=new Object[1];
			// The element class named by get<name>ClassName must have a no-argument constructor.
			// Its failure surfaces as XML2OBJECTUTIL_INSTANTIATION_ERROR.
			po[0]=Class.forName(classname).newInstance();
			m.invoke(fo, po);
			return po[0];
		} catch (InvocationTargetException ite) {
			throw new XML2ObjectException(
					MessageFormatter.getString(
							"XML2OBJECTUTIL_INVOCATIONTARGET_ERROR", //$NON-NLS-1$
							new String[] {ite.getMessage(), name, o.getClass().getName()}));
		} catch (NoSuchMethodException ferr) {
			throw new XML2ObjectException(
					MessageFormatter.getString(
							"XML2OBJECTUTIL_NOSUCHMETHOD_ERROR", //$NON-NLS-1$
							new String[] {ferr.getMessage(), name, o.getClass().getName()}));
		} catch (SecurityException se) {
			throw new XML2ObjectException(
					MessageFormatter.getString(
							"XML2OBJECTUTIL_SECURITY_EXCEPTION_ERROR", //$NON-NLS-1$
							new String[] {se.getMessage(), name, o.getClass().getName()}));
		} catch (IllegalArgumentException iae) {
			throw new XML2ObjectException(iae.getMessage());
		} catch (IllegalAccessException iae) {
			throw new XML2ObjectException(iae.getMessage());
		} catch (ClassNotFoundException cnfe) {
			throw new XML2ObjectException(cnfe.getMessage());
		} catch (InstantiationException ie) {
			throw new XML2ObjectException(
					MessageFormatter.getString(
							"XML2OBJECTUTIL_INSTANTIATION_ERROR", //$NON-NLS-1$
							new String[] {ie.getMessage()}));
		}
	}


	
	/**
	 * Get the object according to the tag name.
	 * 
	 * If the related field is array or vector, this function will create an array /vector 
	 * element for the field, otherwise this function will return the former object.
	 * 
	 * @param o Object, the object to be setted.
	 * @param name String, the tag name.
	 *  
	 * @return Object, the newly created object if there is not a default new object in
	 *         this array / vector. 
	 */
	public static Object getObject(Object o, String name) throws XML2ObjectException {
		try {
			//Hyphen in element name is illegal in Java, so replace it with underscore.
			name=name.replace('-','_');
			Class c = o.getClass();
			Field f = c.getField(name);
			Class fc = f.getType();
			// Primitive and String members hold values, not child objects, so the same object
			// stays current for the nested content.
			if (fc.isPrimitive()) return o;
			if (fc.getName().equals("java.lang.String")) return o; //$NON-NLS-1$

			// Public array fields grow by one element per matching tag.
			if (fc.isArray()) return createObjectArrayElement(o, f, fc);
			return createObjectVectorElement(o, f, fc, name);
		}
		catch (NoSuchFieldException ferr) {
			//no public field: try getter method
			return getObjectbyMethod(o, name);
		} catch(Exception e){
			throw new XML2ObjectException(
					MessageFormatter.getString(
							"XML2OBJECTUTIL_GETOBJECT_ERROR", //$NON-NLS-1$
							new String[] {e.getMessage()}));			
		}

	}

	/**
	 * Set the object according to the attribute name.
	 * 
	 * @param o Object, the object to be setted.
	 * @param name String, the element name to be set.
	 * @param value String, the new setting.
	 */
	public static void set(Object o, String name, String value) throws XML2ObjectException {
		//hyphen in attribute name is illegal in Java, so replace it with underscore.
		name=name.replace('-','_');
		// Special handling for "null"
		if (value.equals("null")) value=null; //$NON-NLS-1$

		//find String field and set it directly
		boolean found=setString(o, name, value);
		// Public String fields take priority. The setter is tried only when no such field matched,
		// and a missing setter leaves the value unapplied without an error.
		if (!found)	// there is no String field.
			//use set method to set other types fields
	 		setMethod(o, name, value);
		return;
	}


}
