/*
 * Reads MBean data for named categories, each mapped in a properties table to an ObjectName
 * pattern. Category names are split into custom ones (prefix "custom.") and plain ones, and both
 * lists are returned sorted. For each category, the pattern is expanded into sorted MBean names,
 * and read fetches every readable attribute of each MBean into a JmxData entry tagged with a
 * sample number. Repeated reads wait sampleInterval milliseconds between samples, and the XML
 * variants simply call toXML on the resulting JmxData.
 */
package com.ibm.tivoli.itcam.toolkit.jmxe.generic;

import com.ibm.tivoli.itcam.toolkit.jmxe.connector.MBeanServer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import javax.management.MBeanAttributeInfo;
import javax.management.ObjectName;

/**
 * The JMX data service: reads the readable attributes of the MBeans of the
 * configured categories, as a JmxData object or as XML.
 */
public class JMXService
{
   /**
    * A category whose name starts with this prefix counts as custom.
    */
   private static final String CUSTOM_PREFIX = "custom.";

   private final MBeanServer server;
   /** category -> ObjectName pattern */
   private final Properties categories;
   /**
    * The time in milliseconds to sleep between the samples of a repeated read.
    */
   private final long sampleInterval;

   JMXService(MBeanServer server, Properties categories, long sampleInterval)
   {
      this.server = server;
      this.categories = categories;
      this.sampleInterval = sampleInterval;
   }

   public ArrayList getCategories()
   {
      return categories(false);
   }

   public ArrayList getCustomCategories()
   {
      return categories(true);
   }

   private ArrayList categories(boolean custom)
   {
      ArrayList returnObject = new ArrayList();
      for (Iterator iter = categories.keySet().iterator(); iter.hasNext();) {
         String category = (String) iter.next();
         // Comparing the prefix test with the flag puts each category into exactly one of the two
         // lists.
         if (category.startsWith(CUSTOM_PREFIX) == custom) {
            returnObject.add(category);
         }
      }
      Collections.sort(returnObject);
      return returnObject;
   }

   /**
    * @return the names (strings) of the category's MBeans
    */
   public ArrayList getObjectNames(String category) throws Exception
   {
      // An unknown category throws an exception instead of returning an empty list.
      String pattern = categories.getProperty(category);
      if (pattern == null) {
         throw new IllegalArgumentException("Unknown JMX category " + category);
      }
      ArrayList returnObject = new ArrayList();
      // The configured pattern is matched by the server, and the matching names are stored as
      // strings sorted in string order.
      for (Iterator iter = server.queryNames(new ObjectName(pattern), null).iterator(); iter.hasNext();) {
         returnObject.add(iter.next().toString());
      }
      Collections.sort(returnObject);
      return returnObject;
   }

   /**
    * @param categoryList categories separated by commas
    */
   public JmxData getDataInObject(String categoryList) throws Exception
   {
      JmxData returnObject = new JmxData();
      // Empty entries between commas are skipped by the tokenizer, but a blank entry such as " "
      // trims to "", which fails as an unknown category unless it is configured.
      StringTokenizer tokens = new StringTokenizer(categoryList, ",");
      while (tokens.hasMoreTokens()) {
         String category = tokens.nextToken().trim();
         ArrayList names = getObjectNames(category);
         // Every category is read once, as sample 0.
         read(returnObject, category, (String[]) names.toArray(new String[names.size()]), 0);
      }
      return returnObject;
   }

   public String getDataInXML(String categoryList) throws Exception
   {
      return getDataInObject(categoryList).toXML();
   }

   public JmxData getAttributesInObject(String category, String[] objNames) throws Exception
   {
      return getAttributesInObject(1, category, objNames);
   }

   /**
    * Reads the MBeans repeat times, jmxe.sample.interval apart.
    */
   public JmxData getAttributesInObject(int repeat, String category, String[] objNames) throws Exception
   {
      JmxData returnObject = new JmxData();
      for (int sample = 0; sample < repeat; sample++) {
         if (sample > 0) {
            // The sleep comes only between samples; for example, repeat 3 with an interval of 1000
            // gives samples 0, 1 and 2 with about two seconds of sleeping, and a repeat of 0
            // returns an empty JmxData.
            Thread.sleep(sampleInterval);
         }
         read(returnObject, category, objNames, sample);
      }
      return returnObject;
   }

   public String getAttributes(String category, String[] objNames) throws Exception
   {
      return getAttributesInObject(category, objNames).toXML();
   }

   public String getAttributes(int repeat, String category, String[] objNames) throws Exception
   {
      return getAttributesInObject(repeat, category, objNames).toXML();
   }

   private void read(JmxData data, String category, String[] objNames, int sample) throws Exception
   {
      for (int i = 0; i < objNames.length; i++) {
         ObjectName name = new ObjectName(objNames[i]);
         // The MBean's metadata is fetched for each name and each sample, so the set of readable
         // attributes is worked out again every time.
         MBeanAttributeInfo[] infos = server.getMBeanInfo(name).getAttributes();
         ArrayList readable = new ArrayList();
         for (int j = 0; j < infos.length; j++) {
            if (infos[j].isReadable()) {
               readable.add(infos[j].getName());
            }
         }
         data.add(category, objNames[i], sample,
               server.getAttributes(name, (String[]) readable.toArray(new String[readable.size()])));
      }
   }
}
