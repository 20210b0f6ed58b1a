package com.ibm.tivoli.itcam.dc.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
* NAME
*   getXMLPiece
* DESCRIPTION
*   This class has been developed to extract configuration settings from WAS server.xml file.
*/

class getXMLPiece {

	static String fullSymbol    = "";
	static String serverXML     = "";
	static String srvVars       = "";
	static String nodVars       = "";
	static String celVars       = "";
	static String WASHOME		= "";

	/* Cleans up (remove) double backward slashes from a String */
	public static String cleanDblBkSlash(String tmpPath) {
		String cleanPath = "";
		int idx = 0;
		
		while (tmpPath.indexOf("\\") != -1) {
			idx = tmpPath.indexOf("\\");
			// Each backslash is taken as the first of a pair. The pair is replaced by "/", and the
			// character after the backslash is dropped.
			tmpPath = tmpPath.substring(0,idx) + "/" + tmpPath.substring(idx+2);
		}
		// After the pairs are collapsed, every "/" is turned into a single backslash. For example,
		// "C:\\a\\b" becomes "C:\a\b".
		cleanPath = tmpPath.replace('/','\\');
		return cleanPath;
	}

	/* Initialization to avoid passing these values from methods to methods. */
	public getXMLPiece(String[] arguments) {
		String iPath = "";
		String fPath = "";
		
		serverXML = arguments[0];
		
		// Setting up 'WINBLOWS' format.
		int Idx   = serverXML.indexOf(':');
		// This keeps the text up to two characters before the colon and joins it to the rest, so
		// the character just before the colon is removed. The argument must contain a colon at
		// index 1 or later.
		iPath     = serverXML.substring(0,Idx-1);
		fPath     = serverXML.substring(Idx+1);
		serverXML = iPath + ":" + fPath;

		// The three variables.xml paths rely on the path containing \servers, \nodes and \config.
		// The server level uses the directory of server.xml itself.
		srvVars = serverXML.substring(0,serverXML.lastIndexOf('\\')) + "\\variables.xml";
		nodVars = serverXML.substring(0,serverXML.indexOf("\\servers")) + "\\variables.xml";
		celVars = serverXML.substring(0,serverXML.indexOf("\\nodes")) + "\\variables.xml";
		// The -1 also drops the character just before \config.
		WASHOME = serverXML.substring(0,serverXML.indexOf("\\config")-1);
		WASHOME = cleanDblBkSlash(WASHOME);
	}

	/* How to run the program. */
	public static void displaySyntaxis() {
		System.out.println();
		System.out.println("Syntax(1):");
		System.out.println("    java getXMLPiece serverXML xmlTag xmlElem");
		System.out.println();
		System.out.println("Syntax(1):");
		System.out.println("    java getXMLPiece serverXML WASHOME");
		System.out.println();
		System.out.println("where...");
		System.out.println("    serverXML: Full server.xml name.");
		System.out.println("       xmlTag: xml tag which elements you want to extract.");
		System.out.println("      xmlElem: Element from 'xmlTag' you want to extract.");
		System.out.println("      WASHOME: Fixed string to indicate you want to extract WAS home.");
	}

	/* Just to retrieve file names. */
	public static String getFileName(String trgTag, String trgElement) {
		FileReader srcFile = null;
		BufferedReader xmlFile = null;
		String line = "";
		String fullTag = "<" + trgTag + " ";
		String fullElement = trgElement + "=";
		int idxElement = -1;
		String foundSetting = "";
		boolean eof = false;

		try {
			srcFile = new FileReader(serverXML);
			xmlFile = new BufferedReader(srcFile);

			while (!eof) {
				line = xmlFile.readLine();
				if (line == null) { eof = true; }
				else {
					if (line.trim().startsWith(fullTag) && line.indexOf(fullElement) != -1) {
						// The + 1 skips the opening quote after "=". The value runs to the next
						// quote, and the last matching line in the file wins.
						idxElement = line.indexOf(fullElement) + fullElement.length() + 1;
						foundSetting = line.substring(idxElement,line.indexOf("\"",idxElement));
					}
				}
			}
			xmlFile.close();
		}
		catch(IOException e) {
			System.out.println("Error: " + e.toString());
		}
		finally {
			try { if (srcFile != null) { srcFile.close(); } } catch (IOException e) { }
		}

		return foundSetting;
	} 

