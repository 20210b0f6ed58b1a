/*
 * Command-line tool that prints the static ID and MAINT string constants of the classes found on a
 * class path. main parses the arguments and builds a ClassLibraryAccessor over the path. For each
 * class the accessor's iterator yields, it reads the constant strings through LoadedClass and
 * IConstantString. It then reports only classes that define at least one of the two constants.
 */
package com.ibm.tivoli.itcam.toolkit.ai.scanner;

import java.util.Iterator;
import java.util.List;

public abstract class ClassScanner {
	public static final String COPYRIGHT      =
		    "Licensed Materials - Property of Example\n" +
		    "\n" +
		    "5724-L62\n" +
		    "\n" +
		    "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n" +
		    "\n" +
		    "US Government Users Restricted Rights - Use, duplication or\n" +
		    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
	public static final String ID        =
		    "@(#)04 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/scanner/ClassScanner.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/20/06 13:45:45";
	public static final String MAINT     = "@(#) 165187";

	private static class InvalidCommandException
		extends Exception
	{
		private InvalidCommandException(String exception) {
			super(exception);
		}
	}
	
	public static void main(String[] args) {
		try {
			// With fewer than two arguments nothing is scanned or printed, since the only accepted
			// form is -classpath followed by its value.
			if (args.length >= 2) {
				
				String classPath = null;
				boolean showClassInfo = false;
				for (int i = 0; i < args.length; i++) {
					// Each argument must be -classpath, matched case-insensitively, with a value
					// after it. A second -classpath, a trailing one with no value, or any other
					// argument raises InvalidCommandException, which main prints as a message
					// instead of a stack trace.
					if (args[i].equalsIgnoreCase("-classpath")) {
						if (i < args.length - 1 && classPath == null) {
							classPath = args[++i];
						} else {
							throw new InvalidCommandException("Invalid " + args[i] + " parameter");
						}
					} else {
						throw new InvalidCommandException("Invalid parameter: " + args[i]);
					}
				}
				
				if (classPath == null)
					throw new InvalidCommandException("missing parameter");
				
				ClassLibraryAccessor cla = new ClassLibraryAccessor(classPath);
				
				List classListToSearchFor = null;
				
				Iterator iter = cla.getClassIterator();
				
				while (iter.hasNext()) {
					final ClassLibraryAccessor.ReturnedIteratedClass classObject = (ClassLibraryAccessor.ReturnedIteratedClass)iter.next();
					LoadedClass newClassBase = new LoadedClass(classObject);
					
					List listOfConstantEntries = newClassBase.getConstantStrings();
					
					String IDValue = null;
					String MAINTvalue = null;
					
					for (Iterator constIter = listOfConstantEntries.iterator(); constIter.hasNext(); ) {
						IConstantString next = (IConstantString)constIter.next();
						// Access flags are a bit mask, so static is tested by its bit: a public
						// static final field has flags 0x0019, and 0x0019 & 0x0008 gives 8, which
						// passes.
						if ((next.getAccessFlags() & IConstantString.ACC_FLAG_STATIC) > 0) { // only static constants
							if (next.getConstantName().equals("ID"))
								IDValue = next.getConstantValue();
							else if (next.getConstantName().equals("MAINT"))
								MAINTvalue = next.getConstantValue();
						}
					}
								
					if (IDValue != null || MAINTvalue != null) { // ignore classes not utilizing these addins
						System.out.println("Class " + classObject.getClassName() + " loaded from " + classObject.getEntryLoadedFrom());
						// A class that declares only one of the two constants is still reported,
						// with "unknown" printed for the other.
						if (IDValue == null)
							IDValue = "unknown";
						if (MAINTvalue == null)
							MAINTvalue = "unknown";
						System.out.println("     ID = " + IDValue); 
						System.out.println("     MAINT = " + MAINTvalue);
					}
				}
			}
		} catch (ClassScanner.InvalidCommandException ice) {
			System.out.println(ice.toString());
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
