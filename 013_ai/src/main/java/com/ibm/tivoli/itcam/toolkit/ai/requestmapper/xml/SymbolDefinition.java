/*
 * Holds one symbol definition read from XML by the XMLParser, with public name and eval fields
 * that the parser fills in. prepare checks that both attributes were supplied. Identity is by name
 * alone, so equals and hashCode treat two definitions with the same name as one whatever their
 * eval text.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class SymbolDefinition implements XMLParser.ParsableObject {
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
		    "@(#)46 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/xml/SymbolDefinition.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:28";
		public static final String MAINT     = "@(#)  181667,203350";	
		public String name;
		public String eval;
		
		/** 
		 * Checks the elements setup correctly
		 * 
		 * @throws Exception in case of invalid content found
		 */
		public void prepare() throws Exception { 
			// Name is checked before eval, so when both attributes are missing only the
			// name-missing message is reported.
			if (name == null) throw new XML2ObjectException(MessageFormatter.getString("REQUEST_MAPPER_SYMBOL_NAME_MISSING"));
			if (eval == null) throw new XML2ObjectException(MessageFormatter.getString("REQUEST_MAPPER_SYMBOL_EVAL_MISSING"));
		}
		
		/** 
		 * Simple get method to return name attribute
		 * 
		 * @return Returns the name.
		 */
		String getName() { return name; }
		
		
		/**
		 * Simple get method to return eval attribute
		 *
		 * @return Returns the eval.
		 */
		String getEval() { return eval; }
		

		/** @see java.lang.Object#equals(Object o) */
		public boolean equals(Object o) {
			boolean bReturn = false;
			if (o instanceof SymbolDefinition) {
				SymbolDefinition other = (SymbolDefinition) o;
				// Only the name is compared; for example, two definitions named "x" with evals "a"
				// and "b" are equal.
				bReturn = name.equals(other.name);
			}		
			return bReturn;
		}
		

		/** @see java.lang.Object#hashCode() */
		public int hashCode() {
			// Hashing the name alone keeps hashCode consistent with equals; a null name hashes to
			// 0.
			return (name != null) ? name.hashCode() : 0;
		}

		/** @see java.lang.Object#toString() */
		public String toString() {
			StringBuffer sb = new StringBuffer(super.toString());
			sb.append("  name=").append(name).
			   append("  eval=").append(eval);
			return sb.toString();
		}
				
		
}
