package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser;

import java.util.HashMap;

/**
 * Interface for quick and dirty class parsing, with limited ability to rewrite the class.
 *   
 */
public interface IQuicklyParsedClass {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)74 1.4 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/quickparser/IQuicklyParsedClass.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 11/11/07 15:34:34"; //$NON-NLS-1$
	public static final String MAINT = "@(#) 150689,165187,171452,171802,177051,180658"; //$NON-NLS-1$

	/**
	 * Widened to int, so the two-byte flags value never turns negative when read.
	 */
	public int getAccessFlags(); // has value of 2 bytes in class file

	public String getClassName() ;

	public String getSuperClassName() ;

	public String[] getInterfaceNames() ;

	public boolean isInterface() ;

	/**
	 * Counts class-level attributes only.
	 */
	public int getNumAttributes() ;

	// Object might be quite slow operation, not recommended for merge
	// processing (particularly in combination with updateMethods
	// as it will leave the methods in an ill-defined state)
	public HashMap locateMethodsAttribute(String methodName) ;

	// Object might be quite slow operation, not recommended for merge
	// processing (particularly in combination with updateMethods
	// as it will leave the methods in an ill-defined state)
	// Look first in class, then in methods
	public IAttribute locateAttribute(String name) ;

	public IField[] getFields() ;

	public IMethod[] getMethods() ;

	/** output the bytearray for ths class as it now stands.  Very very important that
	 * any changes in this class are properly and fully synchronized before calling
	 * this method */
	public byte[] writeClass() ;

	/** define a new class level attribute with the given name.  It gets an entry in the
	 * ConstantPool, so make sure there is enough room.  
	 * @param attrName name of attr
	 * @param bytez bytez of attr
	 * @return index of new attribute entry on constant pool
	 */
	public int defineNewClassAttribute(String attrName,byte[] bytez) ;

	/** the list of class names mentioned in this class
	 */
	public String[] getReferencedClassNames() ;
	
	// At the moment these methods don't try to find "children" of this method yet
	/** allow the deletion of fields
	 * @param fieldName field name
	 * @param fieldDesc field descriptor
	 * @return success
	 */
	public boolean deleteField(String fieldName,String fieldDesc) ;


	/** allow the deletion of methods
	 * @param methodName method name
	 * @param methodDesc method descriptor
	 * @return success
	 */
	public boolean deleteMethod(String methodName,String methodDesc) ;

	/**
	 * Problems are reported through ParsedClassValidationException, whose error type tells whether
	 * the constant pool, a method, or a caught exception was the cause.
	 */
	public void validate() throws ParsedClassValidationException ;

}
