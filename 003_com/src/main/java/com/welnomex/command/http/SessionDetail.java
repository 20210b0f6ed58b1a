/*
 * Describes one reportable session property as a key name, a provider that extracts the value and
 * a filter that selects sessions by it, and supplies the static helpers that the providers call.
 * Attribute access goes through SessionUtil, whose null enumeration for an invalidated or failing
 * session is checked before each loop. One helper estimates session size as the byte length of the
 * serialized serializable attributes. Another maps attribute names to string forms.
 */
package com.welnomex.command.http;

import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;

/**
 * The three fields are set only in the constructor and have no setters, so an instance does not
 * change once built.
 */
class SessionDetail {

	public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2006, 2008 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n@(#)13 1.4.1.2 itcam.dc/ppe.probe/java/com/welnomex/command/http/SessionDetail.java, itcam.dc-ppe.probe, itcam_wr_71 9/25/08 02:27:44\n\n";
	/**
	 * A String containing SCCS identifiers
	 */
	public static final String ID = "@(#)13 1.4.1.2 itcam.dc/ppe.probe/java/com/welnomex/command/http/SessionDetail.java, itcam.dc-ppe.probe, itcam_wr_71 9/25/08 02:27:44";
	public static final String MAINT = "@(#) 190845 202736";

	public static final String CLASS_NAME = "com.welnomex.command.http.SessionDetail";


    public static final String TRACE_COMPONENT = "CYN.trc.datacollector";
    public static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

	private String keyName;
	private DetailDataProvider provider;
	private DetailFilter filter;

	String getKeyName() {
		return keyName;
	}

	DetailDataProvider getProvider() {
		return provider;
	}

	DetailFilter getFilter() {
		return filter;
	}

	SessionDetail(String keyName, DetailDataProvider provider, DetailFilter filter) {
		this.keyName = keyName;
		this.provider = provider;
		this.filter = filter;
	}

	/**
	 * The user name is looked up in the helper's map keyed by the session object itself. The
	 * result is "" when no helper is registered or the session has no entry, so callers never
	 * receive null.
	 */
	static String getSessionUserName(HttpSession session) {
		String userName = null;
		if (ProbeUtils.getHttpHelper()!=null){
			userName = (String) ProbeUtils.getHttpHelper().getSessionUserNamesMap().get(session);
		}
		return userName == null ? "" : userName;
	}

    /**
     *
     * @param session HttpSession
     * @return long
     */
    static long getSessionSize(HttpSession session) {
        String METHOD = "getSessionSize";
        // Stays 0 if an IOException occurs before the buffer is measured.
        long sessionSize = 0;
        try {

            // The ObjectOutputStream constructor writes a stream header into the buffer, so even a
            // session with no attributes yields a non-zero size.
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            ObjectOutputStream oos=new ObjectOutputStream(baos);
            Hashtable serializableObjs=new Hashtable();
            Enumeration e= com.welnomex.command.http.SessionUtil.getAttributeNames(session);
            // A null enumeration means SessionUtil could not read the names, and the session then
            // counts as having no attributes.
            while (e!=null && e.hasMoreElements()){
                String attrname=(String)e.nextElement();
                Object attrobj = null;
				try{
					// An attribute whose class cannot be loaded is skipped rather than aborting
					// the whole measurement.
					attrobj=com.welnomex.command.http.SessionUtil.getAttribute(session,attrname);
				}catch(NoClassDefFoundError ne){
					//ignore if class not found
				}
                // The null check also keeps Hashtable.put from throwing, since Hashtable rejects
                // null values.
                if (attrobj != null && (attrobj instanceof Serializable || attrobj instanceof Externalizable)){
                    serializableObjs.put(attrname, attrobj);
                }
            }
            //if an attribute object is not serializable, it wil throw an NotSerializableException.
            //catch it and goon
            try{oos.writeObject(serializableObjs);}catch(Throwable ex){}
            // ObjectOutputStream buffers its output, so it must be flushed before the size is
            // read; otherwise the last written bytes would be missed. After a failed write, the
            // size counts whatever partial bytes reached the buffer.
            oos.flush();
            sessionSize=baos.size();
            oos.close();
            baos.close();

        }
        catch (IOException e) {
            // Only traced at the most detailed debug level. The size set before the failure is
            // kept, or 0 if the failure came earlier.
            TRC_LOGGER.exception(LogLevel.DEBUG_MAX, CLASS_NAME, METHOD, e);
        }
        return sessionSize;
    }

	/**
	 * Builds a map from each attribute name to its value's toString(). An attribute that is
	 * missing or whose class cannot be loaded maps to null, which HashMap allows.
	 */
	static HashMap getSessionAttributes(HttpSession session) {
		HashMap attrs = new HashMap();

		Object value = null;
		Enumeration e = com.welnomex.command.http.SessionUtil.getAttributeNames(session);
		while (e != null && e.hasMoreElements()) {
			String key = (String) e.nextElement();
			try{
				value = com.welnomex.command.http.SessionUtil.getAttribute(session,key);
			}catch(NoClassDefFoundError ne){
				value = null;
				//ignore if class not found
			}
			String valueString = null;
			if (value != null){
				try {
					// toString() runs arbitrary attribute code and may throw. In that case a
					// warning is logged and the value's class name is used instead.
					valueString = value.toString();
				} catch (Throwable th) {
					TRC_LOGGER.log(LogLevel.WARN,SessionDetail.class.getName(),
							"getSessoinAttributes(HttpSession session)",
							"The class "+value.getClass().getName()+
							" can not be casted to String. ITCAM uses the classname for the value.");
					valueString = value.getClass().getName();
				}
			}
			attrs.put(key, valueString);
		}

		return attrs;
	}


}
