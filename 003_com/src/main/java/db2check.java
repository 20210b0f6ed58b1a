/*
 * Command-line check of whether a zip of DB2 JDBC classes is a supported driver build. It opens
 * the archive named by the first argument, looks up the DB2DataSource class entry, and compares
 * that entry's stored CRC and size with fixed values. Every failure, including a missing argument
 * or entry, is printed as a message instead of propagating.
 */
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class db2check {
	public static final String COPYRIGHT = 	"Licensed Materials - Property of IBM\n\n" +
                                  				"\n(C) Copyright IBM Corp. 2005 All Rights Reserved.\n\n" +
                                  				"US Government Users Restricted Rights - Use, duplication or\n" +
                                  				"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
                                  				"@(#)03   1.2   ppe.zprobe/src/java/db2check.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:09:11\n";
	
	public static void main(String []argv) {
		try {
			if (argv.length > 0) {
				System.out.println("DB2 driver check - " + argv[0]) ;
				// A missing or non-zip file makes this throw an IOException, which the catch below
				// prints.
				ZipFile zip = new ZipFile(argv[0]) ;
				ZipEntry entry = zip.getEntry("com/ibm/db2/jcc/DB2DataSource.class") ;
				if (entry != null) {
					// The supported driver is recognised by the CRC and size of this class entry
					if (entry.getCrc() == 3729505588L &&
						entry.getSize() == 1960L) {
						System.out.println("This is a Welnomex supported DB2 driver") ;
					} else {
						System.out.println("This DB2 driver is not supported by Welnomex") ;
					}
				} else {
					throw new Exception("Wrong zip file") ;
				}
				
			} else {
				throw new Exception("Invalid argument: db2check [db2j2classes.zip]") ;
			}
		} catch (Throwable e) {
			System.out.println(e.getMessage()) ;
		}
	}
}
