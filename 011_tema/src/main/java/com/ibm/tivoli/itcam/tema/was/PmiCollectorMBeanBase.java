package com.ibm.tivoli.itcam.tema.was;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IBootShutdownInterestedParty;
import com.ibm.tivoli.itcam.toolkit.ai.management.Base;
import com.ibm.tivoli.itcam.toolkit.ai.management.IManagementBean;
import com.ibm.tivoli.itcam.toolkit.pmicollector.config.IPmiAttributeConfig;
import com.ibm.tivoli.itcam.toolkit.pmicollector.config.IPmiAttributeObjectName;
import com.ibm.tivoli.itcam.toolkit.pmicollector.config.IPmiCollectorConfig;
import com.ibm.tivoli.itcam.toolkit.pmicollector.config.IPmiLevelAtributeConfig;
import com.ibm.tivoli.itcam.toolkit.pmicollector.config.IPmiObjAttr;
import com.ibm.tivoli.itcam.toolkit.pmicollector.config.IPmiObjOper;
import com.ibm.tivoli.itcam.toolkit.pmicollector.xml.PmiCollectorConfig;
import com.ibm.tivoli.itcam.toolkit.twb.util.jmx.JMX12;
import com.ibm.tivoli.itcam.toolkit.twb.util.jmx.JMXUtils;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeChangeNotification;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.MBeanServerNotification;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * This class is intended to provide a facility to query PMI statistics.
 * 
 */
