package com.ibm.tivoli.itcam.toolkit.ai.scanner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class provides abilities to access classes provided from a list of java library (JAR or ZIP files) or directory entries.
 */
class ClassLibraryAccessor {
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
		    "@(#)03 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/scanner/ClassLibraryAccessor.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:29";
	public static final String MAINT     = "@(#) 165187,203350";
	
	private ArrayList setOfLibraryEntries = new ArrayList();

	
	/**
	 * Class used to return a single iterated class; a "struct" object.
	 */
	static class ReturnedIteratedClass
	{
		String className;
		InputStream inputStream;
		Entry entry;
		
		/**
		 * Turns a path-style name into a class name, for example "a/b/C.class" becomes "a.b.C"; a
		 * name that is already dotted is kept unchanged.
		 */
		ReturnedIteratedClass(String className, InputStream inputStream, Entry entry) {
			this.className = className.replace('/','.');
			if (this.className.endsWith(".class"))
				this.className = this.className.substring(0,this.className.length()-6);
			this.inputStream = inputStream;
			this.entry = entry;
		}
		
		public String toString() { return className; }
		public String getClassName() { return className; }
		public String getEntryLoadedFrom() { return entry.libraryName; }

	}
	
	
	/**
	 * Base entry class (common extended functionality for an entry in the class library).  Provides support for loading an individual class and also iterating all classes return from the entry.  Extending classes will
	 * need to implement getClassIterator() exposing "all classes" visible as part of the library entry.
	 */
	abstract class Entry {
		String libraryName;
		File libraryFile;
		ClassLoader classLoader;
		private Entry(File file) throws IOException {
			this.libraryFile = file;
			this.libraryName = file.getCanonicalPath();
			// Each entry gets its own loader over just this file, so getClass finds a resource in
			// one library without searching the others.
			this.classLoader = new URLClassLoader(new URL[] {file.toURL()}, null);
		}
		InputStream getInputStreamForClass(String className) {
			return classLoader.getResourceAsStream(className);
		}
		abstract Iterator getClassIterator() throws IOException;
		public String toString() {
			try {
				return libraryFile.getCanonicalPath();
			} catch (IOException e) {
				e.printStackTrace();
				return libraryFile.getName();
			}
		}
	}
	
		
	/**
	 * This class extends Entry providing implementation details for processing an entry referring to a directory of java classes.
	 */
	private class DirectoryEntry extends Entry {

		private DirectoryEntry(File f) throws IOException {
			super(f);
		}
		
		Iterator getClassIterator() throws IOException {
			return new DirectoryClassIterator();
		}
		
		/**
		 * This class is used to return all classes contained within a directory library entry.
		 */
		private class DirectoryClassIterator implements Iterator {
			private ArrayList listOfAllClasses = new ArrayList();
			Iterator listOfAllClassesIterator;
			
			private DirectoryClassIterator() throws IOException {
				String currentPackageName = "";
				populateClassList(listOfAllClasses,libraryFile,currentPackageName);
				listOfAllClassesIterator = listOfAllClasses.iterator();
			}

			public boolean hasNext() {
				if (listOfAllClassesIterator != null)
					return listOfAllClassesIterator.hasNext();
				return false;
			}

			/**
			 * A class whose file can't be opened is skipped and the next one is tried; if every
			 * remaining class fails, the result is null even though hasNext() was true.
			 */
			public Object next() {
				Object returnObject = null;
				while (hasNext()) {
					final String nextClassName = (String)listOfAllClassesIterator.next();
					try {
						// Rebuilds the file path from the dotted name, for example "a.b.C" becomes
						// <dir>/a/b/C.class.
						final String pathName = libraryFile.getCanonicalPath() + File.separator + nextClassName.replace('.', File.separatorChar) + ".class";
						InputStream is = new FileInputStream(pathName);
						returnObject = new ReturnedIteratedClass(nextClassName,is,DirectoryEntry.this);
						break;
					} catch (Exception e) {
						e.printStackTrace(); // skip this class and try the next one
					}
				}
				return returnObject;				
			}

			public void remove() throws UnsupportedOperationException {
				throw new UnsupportedOperationException();
			}
			
