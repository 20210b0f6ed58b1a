/*
 * Collects MBean attribute samples as entries and renders them as one XML string. Each entry
 * carries a category, an object name, a sample number and its attribute list. Package code appends
 * entries with add, and toXML walks them in insertion order. It writes one mbean element per entry
 * and one attribute element per attribute, and passes every text value through escape.
 */
package com.ibm.tivoli.itcam.toolkit.jmxe.generic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.management.Attribute;
import javax.management.AttributeList;

/**
 * Attributes read from MBeans: one entry per MBean and sample.
 */
public class JmxData implements Serializable
{
   private static final long serialVersionUID = 1L;

   /** Entry */
   private final List entries = new ArrayList();

   /**
    * One MBean's attributes in one sample.
    */
   public static class Entry implements Serializable
   {
      private static final long serialVersionUID = 1L;

      public final String category;
      public final String objectName;
      public final int sample;
      /**
       * The list is not copied: add passes the caller's list straight in, so later changes to it
       * show up in toXML.
       */
      public final AttributeList attributes;

      Entry(String category, String objectName, int sample, AttributeList attributes)
      {
         this.category = category;
         this.objectName = objectName;
         this.sample = sample;
         this.attributes = attributes;
      }
   }

   void add(String category, String objectName, int sample, AttributeList attributes)
   {
      entries.add(new Entry(category, objectName, sample, attributes));
   }

   /**
    * Returns the internal list itself, so entries added later appear in it, and changes made
    * through it affect toXML.
    */
   public List getEntries()
   {
      return entries;
   }

   public String toXML()
   {
      StringBuffer buffer = new StringBuffer("<jmxdata>");
      for (Iterator iter = entries.iterator(); iter.hasNext();) {
         Entry entry = (Entry) iter.next();
         // category and objectName must be non-null, because escape reads their length; the sample
         // number is written as is.
         buffer.append("<mbean category=\"").append(escape(entry.category)).append("\" name=\"")
               .append(escape(entry.objectName)).append("\" sample=\"").append(entry.sample).append("\">");
         for (Iterator attributes = entry.attributes.iterator(); attributes.hasNext();) {
            Attribute attribute = (Attribute) attributes.next();
            // String.valueOf turns a null attribute value into the text "null", so escape never
            // receives null here.
            buffer.append("<attribute name=\"").append(escape(attribute.getName())).append("\">")
                  .append(escape(String.valueOf(attribute.getValue()))).append("</attribute>");
         }
         buffer.append("</mbean>");
      }
      return buffer.append("</jmxdata>").toString();
   }

   /**
    * Replaces the four characters that could end a double-quoted attribute or start markup. For
    * example, a<b&"c becomes a&lt;b&amp;&quot;c, while apostrophes pass through unchanged.
    */
   private static String escape(String text)
   {
      StringBuffer buffer = new StringBuffer();
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         switch (c) {
            case '<': buffer.append("&lt;"); break;
            case '>': buffer.append("&gt;"); break;
            case '&': buffer.append("&amp;"); break;
            case '"': buffer.append("&quot;"); break;
            default: buffer.append(c);
         }
      }
      return buffer.toString();
   }
}
