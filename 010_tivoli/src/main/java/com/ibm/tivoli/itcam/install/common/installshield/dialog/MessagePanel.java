package com.ibm.tivoli.itcam.install.common.installshield.dialog;

import com.installshield.wizard.WizardPanel;

/**
 * This panel is responsible for displaying information about the message.
 */
public class MessagePanel extends WizardPanel {

	public static final String COPYRIGHT =
		"OCO Source Materials\n\n"
		+ "Licensed Materials - Property of Acme Software\n\n"
		+ "5724-C02\n\n"
		+ "(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";

   
    /**
     * These are the only two values setContentType accepts.
     */
    public static final int TEXT_CONTENT_TYPE = 1; // plain ole boring text
    public static final int HTML_CONTENT_TYPE = 2; // text in an HTML document
  
    /*
        properties
    */
    
    private int contentType = TEXT_CONTENT_TYPE;
    private String displayText = null;
    /**
     * Static, so one value is shared by every MessagePanel: setRemoteText changes what all panels
     * with useRemote set will show. It is read only when useRemote is true.
     */
    private static String remoteText = null;
    /**
     * Per panel. When true, both presentations show the shared remoteText instead of displayText.
     */
    private boolean useRemote = false;
    
    //=============
    // constructors
    //=============
        
    public MessagePanel() {
        // use defaults
    }

    //===============
    // public methods
    //===============
    
    /**
     * Call this to set the <code>displayText</code> property.  This value
     * specifies the description text to be displayed by this panel in the
     * wizard's content area.
     *
     * @param text - the text value of the <code>displayText</code> property 
     *
     * @see #getDisplayText
     */
    public void setDisplayText(String text) {
        displayText = text;
    }
    
    /**
     * Call this to get the <code>displayText</code> property.
     *
     * @return the text value of the <code>displayText</code> property.
     *
     * @see #setDisplayText
     */
    public String getDisplayText() {
        return displayText;
    }
    
    public boolean isUseRemote() {
		return useRemote;
	}
    
    public static void setRemoteText(String remoteText) {
		MessagePanel.remoteText = remoteText;
	}
    
    public static String getRemoteText() {
		return remoteText;
	}
    
    public void setUseRemote(boolean useRemote) {
		this.useRemote = useRemote;
	}
    
    /**
     * Call this to set the <code>contentType</code> property.  This value
     * is one of the static constants TEXT_CONTENT_TYPE or HTML_CONTENT_TYPE 
     * that control how the <code>displayText</code> is displayed.
     *
     * @see #getContentType
     *   
     * @param type - one of TEXT_CONTENT_TYPE or HTML_CONTENT_TYPE
     *
     * @exception IllegalArgumentException - if type is not one of 
     *                                       TEXT_CONTENT_TYPE or 
     *                                       HTML_CONTENT_TYPE
     */
    public void setContentType(int type) {
        // Any value other than 1 or 2 is rejected, and contentType keeps its previous value.
        if (type != TEXT_CONTENT_TYPE && type != HTML_CONTENT_TYPE) {
            throw new IllegalArgumentException("invalid content type");
        }
        contentType = type;
    }

    /**
     * Call this to get the <code>contentType</code> property.
     *
     * @see #setContentType
     *
     * @return the content type
     */
    public int getContentType() {
        return contentType;
    }
    
   
}