	/* Retrieves the value attribute of the tag whose name attribute matches trgElement. */
	public static String getEnvValue(String trgTag, String trgElement) {
		FileReader srcFile = null;
		BufferedReader xmlFile = null;
		String line = "";
		String fullTag = "<" + trgTag + " ";
		String fullElement = "name=\"" + trgElement + "\"";
		String elemValue = "value=";
		int idxElement = -1;
		String foundSetting = "";
		boolean eof = false;

		try {
			srcFile = new FileReader(serverXML);
			xmlFile = new BufferedReader(srcFile);

			while (!eof) {
				line = xmlFile.readLine();
				if (line == null) { eof = true; }
				else {
					if (line.trim().startsWith(fullTag) && line.indexOf(fullElement) != -1) {
						// This assumes the value attribute is on the same line as the name
						// attribute. If it is missing, indexOf returns -1 and the offset points
						// near the line start.
						idxElement = line.indexOf(elemValue) + elemValue.length() + 1;
						foundSetting = line.substring(idxElement,line.indexOf("\"",idxElement));
					}
				}
			}
			xmlFile.close();
		}
		catch(IOException e) {
			System.out.println("Error: " + e.toString());
		}
		finally {
			try { if (srcFile != null) { srcFile.close(); } } catch (IOException e) { }
		}

		// Converting to Unix format.
		while (foundSetting.indexOf("\\") != -1) {
			idxElement = foundSetting.indexOf("\\");
			foundSetting = foundSetting.substring(0,idxElement) + "/" + foundSetting.substring(idxElement+2);
		}

		return foundSetting;
	}

	/* Checks if symbol has a definition / value assigned. */
	public static boolean isDefined(String tmpSymbol) {
		// A symbol counts as resolved once no "${" remains.
		if (tmpSymbol.indexOf("${") != -1) { return false; }
		return true;
	}

	// Retrieves the undefined piece of the symbol.
	public static String getUndefinedPiece(String tmpSymbol) {
		// This takes the text between the first "${" and the first "}" in the string, so nested
		// references are not handled.
		return tmpSymbol.substring(tmpSymbol.indexOf("${")+2,tmpSymbol.indexOf("}"));
	}

	// Retrieves value from symbols definition.
	public static String SymDefinition(String varsXMLFile, String uSymbol) {
		FileReader srcFile = null;
		BufferedReader varsFile = null;
		String line = "";
		String fullElement = "symbolicName=\"" + uSymbol + "\"";
		String valueTag = "value=";
		boolean eof = false;
		int idxElement = 0;
		String symDef = "";

		try {
			srcFile = new FileReader(varsXMLFile);
			varsFile = new BufferedReader(srcFile);

			while (!eof) {
				if((line = varsFile.readLine()) == null) { eof = true; }
				else {
					if (line.indexOf(fullElement) != -1) {
						idxElement = line.indexOf(valueTag) + valueTag.length() + 1;
						symDef = line.substring(idxElement,line.indexOf("\"",idxElement));
					}
				}
			}
			varsFile.close();
		}
		catch(IOException e) {
			System.out.println("Error: " + e.toString());
		}
		finally {
			try { if (srcFile != null) { srcFile.close(); } } catch (IOException e) { }
		}

		return symDef;
	}

	/* File search precedence:
	 *   1. server level variables.xml
	 *   2. node   level variables.xml
	 *   3. cell   level variables.xml */
	public static String defineSymbol(String uSymbol) {
		String newSymbol = "";

		// An empty result at one level falls through to the next level, so a variable defined as
		// empty counts as undefined.
		newSymbol = SymDefinition(srvVars, uSymbol);
		if (newSymbol.length() == 0) {
			newSymbol = SymDefinition(nodVars, uSymbol);
			if (newSymbol.length() == 0) {
				newSymbol = SymDefinition(celVars, uSymbol);
			}
		}

		return newSymbol;
	}

	// Full symbols include definitions from environment variables and whatever is defined locally.
	public static String getFullSymbol(String trgTag, String trgElement) {
		String xmlSymbol = getFileName(trgTag,trgElement);
		int pIdx = 0;
		int sIdx = 0;

		// We get out values from two possible place, xml file or from the system.
		if (xmlSymbol.length() == 0) {
			xmlSymbol = getEnvValue(trgTag,trgElement);
		}
		else {
			String unDefSym = "";
			// Each pass replaces the first ${...} with its definition. If that definition itself
			// contains ${...}, the loop keeps going, and a reference that never resolves loops
			// forever.
			while (!isDefined(xmlSymbol)) {
				unDefSym = defineSymbol(getUndefinedPiece(xmlSymbol));
				pIdx = xmlSymbol.indexOf("${");
				sIdx = xmlSymbol.indexOf("}");
				xmlSymbol = xmlSymbol.substring(0,pIdx) + unDefSym + xmlSymbol.substring(sIdx+1);
			}
		}

		// Converting to Windows format.
		return xmlSymbol.replace('/','\\');
	}

	public static void main(String[] arguments) {
		// The constructor reads arguments[0] before the argument count is checked, so an empty
		// argument list throws here.
		new getXMLPiece(arguments);

		// With fewer than two arguments the syntax is shown. With two arguments, only WASHOME is
		// accepted.
		if ((arguments.length < 2) || (arguments.length > 3) || (arguments.length == 2 && ! arguments[1].equals("WASHOME")) ) {
			displaySyntaxis();
			System.exit(1);
		}

		if (arguments[1].equals("WASHOME")) {
			System.out.println("\"" + WASHOME + "\"");
		}
		else {
			System.out.println("\"" + getFullSymbol(arguments[1], arguments[2]) + "\"");
		}
		System.exit(0);
	}
}
