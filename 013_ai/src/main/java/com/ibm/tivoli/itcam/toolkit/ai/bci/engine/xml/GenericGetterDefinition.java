package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IGenericGetterMethodDefinition;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.EnableableXMLTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

/**
 * Describes one getter method to generate; name is the only required field and also the identity
 * for equals and hashCode.
 */
public class GenericGetterDefinition extends EnableableXMLTag implements XMLParser.ParsableObject, IGenericGetterMethodDefinition{

	  public static final String COPYRIGHT =
		    "Licensed Materials - Property of IBM" + "\n" + "\n" +
		    "5724-L62" + "\n" + "\n" +
		    "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved." + "\n" + "\n" +
		    "US Government Users Restricted Rights - Use, duplication or" + "\n" +
		    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n";
		  public static final String ID = "@(#)77 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/GenericGetterDefinition.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/10/10 12:26:09";
		  public static final String MAINT = "@(#) 205847";

	private static final long serialVersionUID = 1L;
	
	// Identifies name of getter to create
	
	public String name;
	
	// Identifies the return type of the getter method to create

	public String returnsType;
	
	// Identifies name of generic getter request mapper
	
	public String requestMapper;

	// Identifies context name
	
	public String contextName;
	
	// Identifies the context key name
	
	public String contextKey;
	
	// Identifies an interface name that the request mapper associated with the method wants to implement for this method
	
	public String newImplementedInterface;
	
	// Identifies the additional context engine parms
	
	public GenericGetterAdditionalParms contextEngineParms;

	public GenericGetterDefinition() {
		super();
	}

	/**
	 * Name is checked first, then nested parms are validated; a missing contextEngineParms is
	 * allowed.
	 */
	public void prepare() throws Exception {
		if (name == null) {
			throw new XML2ObjectException(MessageFormatter.getString("GENERICGETTER_NAME_PARM_MISSING"));	
		}
		if (contextEngineParms != null) {
			contextEngineParms.prepare();
		}
	}
	
    public String getName() {
        return name;
    }

    public String getReturnType() {
        return returnsType;
    }

    public String getRequestMapperName() {
        return requestMapper;
    }

    public String getContextName() {
        return contextName;
    }

    /**
     * Returns null rather than an empty array when no additional parms were configured.
     */
    public String[] getContextEngineParms() {
        return contextEngineParms != null ? contextEngineParms.getAdditionalFieldNames() : null;
    }

  	public String getContextKey() {
		return contextKey;
	}

  
    public String getNewImplementedInterfaceName() {
		return newImplementedInterface;
	}

    /**
     * Relies on prepare having rejected a null name; otherwise this throws NullPointerException.
     */
    public boolean equals(Object o) {
		boolean bReturn = false;
		if (o instanceof GenericGetterDefinition) {
			GenericGetterDefinition other = (GenericGetterDefinition)o;
			bReturn = this.name.equals(other.name);
		}
		return bReturn;
	}
	
	public int hashCode() {
		return name.hashCode();
	}
}