			private void populateClassList(List listOfClasses, File currentDirectory, String packageName) throws IOException {
				// Only the top directory and directories without a dot in their name are walked; a
				// dotted subdirectory is never a package, so it is left out.
				if (currentDirectory.isDirectory() && (packageName.length() == 0 || currentDirectory.getName().indexOf('.') < 0)) { // package directories do not have a "." in the name
					String[] listOfDirectoryContents = currentDirectory.list();
					if (listOfDirectoryContents != null) { // list() returns null if the directory could not be read
						for (int i = 0; i < listOfDirectoryContents.length; i++) {
							if (listOfDirectoryContents[i].endsWith(".class")) {
								listOfClasses.add(packageName + 
										listOfDirectoryContents[i].substring(0,listOfDirectoryContents[i].length() - 6));
							} else { // need to recursively add in package directories
								String newPathName = currentDirectory.getCanonicalPath() + File.separator + listOfDirectoryContents[i];
								File newFile = new File(newPathName);
								if (newFile.isDirectory()) {
									final String newPackageName = packageName + listOfDirectoryContents[i] + ".";
									populateClassList(listOfClasses,newFile,newPackageName);
								}
							}
						}
					}					
				}
			}
		}

		
	}


	/**
	 * This class extends Entry providing implementation details for processing an entry referring to a jar/zip file of java classes.
	 */
	private class JarFileEntry extends Entry {

		private JarFileEntry(File file) throws IOException {
			super(file);
		}
		
		Iterator getClassIterator() throws IOException {
			return new ZipClassIterator();
		}
		
		/**
		 * This class is used to return all classes contained within a zip or jar library entry.
		 */
		private class ZipClassIterator implements Iterator {
			private ZipFile zipFile;
			private Enumeration zipEntries;
			boolean zipFileIsOpen;
			ZipEntry nextZipEntry;
			
			private ZipClassIterator() throws IOException {
				zipFile = new ZipFile(libraryFile,ZipFile.OPEN_READ); // create here so as to flush through any IOException at the right scoped level
				zipFileIsOpen = true;
				zipEntries = zipFile.entries();
				nextZipEntry = getNextZipEntry();
				if (nextZipEntry == null && zipFileIsOpen)
					closeZipFile();
			}

			public boolean hasNext() {
				return (nextZipEntry != null);
			}

			/**
			 * If opening the stream fails, null is returned and the next call moves on to the
			 * following entry. The last class is read into memory so the file can be closed.
			 */
			public Object next() {
				if (hasNext()) {
					ReturnedIteratedClass returnObject = null;
					try {
						returnObject = new ReturnedIteratedClass(nextZipEntry.getName(),zipFile.getInputStream(nextZipEntry),JarFileEntry.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						nextZipEntry = getNextZipEntry();
						if (nextZipEntry == null && zipFileIsOpen && returnObject != null)
							returnObject.inputStream = readFully(returnObject.inputStream);
					} catch (Exception e) {
						nextZipEntry = null;
						e.printStackTrace();
					}
					if (nextZipEntry == null && zipFileIsOpen)
						closeZipFile();
					return returnObject;
				} else {
					return null;
				}
			}

			public void remove() throws UnsupportedOperationException {
				throw new UnsupportedOperationException();
			}
			
			private InputStream readFully(InputStream is) throws IOException {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int count;
				while ((count = is.read(buffer)) != -1)
					out.write(buffer, 0, count);
				is.close();
				return new ByteArrayInputStream(out.toByteArray());
			}

			private void closeZipFile() {
				try {
					zipFile.close();					
				} catch (IOException e) {
					e.printStackTrace(); // nothing to do except note the error
				}
				zipEntries = null;
				zipFileIsOpen = false;
			}

			/**
			 * Returns only non-directory entries ending in ".class"; an error while reading closes
			 * the file and ends the iteration.
			 */
			private ZipEntry getNextZipEntry() throws IOException {
				ZipEntry returnEntry = null;
				if (zipFileIsOpen) {
					try {
						while (returnEntry == null && zipEntries.hasMoreElements()) {
							returnEntry = (ZipEntry)zipEntries.nextElement();
							if (returnEntry.isDirectory() || ! returnEntry.getName().endsWith(".class"))
								returnEntry = null;
						}
					} catch (Exception e) { // couldn't read expected content even though file had appeared to open fine
						closeZipFile();
					}
				}
				return returnEntry;
			}
		}
	}

	
	/**
	 * This class is used to return all classes across multiple iterators for each entry
	 */
	private class ClassIterator implements Iterator {
		private Iterator entryIterator;
		private Iterator classIteratorWithinCurrentEntry;
		