public abstract class PmiCollectorMBeanBase implements
		DynamicMBean,
		IManagementBean,
		MBeanRegistration,
		IBootShutdownInterestedParty
{

	/**
	 * Version identifier
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "\n"
			+ "5724-L62\n"
			+ "\n"
			+ "(C) Copyright IBM Corp. 2006, 2008 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."
			+ "\n" + "\n" + "@(#)66 1.9 " + //$NON-NLS-1$
			"itcam.dc/itm.probe/itm.kyn" +
			"/java/com/ibm/tivoli/itcam/tema/was/PmiCollectorMBeanBase.java, itcam.dc-itm.probe-itm.ws, itcam_wr_7103, 20120727FP3LA2 3/26/10 05:44:20\n"
			+ "\n"; //$NON-NLS-1$;

	public static final String ID = "@(#)66 1.9 " + //$NON-NLS-1$
			"itcam.dc/itm.probe/itm.kyn" +
			"/java/com/ibm/tivoli/itcam/tema/was/PmiCollectorMBeanBase.java, itcam.dc-itm.probe-itm.ws, itcam_wr_7103, 20120727FP3LA2 3/26/10 05:44:20\n"; //$NON-NLS-1$

	/**
	 * maintenance record
	 */
	public static final String MAINT = "@(#) 206387"; //$NON-NLS-1$

	/** <p>
	 *  Maps attribute names to their PMI attribute configuration.
	 */
	private HashMap attribDefinitions = null;
	
	private HashMap pmiLevelAttribDefinitions = null;

	/** <p>
	 *  HashMap<ObjectName, HashSet<ONames>>
	 */
	private volatile HashMap objectNames = null;

	/** The array of MBeanAttributeInfo objects of all attributes */
	private MBeanAttributeInfo[] attribInfoArray = null;

	/** The array of MBeanOperationInfo objects of all operations */
	private MBeanOperationInfo[] opInfoArray = null;

	/** The array of MBeanConstructor objects of all constructors */
	private MBeanConstructorInfo[] consInfoArray = null;

	/** The array of MBeanNotification objects of all notifications */
	private MBeanNotificationInfo[] notifInfoArray = null;

	private volatile boolean isCollectionEnabled = false;
	private JMXConnectorListener listener;
	private MBeanServerDelegateListener delegateListener;

	/**
	 * reference to pmi collector config
	 */
	private IPmiCollectorConfig pmiCollectorConfig = PmiCollectorConfig
			.getPmiCollectorConfig();
	/** is set to true when shutdown begins */
	private boolean isShuttingDown;

	/**
	 * This object name
	 */
	private ObjectName objectName;

	/**
	 * constructor gets the default pmi collector config from
	 * PmiCollectorConfig.
	 */
	public PmiCollectorMBeanBase()
	{
		pmiCollectorConfig.toString();
		int i = 0;
		// Sizes the attribute info array for both kinds of attribute, so both loops below must add
		// exactly one entry per configured item.
		int gettersSize = pmiCollectorConfig.getAttributesList().size() + pmiCollectorConfig.getPmiLevelAttributesList().size();
		Iterator confIterator = pmiCollectorConfig.getAttributesList().iterator();
		IPmiAttributeConfig conf;
		IPmiLevelAtributeConfig lconf;
		attribDefinitions = new HashMap();
		pmiLevelAttribDefinitions = new HashMap();
		attribInfoArray = new MBeanAttributeInfo[gettersSize];
		String attrName;
		while (confIterator.hasNext())
		{
			conf = (IPmiAttributeConfig) confIterator.next();
			attrName = conf.getName();
			// Stats attributes are exposed as read-only List values; reading one runs a fresh PMI
			// query each time.
			attribInfoArray[i++] = new MBeanAttributeInfo(attrName,
					"java.util.List", //$NON-NLS-1$
					attrName, true, // isReadable
					false, // isWritable
					false); // isIs
			// A duplicate name overwrites the earlier definition in the map, but both entries stay
			// in attribInfoArray.
			attribDefinitions.put(attrName, conf);
		}
		
		confIterator = pmiCollectorConfig.getPmiLevelAttributesList().iterator();
		while (confIterator.hasNext())
		{
			lconf = (IPmiLevelAtributeConfig) confIterator.next();
			attrName = lconf.getName();
			// PMI level attributes are exposed as read-only Integer values that report the level
			// of their configured module.
			attribInfoArray[i++] = new MBeanAttributeInfo(attrName,
					"java.lang.Integer", //$NON-NLS-1$
					attrName, true, // isReadable
					false, // isWritable
					false); // isIs
			// Only the module name is kept; getAttribute passes it to queryPmiLevel.
			pmiLevelAttribDefinitions.put(attrName, lconf.getModule());
		}
		
		buildConstructors();
		buildOperations();
		
		listener = new JMXConnectorListener();
		delegateListener = new MBeanServerDelegateListener();

		// Registers for shutdown last, so shutdown cannot be signalled before the object is fully
		// built.
		isShuttingDown = false;
		Base b = Base.getInstance();
		if (b != null)
		{
			b.registerShutdownInterestedParty(this);
		}
	}

	/**
	 * Construct, if necessary, operations that are to appear in mbean
	 */
	private void buildOperations()
	{
		if (opInfoArray == null)
		{
			// The layout here must match the name and signature checks in invoke: four parameters
			// for queryStats, one for queryPmiLevel and two for queryStatsShort.
			opInfoArray = new MBeanOperationInfo[3];
			MBeanParameterInfo[] paramInfoArray = new MBeanParameterInfo[4];
			paramInfoArray[0] = new MBeanParameterInfo("module", //$NON-NLS-1$
					"java.lang.String", //$NON-NLS-1$
					""); //$NON-NLS-1$
			paramInfoArray[1] = new MBeanParameterInfo("type", //$NON-NLS-1$
					"java.lang.String", //$NON-NLS-1$
					""); //$NON-NLS-1$
			paramInfoArray[2] = new MBeanParameterInfo("level", //$NON-NLS-1$
					"java.lang.Integer", //$NON-NLS-1$
					""); //$NON-NLS-1$
			paramInfoArray[3] = new MBeanParameterInfo("filter", //$NON-NLS-1$
					"java.util.HashMap", //$NON-NLS-1$
					""); //$NON-NLS-1$
			opInfoArray[0] = new MBeanOperationInfo("queryStats", //$NON-NLS-1$
					"Query PMI statistics", //$NON-NLS-1$
					paramInfoArray,
					"java.util.List", //$NON-NLS-1$
					MBeanOperationInfo.INFO);
			
			paramInfoArray = new MBeanParameterInfo[1];
			paramInfoArray[0] = new MBeanParameterInfo("module", //$NON-NLS-1$
					"java.lang.String", //$NON-NLS-1$
					""); //$NON-NLS-1$
			opInfoArray[1] = new MBeanOperationInfo("queryPmiLevel", //$NON-NLS-1$
					"Query PMI Level for given module", //$NON-NLS-1$
					paramInfoArray,
					"java.lang.Integer", //$NON-NLS-1$
					MBeanOperationInfo.INFO);
			
			MBeanParameterInfo[] paramInfoArray2 = new MBeanParameterInfo[2];
			paramInfoArray2[0] = new MBeanParameterInfo("name", //$NON-NLS-1$
					"java.lang.String", //$NON-NLS-1$
					""); //$NON-NLS-1$
			paramInfoArray2[1] = new MBeanParameterInfo("filter", //$NON-NLS-1$
					"java.util.HashMap", //$NON-NLS-1$
					""); //$NON-NLS-1$
			opInfoArray[2] = new MBeanOperationInfo("queryStatsShort", //$NON-NLS-1$
					"Query PMI statistics", //$NON-NLS-1$
					paramInfoArray2,
					"java.util.List", //$NON-NLS-1$
					MBeanOperationInfo.INFO);
		}
	}

	/**
	 * Construct, if necessary, constructors that are to appear in mbean
	 */
	private void buildConstructors()
	{
		if (consInfoArray == null)
		{
			consInfoArray = new MBeanConstructorInfo[1];
			// Advertises a single no-argument constructor, matching the public constructor of this
			// class.
			consInfoArray[0] = new MBeanConstructorInfo(getClass().getName(),
					"Default empty constructor", null); //$NON-NLS-1$
		}
	}

	/**
	 * Returns a MBeanInfo object.
	 * 
	 * @return an MBeanInfo object.
	 * 
	 * @see javax.management.MBeanInfo
	 */
	public MBeanInfo getMBeanInfo()
	{

		// A new MBeanInfo is built on each call from arrays fixed at construction, so the
		// advertised attributes never change after that.
		MBeanInfo minfo = new MBeanInfo(getClass().getName(),
				"Class for gathering statistics via PMI", attribInfoArray,
				consInfoArray, opInfoArray, notifInfoArray);

		return minfo;
	}

	protected IPmiCollectorConfig getPmiCollectorConfig()
	{
		return pmiCollectorConfig;
	}

	private Object queryStats (IPmiAttributeConfig stat) {
		return queryStats(stat.getModule(), stat.getType(), stat.getDepth(), stat.getFilter(), stat.getObjectName());
	}
	
	private Object queryStats(List modules, List types, Integer depth,
			Map filter, IPmiAttributeObjectName objectNameConf)
	{
		// After shutdown starts, queries return null instead of touching PMI.
		if (!isShuttingDown)
		{
			return queryStatsRoutine(modules, types, depth, filter,
					objectNameConf);
		}
		return null;
	}

	/**
	 * Fetches the PMI trees for the modules, keeps only entries of the wanted types within depth
	 * that pass filter, and returns a map from an index to each entry's statistics. When an
	 * ObjectName mapping is configured, values from a related MBean are added to each entry.
	 */
	private Object queryStatsRoutine(List modules, List types, Integer depth, Map filter,
			IPmiAttributeObjectName objectNameConf)
	{
		final String METHOD = "queryStats";
		Integer key = new Integer(0);
		if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			PmiLogUtil.TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD,
					new Object[] { modules, types, depth, filter, objectNameConf });
		}

		/*
		 * process all cases uniformly
		 */
		WasStatsWrapper[] stats = getMBeanAccessor().getPmiStats(modules);
		if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		{
			PmiLogUtil.TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
					"Got stats: " + stats); //$NON-NLS-1$
		}
		ArrayList addFields = new ArrayList ();
		WasStatsWrapper[] found = PmiStatisticTools.findStatsInTree(stats, types, depth, filter, addFields);
		if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		{
			PmiLogUtil.TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
					"Cut depth stats: " + found); //$NON-NLS-1$
		}

		// Turns the parallel list of extra fields, filled by findStatsInTree, into an array
		// indexed like found.
		HashMap[] addFlds = (HashMap[]) addFields.toArray(new HashMap[0]);
		HashMap result = new HashMap();
		Set currONamesSet = null;
		ObjectName template;
		String keyVal;		
		if (objectNameConf != null) {
			try {
				template = new ObjectName (objectNameConf.getTemplate());
				// objectNames is null until collection is enabled. It is also rebuilt or cleared
				// by notifications on another thread, so this lookup may see a null map.
				HashMap names = objectNames;
				if (names != null) {
					currONamesSet = (Set) names.get(template);
				}
			}
			catch (MalformedObjectNameException e)
			{
				if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.ERROR))
				{
					PmiLogUtil.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, 
							e);
				}
			}
		}
		if (found != null)
		{
			for (int i = 0; i < found.length; i++)
			{
				if (found[i] != null) {
					HashMap statistics = found[i].getStatistics();
					// addFlds is indexed in step with found, so findStatsInTree must add exactly
					// one map per found slot, null slots included. Otherwise this throws
					// ArrayIndexOutOfBoundsException or merges another entry's fields.
					statistics.putAll (addFlds[i]);
					// process ObjectName configuration
					if (objectNameConf != null) {
						if (objectNameConf.getMapping() != null) {
							// keyVal is null when the mapped statistic is absent from this entry,
							// and the ObjectName lookup is then skipped.
							Object mapped = statistics.get(objectNameConf.getMapping());
							keyVal = (mapped != null) ? mapped.toString() : null;
						}
						else {
							keyVal = found[i].getName();
						}
						ObjectName foundOName = null;
						// Example: template "WebSphere:type=Servlet", key "name" and value "Foo"
						// give the pattern "WebSphere:type=Servlet,name=Foo". It is null if the
						// result is malformed.
						ObjectName searchTemplate = createTemplate(objectNameConf.getTemplate(), 
								objectNameConf.getKey(), keyVal);
						if (currONamesSet != null && keyVal != null) {
							// ObjectName exist for this statistics, let's iterate
							// over all of them to find the one that we need
							for (Iterator it = currONamesSet.iterator(); it.hasNext(); ) {
								ObjectName item = (ObjectName) it.next();
								// Matches against the names cached when collection was enabled,
								// not a live query. Names registered later arrive only through the
								// delegate listener.
								if (JMX12.apply (searchTemplate, item)) {
									foundOName = item;
									break;
								}
							}
						}
						if (foundOName != null) {
							// we've got the ObjectName - query it for all the
							// requested attributes and operations
							statistics.put ("ObjectName", foundOName.toString());
							Iterator it = objectNameConf.getAttribute().iterator();
							while (it.hasNext()) {
								IPmiObjAttr attr = (IPmiObjAttr) it.next(); 
								Object value = getMBeanAccessor().getAttribure(foundOName, attr.getName());
								statistics.put(attr.getAlias(), value);
								if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
								{
									PmiLogUtil.TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
											"Adding additional attribute: " + attr.getName() + " value: " + value); //$NON-NLS-1$
								}								
							}
							it = objectNameConf.getOperation().iterator();
							while (it.hasNext()) {
								IPmiObjOper oper = (IPmiObjOper) it.next(); 
								Object value = getMBeanAccessor().invokeMethod(foundOName,oper.getName());
								statistics.put(oper.getAlias(), value);
								if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
								{
									PmiLogUtil.TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
											"Adding additional attribute: " + oper.getName() + " value: " + value); //$NON-NLS-1$
								}
							}
						}
					}
					// Keys are consecutive Integers from 0 that count only the non-null entries.
					// Example: found = [a, null, b] yields keys 0 and 1.
					result.put(key, statistics);
					key = new Integer(key.intValue() + 1);
				}
			}
		}
		if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			PmiLogUtil.TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, result);
		}

		return result;
	}

	/**
	 * Appends key=keyValue to the template. A keyValue containing ',' '=' or ':' makes the pattern
	 * malformed, and null is returned after logging.
	 */
	private ObjectName createTemplate (String template, String key, String keyValue) {
		ObjectName result = null;
		final String METHOD = "createTemplate";
		try
		{
			result = new ObjectName(template
					+ "," + key + "=" + keyValue);
		}
		catch (MalformedObjectNameException e)
		{
			if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.ERROR))
			{
				PmiLogUtil.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD,
						e);
			}
		}
		return result;
	}
	
	/**
	 * Wraps the single module and type in lists so that the external queryStats operation shares
	 * the configured-attribute path, without ObjectName enrichment.
	 */
	private Object queryStats(String module, String type, Integer depth, Map filter)
	{
		ArrayList types = new ArrayList();
		types.add(type);
		ArrayList modules = new ArrayList();
		modules.add(module);
		return queryStats(modules, types, depth, filter, null);
	}
	
	private Object queryPmiLevel (String module)
	{
		Object result;
		final String METHOD = "queryPmiLevel";
		if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			PmiLogUtil.TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD,
					new Object[] { module });
		}
		// During shutdown, null is returned instead of a level.
		if (!isShuttingDown)
		{
			result = new Integer (getMBeanAccessor().getPmiLevel(module));
		} 
		else {
			result = null;
		}
		if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			PmiLogUtil.TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD, result);
		}						
		return result;		
	}
	/**
	 * Returns the current value of the given attribute.
	 * 
	 * @param name
	 *            - attribute to get
	 * @return Object value
	 * @exception AttributeNotFoundException
	 */
	public Object getAttribute(String name) throws AttributeNotFoundException,
			MBeanException, ReflectionException {
		// Stats attributes are checked first, so a name defined in both maps resolves to a stats
		// query.
		if (attribDefinitions.get(name) != null) {
			return queryStats((IPmiAttributeConfig) attribDefinitions.get(name));
		}
		if (pmiLevelAttribDefinitions.get(name) != null) {
			return queryPmiLevel((String) pmiLevelAttribDefinitions.get(name));
		}
		throw new AttributeNotFoundException();
	}

	/**
	 * Returns the values of the given attributes.
	 * 
	 * @param names
	 *            - list of Sting attribute names.
	 * @return the values of the given attributes as AttributeList.
	 */
	public AttributeList getAttributes(String[] names) {
		AttributeList attrList = new AttributeList();
		Attribute attribute;
		if (names != null)
		{
			// Unknown names are silently skipped, so the result may be shorter than the input
			// array.
			for (int i = 0; i < names.length; i++)
			{
				if (attribDefinitions.get(names[i]) != null) {
					attribute = new Attribute(names[i], queryStats((IPmiAttributeConfig) attribDefinitions.get(names[i])));
					attrList.add (attribute);
				}
				else if (pmiLevelAttribDefinitions.get(names[i]) != null) {
					attribute = new Attribute(names[i], queryPmiLevel((String) pmiLevelAttribDefinitions.get(names[i])));
					attrList.add (attribute);
				}
			}
		}
		return (attrList);
	}

	/**
	 * Invokes an operation on the MBean.
	 * 
	 * @param actionName
	 *            - the name of the action to be performed.
	 * @param params
	 *            - an array containing the parameters to be set to the
	 *            operation.
	 * @param signature
	 *            - an array containing the signature of the operation. The
	 *            class objects will be loaded through the same class loader as
	 *            the one used for loading the MBean on which the operation was
	 *            invoked.
	 * @return the result of the operation, or null if the operation is unknown
	 */
	public Object invoke(String actionName, Object params[], String signature[])
	throws MBeanException, ReflectionException {
		// Selected only on an exact name, parameter count and type-name match; any other action or
		// signature falls through to the final null, not an exception. A null signature throws
		// here.
		if ((actionName.equals("queryStats"))
				&& (signature.length == 4)
				&& (signature[0].equals("java.lang.String"))
				&& (signature[1].equals("java.lang.String"))
				&& (signature[2].equals("java.lang.Integer"))
				&& (signature[3].equals("java.util.HashMap"))) {
			return queryStats((String) params[0], (String) params[1],
					(Integer) params[2], (HashMap) params[3]);
		}
		
		if ((actionName.equals("queryPmiLevel"))
				&& (signature.length == 1)
				&& (signature[0].equals("java.lang.String"))) {
			return queryPmiLevel((String) params[0]);
		}
		if ((actionName.equals("queryStatsShort"))
				&& (signature.length == 2)
				&& (signature[0].equals("java.lang.String"))
				&& (signature[1].equals("java.util.HashMap"))) {
			String name = (String) params[0];
			IPmiAttributeConfig config = (IPmiAttributeConfig) attribDefinitions.get(name);
			// queryStatsShort reuses a configured attribute's modules, types and depth with a
			// caller-supplied filter; it skips ObjectName enrichment.
			if (config == null) { // attribute was not retrieved from config, unknown to DC
				return null;
			}
			List modules = config.getModule();
			List types = config.getType();
			Integer depth = config.getDepth();	
			return queryStats(modules, types, depth, (HashMap) params[1], null);
		}
		return null;
	}

	/**
	 * Sets an MBean attribute Not implemented operation
	 * 
	 * @param attr
	 *            - an Attribute object.
	 * @exception AttributeNotFoundException
	 */
	public void setAttribute(Attribute attr)
			throws AttributeNotFoundException, InvalidAttributeValueException,
			MBeanException, ReflectionException
	{
		throw new AttributeNotFoundException();
	}

	/**
	 * Sets the values of several attributes of the MBean. Not implemented
	 * operation
	 * 
	 * @param attrs
	 *            - list of Attribute objects. The identification of attributes
	 *            to be set and the values to be set in.
	 * @return an AttributeList object containing the names and values of the
	 *         attributes set successfully.
	 * 
	 * @see javax.management.AttributeList
	 */
	public AttributeList setAttributes(AttributeList attrs) {
		// Writes are not supported; always returns an empty list.
		AttributeList attrList = new AttributeList();

		return (attrList);
	}

	/**
	 * Enabling rebuilds the ObjectName cache and subscribes to MBean registration changes;
	 * disabling drops the cache and unsubscribes.
	 */
	private void setCollectionEnabled(boolean b) {
		isCollectionEnabled = b;
		if (isCollectionEnabled) {
			setupObjectNames();
		}
		else {
			cleanupObjectNames();
		}
	}
	
	public void initialize()
	{
	}

	public boolean canExpire()
	{
		return false;
	}

	public boolean shouldBeExpired()
	{
		return false;
	}

	public void setExpired(boolean expired)
	{
	}

	public ObjectName getObjectName ()
	{
		return objectName;
	}
	
	public void setObjectName (ObjectName objectName)
	{
		this.objectName = objectName;
	}
	
	public class JMXConnectorListener implements NotificationListener {
        public void handleNotification(Notification note, Object handback) {
        	final String METHOD = "handleNotification";
        	// An exact class match, so subclasses of AttributeChangeNotification are ignored
        	// without a warning.
        	if (note.getClass() == AttributeChangeNotification.class) {
            	AttributeChangeNotification n = (AttributeChangeNotification) note;     		
            	if (n.getAttributeName().equals("CollectionEnabled")) {
	        		Object val = n.getNewValue();
	        		// A null new value throws NullPointerException here.
	        		if (val.getClass() != Boolean.class) {
	        			if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.WARN))
						{
							PmiLogUtil.TRC_LOGGER.log(LogLevel.WARN, this, METHOD,
									"Unexpected value: " + val.getClass()); //$NON-NLS-1$
						}
	        		}
	        		else {
	        			setCollectionEnabled(((Boolean)val).booleanValue());
	        		}
            	}
            	else {
            		if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.WARN))
					{
						PmiLogUtil.TRC_LOGGER.log(LogLevel.WARN, this, METHOD,
								"Unsupported notification: " + n.getAttributeName()); //$NON-NLS-1$
					}
            	}
        	}
        }
    }

	/**
	 * Linear scan of the templates for the first pattern that matches. If several templates match,
	 * only the first found in HashMap order receives the name.
	 */
	private Set getSetOfObjectNames(ObjectName oName) {
		// Returns null while collection is disabled, when objectNames is null.
		HashMap names = objectNames;
		if (names == null) {
			return null;
		}
		Iterator keys = names.keySet().iterator();
		while (keys.hasNext()) {
			ObjectName key = (ObjectName) keys.next();
			if (JMX12.apply (key, oName)) {
				return (Set) names.get (key);
			}
		}
		return null;
	}
	
	protected void addMBean (ObjectName oName) {
		Set oNamesSet = getSetOfObjectNames (oName);
		if (oNamesSet != null) {
			oNamesSet.add (oName);
		}
	}
	
	protected void removeMBean (ObjectName oName) {
		Set oNamesSet = getSetOfObjectNames (oName);
		if (oNamesSet != null) {
			oNamesSet.remove (oName);
		}
	}

	// if the timing will be critical here and/or in addMBean and removeMBean 
	// and, thus, the speed is of the major importance then we can use another
	// data structure like HashMap<ObjectName, ArrayList <ObjectName>> and save on
	// sequential searching of tree in HashMap
	protected ObjectName getMBean (ObjectName template, String key) throws MalformedObjectNameException {
		Set oNamesSet = (Set) objectNames.get(template);
		if (oNamesSet != null) {
			Iterator oNames = oNamesSet.iterator();
			while (oNames.hasNext()) {
				ObjectName oName =(ObjectName) oNames.next();
				// The key must be a "prop=value" fragment; the combined pattern selects the cached
				// name. The pattern is rebuilt for each element.
				if (JMX12.apply(new ObjectName (template + "," + key), oName)) {
					return oName;
				}
			}
		}
		return null;
	}

	private void setupObjectNames ()
	{
		final String METHOD = "setupObjectNames";
		// The map is replaced before it is filled, so concurrent readers may briefly see empty
		// sets. Each set is synchronized because delegate notifications mutate it from other
		// threads.
		objectNames = new HashMap ();
		Iterator confIterator = pmiCollectorConfig.getAttributesList().iterator();
		while (confIterator.hasNext())
		{
			IPmiAttributeConfig conf = (IPmiAttributeConfig) confIterator.next();
			if (conf.getObjectName() != null) {
				try
				{
					objectNames.put(new ObjectName (conf.getObjectName().getTemplate()), 
							Collections.synchronizedSet(new HashSet ()));
				}
				catch (MalformedObjectNameException e)
				{
					if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.ERROR))
					{
						PmiLogUtil.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD,
								e);
					}
				}
			}
		}
		Set mbeans = null;
		try
		{
			// Seeds the cache with every MBean currently registered; later changes come through
			// the delegate listener registered below.
			mbeans = getMBeanAccessor().findMBeans(new ObjectName ("*:*"));
		}
		catch (MalformedObjectNameException e)
		{
			if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.ERROR))
			{
				PmiLogUtil.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD,
						e);
			}
		}
		if (mbeans != null) {
			Iterator mbeansIt = mbeans.iterator();
			while (mbeansIt.hasNext()) {
				Iterator keysIt = objectNames.keySet().iterator();
				ObjectName mbean = ((ObjectInstance) mbeansIt.next()).getObjectName();
				while (keysIt.hasNext())
				{
					ObjectName key = (ObjectName) keysIt.next();
					if (JMX12.apply (key, mbean)) {
						((Set) objectNames.get (key)).add (mbean);
					}
				}
			}
		}
		try
		{
			// Failure to subscribe is only logged; the cache then stays frozen at this snapshot.
			registerMBeansChangesListener ();
		}
		catch (Exception e)
		{
			if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.ERROR))
			{
				PmiLogUtil.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD,
						e);
			}
		}
	}

	private void cleanupObjectNames () {
		final String METHOD = "cleanupObjectNames";
		// Cleared after unsubscribing; getSetOfObjectNames tolerates a null map.
		try
		{
			deregisterMBeansChangesListener ();
		}
		catch (Exception e)
		{
			if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.ERROR))
			{
				PmiLogUtil.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD,
						e);
			}
		}
		objectNames = null;
	}

	private void registerMBeansChangesListener () throws MalformedObjectNameException, InstanceNotFoundException
	{
		// Found by pattern each time, so register and deregister resolve the same delegate as long
		// as it is the only match.
		ObjectName mbeanServerDelegate = getMBeanAccessor().findMBean (
				new ObjectName ("JMImplementation:type=MBeanServerDelegate,*"));
		if (mbeanServerDelegate != null) {
			getMBeanAccessor().getMBeanServer().addNotificationListener (
					mbeanServerDelegate, delegateListener, null, null);
		}
	}
	
	private void deregisterMBeansChangesListener () throws MalformedObjectNameException, InstanceNotFoundException, ListenerNotFoundException
	{
		ObjectName mbeanServerDelegate = getMBeanAccessor().findMBean (
				new ObjectName ("JMImplementation:type=MBeanServerDelegate,*"));
		if (mbeanServerDelegate != null) {
			getMBeanAccessor().getMBeanServer().removeNotificationListener (
					mbeanServerDelegate, delegateListener);
		}
	}

	protected abstract WasMBeanAccessor getMBeanAccessor ();
	
	  /*
     * Method preRegister is called to get the name of the MBean. The Default
     * Implementation is to take the name provided by the users argument. The user
     * provided name will not be modified.
     */
    public ObjectName preRegister(MBeanServer server, ObjectName name)
	throws Exception
	{
    	final String METHOD = "preRegister";
		if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			PmiLogUtil.TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, server,
					name);
		}

		// add the listener to mbeanserver
		addHandler(server, name);

		if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			PmiLogUtil.TRC_LOGGER
					.exit(LogLevel.DEBUG_MIN, this, METHOD, name);
		}

		// The supplied name is returned unchanged, so registration requires the caller to provide
		// a name.
		return name;
	}

    /*
     * Called after registration; only traces entry and exit.
     */
    public void postRegister(Boolean registrationDone) {

	   	final String METHOD = "postRegister";
    	
		if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			PmiLogUtil.TRC_LOGGER
					.entry(LogLevel.DEBUG_MIN, this, METHOD,
							registrationDone);
		}
		// nothing
		if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			PmiLogUtil.TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}
	}

    public void preDeregister() throws Exception {
		// no work
	}

    public void postDeregister() {
		final String METHOD = "postDeregister";
		// detach the listener added to the data collector in addHandler
		try
		{
			ObjectName jmxConnection = getMBeanAccessor().findMBean (
					JMXUtils.nameForType("ITCAM.TEMA.DataCollector"));//$NON-NLS-1$
			if (jmxConnection != null) {
				getMBeanAccessor().getMBeanServer().removeNotificationListener(jmxConnection, listener);
			}
		}
		catch (Exception e)
		{
			if (PmiLogUtil.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			{
				PmiLogUtil.TRC_LOGGER.exception(LogLevel.DEBUG_MIN, this, METHOD,
						e);
			}
		}
	}
    
    /**
     * Add all handler to corresponding notification event.
     * 
     * @param name
     *            used to register to who notification.
     * @throws Exception
     */
    private void addHandler(MBeanServer server, ObjectName name)
    throws Exception
    {
		/*
		 * add the system notification from system mbean
		 */
    	getMBeanAccessor().setMBeanServer(server);

    	ObjectName template = null;
		// find the Data Collector
		// from data collector to data source, we use JMX
		template = JMXUtils.nameForType("ITCAM.TEMA.DataCollector");//$NON-NLS-1$		

		ObjectName jmxConnection = getMBeanAccessor().findMBean (template);

    	// If the data collector MBean is not registered yet, no listener is added and collection
    	// never becomes enabled through notifications.
    	if (jmxConnection != null) {
    		server.addNotificationListener(jmxConnection, listener, null, null);
    	}
	}    

	public class MBeanServerDelegateListener implements NotificationListener
    {
	    /**
	     * This method is called by the Platform or an Engine MBeanServer when
         * the MBeanServer notifies registration or unregistration of an
         * MBean.
	     * 
	     * @param notification
	     * @param handback
	     * 
	     * @see javax.management.NotificationListener#handleNotification(javax.management.Notification, java.lang.Object)
	     */
        public void handleNotification(Notification notification, Object handback)
        {
            if (notification instanceof MBeanServerNotification)
            {
                ObjectName objName = ((MBeanServerNotification) notification).getMBeanName();
                String type = notification.getType();
                // Registrations and unregistrations keep the per-template ObjectName sets current
                // while collection is enabled.
                if (type.equals(MBeanServerNotification.REGISTRATION_NOTIFICATION))
                {
                    addMBean (objName);
                }
                else if (type.equals(MBeanServerNotification.UNREGISTRATION_NOTIFICATION))
                {
                    removeMBean (objName);
                }
            }
        }
	
    };
    
 // BEGIN BOOT/SHUTDOWN NOTIFICATION
	/**
	 * This method is called by BCM during shutdown.
	 * It signifies to this listener that the agent is shutting
	 * down, but before shutdown actually starts.
	 * This method sets a flag to shutdown
	 * and not collect PMI statistics.
	 * 
	 * 
	 * @see com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IBootShutdownInterestedParty#notifyShutdownInProgress()
	 */
	public void notifyShutdownInProgress()
	{
		// One-way: nothing resets this flag. The field is not volatile, so query threads are not
		// guaranteed to see the change promptly.
		isShuttingDown = true;
	}
    
 // END BOOT/SHUTDOWN NOTIFICATION
}
