/*
 * Holds the class-map settings: a poll time, an idle-delete time, whether a persistence file is
 * read at startup, and a list of classes to leave out of the map. prepare runs the base enablement
 * preparation, then turns the string attributes into ints and a tri-state flag, and prepares each
 * exclude entry. When configurations are merged, performSpecialMerge lets the other tag's startup
 * flag override this one only if that flag was set. The exclude masks are built on first request
 * and then cached.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassMapManager;

import java.util.Vector;

public class ClassMapManager extends EnableableXMLTag
  implements XMLParser.ParsableObject, IClassMapManager, ISpecialMergeRequired
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n© Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)14 1.3.2.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ClassMapManager.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:54";
  public static final String MAINT = "@(#) 150689,185473,F188444,205439,203350";
  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.ClassMapManager";
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.xml.ClassMapManager");
  private static final long serialVersionUID = 1L;
  /**
   * Used when no pollTime attribute is given; for example, a missing attribute makes getPollTime
   * return 300. The inactive-time default below works the same way.
   */
  private static final int DEFAULT_POLL_TIME = 300;
  private static final int DEFAULT_INACTIVE_TIME = 300;
  public String pollTime;
  public String inactiveTime;
  public String readPersistenceAtStartup;
  public Vector excludeClassInfo;
  private int iPollTime;
  private int iInactiveTime;
  /**
   * Tri-state value that stays ENABLED_DONT_KNOW until an attribute or a merge sets it, so an
   * unset flag can be told apart from an explicit false.
   */
  private byte shouldReadPersistenceAtStartup = PropertyExpression.ENABLED_DONT_KNOW;
  /**
   * Cache filled once by getExcludeMasks from excludeClassInfo.
   */
  private transient StringMask[] excludeMasks;

  ClassMapManager()
  {
    this.excludeClassInfo = new Vector();
  }

  public void prepare() throws Exception {
    // Base preparation runs first, and a failure there skips every step below.
    super.prepare();

    // Any value that parses as an int is taken as is, including 0 or a negative number. Text such
    // as "5m" raises XML2ObjectException naming the bad value.
    if (this.pollTime != null) {
      try {
        this.iPollTime = Integer.parseInt(this.pollTime);
      }
      catch (NumberFormatException ex) {
        throw new XML2ObjectException(MessageFormatter.getString("INVALID_POLL_TIME", new String[] { this.pollTime }));
      }

    }
    else
    {
      this.iPollTime = DEFAULT_POLL_TIME;
    }

    if (this.inactiveTime != null) {
      try {
        this.iInactiveTime = Integer.parseInt(this.inactiveTime);
      }
      catch (NumberFormatException ex) {
        throw new XML2ObjectException(MessageFormatter.getString("INVALID_INACTIVE_TIME", new String[] { this.inactiveTime }));
      }

    }
    else
    {
      this.iInactiveTime = DEFAULT_INACTIVE_TIME;
    }

    // A null or empty attribute leaves the flag unknown, and so does an expression that evaluates
    // to unknown.
    if ((this.readPersistenceAtStartup != null) && (this.readPersistenceAtStartup.length() > 0))
    {
      byte propEnabled = PropertyExpression.getEnabledFromBooleanPropertyExpression(this.readPersistenceAtStartup);

      if (propEnabled != PropertyExpression.ENABLED_DONT_KNOW) {
        this.shouldReadPersistenceAtStartup = propEnabled;
      }
    }

    // Entries are expected to be ExcludeFromClassMap, because getExcludeMasks casts them to that
    // type.
    for (int i = 0; i < this.excludeClassInfo.size(); ++i)
      ((XMLParser.ParsableObject)this.excludeClassInfo.get(i)).prepare();
  }

  public int getPollTime()
  {
    return this.iPollTime;
  }

  public int getIdleDeleteTime()
  {
    return this.iInactiveTime;
  }

  /**
   * Anything other than an explicit false, including unknown, means the file is read.
   */
  public boolean shouldReadPersistenceFileAtStartup()
  {
    return (this.shouldReadPersistenceAtStartup != PropertyExpression.ENABLED_FALSE);
  }

  /**
   * Takes the other tag's startup flag only when it was set, so an unset flag never clears this
   * one. Arguments that are not a ClassMapManager are ignored, and the poll and inactive times are
   * not merged here.
   */
  public void performSpecialMerge(Object other)
  {
    if (other instanceof ClassMapManager) {
      ClassMapManager otherTag = (ClassMapManager)other;
      if (otherTag.shouldReadPersistenceAtStartup != PropertyExpression.ENABLED_DONT_KNOW)
      {
        this.shouldReadPersistenceAtStartup = otherTag.shouldReadPersistenceAtStartup;
      }
    }
  }

  public String getexcludeClassInfoClassName()
  {
    return "com.ibm.tivoli.itcam.toolkit.ai.xml.ExcludeFromClassMap";
  }

  /**
   * Builds the cache if needed, then returns the cached array itself.
   */
  public StringMask[] getClassesToExcludeFromMap()
  {
    getExcludeMasks();
    return this.excludeMasks;
  }

  private synchronized void getExcludeMasks()
  {
    // Built once, so entries added to excludeClassInfo afterwards are not reflected.
    // Synchronization keeps concurrent first calls from building the array twice.
    if (this.excludeMasks == null) {
      this.excludeMasks = new StringMask[this.excludeClassInfo.size()];
      for (int i = 0; i < this.excludeClassInfo.size(); ++i)
        this.excludeMasks[i] = ((ExcludeFromClassMap)this.excludeClassInfo.get(i)).getMask();
    }
  }
}