		private ClassIterator() throws IOException {
			entryIterator = setOfLibraryEntries.iterator();
			classIteratorWithinCurrentEntry = getNextClassIterator();
		}

		public boolean hasNext() {
			if (entryIterator != null && classIteratorWithinCurrentEntry != null) {
				return classIteratorWithinCurrentEntry.hasNext();
			} else {
				return false;
			}
		}

		/**
		 * Moves on to the next entry as soon as the current one is used up, so hasNext() never
		 * reports a drained entry; any exception stops all further iteration.
		 */
		public Object next() {
			if (hasNext()) {
				Object returnObject = null;
				try {
					returnObject = classIteratorWithinCurrentEntry.next();
					if (! classIteratorWithinCurrentEntry.hasNext())
						classIteratorWithinCurrentEntry = getNextClassIterator();
				} catch (Exception e) {
					classIteratorWithinCurrentEntry = null;
					entryIterator = null;
					e.printStackTrace();
				}
				return returnObject;
			} else {
				return null;
			}
		}

		public void remove() throws UnsupportedOperationException {
			throw new UnsupportedOperationException();
		}
		
		/**
		 * Skips entries that fail to open or hold no classes; when no entries are left,
		 * entryIterator is set to null so hasNext() turns false.
		 */
		private Iterator getNextClassIterator() throws IOException {
			Iterator returnIterator = null;
			if (entryIterator != null) {
				while (entryIterator.hasNext() && returnIterator == null) {
					final Entry nextEntry = (Entry)entryIterator.next();
					try {
						returnIterator = nextEntry.getClassIterator();
						if (! returnIterator.hasNext()) {
							returnIterator = null; // skip entries with no classes in
						}
					} catch (IOException e) {
						e.printStackTrace(); // just recover and act empty as if there were never any classes
						returnIterator = null;
					}
				}
				if (returnIterator == null)
					entryIterator = null;
			}
			return returnIterator;
		}
	}
	
	
	/**
	 * Tokens are split on the platform path separator. A directory token adds a DirectoryEntry and
	 * is also searched recursively for jar/zip files; the first failure stops processing of the
	 * remaining tokens.
	 */
	ClassLibraryAccessor(String libraryList) {
		StringTokenizer tokenizer = new StringTokenizer(libraryList,File.pathSeparator);
		try {
			while (tokenizer.hasMoreTokens()) {
				String nextToken = tokenizer.nextToken();
				File f = new File(nextToken);
				if (f.isDirectory())
					setOfLibraryEntries.add(new DirectoryEntry(f));
				processFileToken(new File(nextToken));				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void processFileToken(File file) throws IOException {
		// Matches by name suffix alone, so a directory whose name ends in "jar" or "zip" is also
		// opened as a zip file.
		if (file.getName().endsWith("jar") || file.getName().endsWith("zip")) {
			createEntryFromJar(file);
		} else if (file.isDirectory()) {
			File[] directoryEntries = file.listFiles();
			if (directoryEntries != null) { // listFiles() returns null if the directory could not be read
				for (int i = 0; i < directoryEntries.length; i++) {
					processFileToken(directoryEntries[i]);
				}
			}
		}
	}
	
	private void createEntryFromJar(File file) throws IOException {
		setOfLibraryEntries.add(new JarFileEntry(file));
	}

	/**
	 * Searches entries in classpath order and returns the first match, or null if no entry has the
	 * class.
	 */
	ReturnedIteratedClass getClass(String className) {
		String adjustedClassName = className.replace('.', '/') + ".class";
		Iterator iter = setOfLibraryEntries.iterator();
		ReturnedIteratedClass returnObject = null;
		while (returnObject == null && iter.hasNext()) {
			Entry nextEntry = (Entry)iter.next();
			InputStream returnInputStream = nextEntry.getInputStreamForClass(adjustedClassName);
			if (returnInputStream != null) {
				returnObject = new ReturnedIteratedClass(className,returnInputStream, nextEntry);
				break;
			}
		}
		return returnObject;
	}

	Iterator getClassIterator() throws IOException {
		return new ClassIterator();
	}
	
}
