/*
 * Holds one class-name mask read from configuration and tests loaded class names against it.
 * prepare checks that the mask text is present and compiles it into a StringMask, and doesItMatch
 * uses that compiled mask, so prepare must run first.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

public class RememberedLoadedClassNameMask implements XMLParser.ParsableObject, ISingleStringFieldTag {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    /**
     * @sumary ID represents this class version identity.
     */
    public static final String ID = "@(#)64 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/RememberedLoadedClassNameMask.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:13";

    public static final String MAINT = "@(#) 203350";

    /**
     * @summary Hidden class version field
     */

    private static final long serialVersionUID = 1;

    /**
     * Raw mask text as read from configuration. A null value at prepare time ends parsing with an
     * XML2ObjectException.
     */
    public String loadedClassNameMask;

    /**
     * Compiled form of loadedClassNameMask. It is built only by prepare and is not serialized, so
     * it stays null until prepare runs on this instance.
     */
    transient private StringMask mask;

    public void prepare() throws Exception {

        if (loadedClassNameMask == null)
        {
            throw(new XML2ObjectException(MessageFormatter.getString("REMEMBERED_CLASS_LOADER_NAME_MASK_IS_MISSING")));
        }

        mask = new StringMask(loadedClassNameMask, true);

    }

    /**
     * Delegates to the compiled mask. Calling it before prepare leaves mask null, which raises a
     * NullPointerException.
     */
    boolean doesItMatch(String loadedClassName)
    {
        return(mask.matches(loadedClassName));
    }
}
