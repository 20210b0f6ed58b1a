package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IClassSelection;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IClassesToModify;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDefineFieldToAccess;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDefineIfMissingMethod;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDefineNewField;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDynamicLoadClasspathProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IFindSetField;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IForceClassDefinition;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IGenericGetterMethodDefinition;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IMethodModification;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.SortableMaskCollection;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.SortableMaskInterface;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;
import com.ibm.tivoli.itcam.toolkit.ai.config.ISortableTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.BCMXMLRoot;
import com.ibm.tivoli.itcam.toolkit.ai.xml.EnableableXMLTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * An XML parsable instance of a classesToModify XML tag.
 * 
 * 
 *          This class stores the data parsed from the XML tag classesToModify,
 * which will match particular events from the traced application.
 */
public class ClassesToModify extends EnableableXMLTag implements XMLParser.ParsableObject, IClassesToModify, ISortableTag, XMLParser.RequiresFinalPrep, IDynamicLoadClasspathProvider {
   public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n" +
                                          "5724-L62\n\n" +
                                          "(C) Copyright Sample Vendor 2004, 2009 All Rights Reserved.\n\n" +
                                          "US Government Users Restricted Rights - Use, duplication or\n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
   public static final String ID = "@(#)47 1.7 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/ClassesToModify.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:46:48";

   public static final String MAINT = "@(#) 179065,F188444,191238,191280,194021,205847,206272";

   private static final long serialVersionUID = 1L;

   /**
    * The class selection criteria used to match a class when it is loaded.
    * If no selection is given, then no matching will take place.    
    */   
   public ClassSelectionForBCI selection;

   /** The name of a java class that should be used as the new parent class 
    * */   
   public String newParentClass;

   /** A string that uniquely identifies this instance of classesToModify
    */   
   public String id;

   /** 
    * The fields to define in the matched class.
    */   
   public Vector defineField = new Vector();

   /** 
    * The interfaces the matched class should implement.
    */   
   public Vector newImplementedInterface = new Vector();

   /** 
    * The methods to modify in the matched class.
    */    
   public Vector methodsToModify = new Vector();

   /**
    * A vector of fields to search for.
    */
   public Vector findSetField = new Vector();

   /**
    * A vector of class definitions that should be forced when a class of this type is defined.
    */
   public Vector forceClassDefinition;

   /**
    * A vector of existing fields to access.
    */
   public Vector accessExistingField;

   /**
    * A vector of getter methods and their field to search for.
    */
   public Vector genericGetter;

   /** 
    * Optional custom instrumentation class.
    * */   
   public String customInstrumenter;

   /** 
    * XML class for custom instrumenter param class.
    * */   
   public String customInstrumenterXMLClass;

   /** 
    * Optional custom instrumentation parameter class.
    * */   
   public Vector customInstrumentationParms = new Vector();

   /**
    * Cached array of new interfaces to implement.
    */
   private transient String[] newInterfaceNames;

   /**
    * Cached array of fields to define.
    */
   private transient IDefineNewField[] newDefineFields;

   /**
    * Cached array of fields to search for.
    */
   private transient IFindSetField[] findSetFields;

   /**
    * Cached array of fields to access.
    */
   private transient IDefineFieldToAccess[] defineFieldsToAccess;

   /**
    * Cached array of methods to instrument.
    */
   private transient SortableMaskCollection methods;

   /** Cache so we don't have to convert this vector to an array again
    */   
   private transient Object[] customInstrumenterParmsArray;

   /**
    * Cached array of enabled forced class definitions.
    */
   private transient IForceClassDefinition[] forceClassDefinitions;

   /**
    * Cached array of generic getter definitions.
    */
   private transient IGenericGetterMethodDefinition[] genericGetterDefinitions;

   BCMXMLRoot parent;

   private transient String[] disableTags;

   /** 
    * Cached list of method defined if missing definitions.
    */   
   private transient IDefineIfMissingMethod[] defineIfMissingMethods;

   /** 
    * Creates a new ClassesToModify 
    */   
   public ClassesToModify()
   {
      // forceClassDefinition, accessExistingField and genericGetter start empty here rather than
      // at declaration, so prepare() and the cached getters never see a null vector.
      super();
      forceClassDefinition = new Vector();
      accessExistingField = new Vector();
      genericGetter = new Vector();
   }

   /** 
    * Returns the response file classname for the defineField parameter.
    */   
   public String getdefineFieldClassName()
   {
      return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.DefineField";
   }

   /** 
    * Returns the response file classname for the newImplementedInterface parameter.
    */   
   public String getnewImplementedInterfaceClassName()
   {
      return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.NewImplementedInterface";
   }

   /** 
    * Returns the response file classname for the methodsToModify parameter.
    */   
   public String getmethodsToModifyClassName()
   {
      return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.MethodsToModify";
   }

   /** 
    * Returns the response file classname for the findSetField parameter.
    */   
   public String getfindSetFieldClassName()
   {
      return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.FindSetField";
   }

   /** 
    * Returns the response file classname for the forceClassDefinition parameter.
    */   
   public String getforceClassDefinitionClassName()
   {
      return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.ForceClassDefinition";
   }

   /** 
    * Returns the response file classname for the customInstrumentationParms parameter.
    */   
   public String getcustomInstrumentationParmsClassName()
   {
      // The parameter class depends on the configured custom instrumenter
      return customInstrumenterXMLClass;
   }

   /** 
    * Returns the response file classname for the accessExistingField parameter.
    */   
   public String getaccessExistingFieldClassName()
   {
      return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.DefineFieldToAccess";
   }

   /** 
    * Returns the response file classname for the genericGetter parameter.
    */   
   public String getgenericGetterClassName()
   {
      return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.GenericGetterDefinition";
   }

   /** 
    * Prepares this object and all sub-objects that were parsed from the XML file.
    */   
   public void prepare() throws Exception
   {
      if (selection != null)
         selection.prepare();

      // Each child is cast to XMLParser.ParsableObject; an element of any other type added to
      // these vectors makes prepare() throw ClassCastException.
      for (int i=0; i<defineField.size(); i++)
         ((XMLParser.ParsableObject) defineField.get(i)).prepare();
      for (int i=0; i<newImplementedInterface.size(); i++)
         ((XMLParser.ParsableObject) newImplementedInterface.get(i)).prepare();
      for (int i=0; i<methodsToModify.size(); i++)
         ((XMLParser.ParsableObject) methodsToModify.get(i)).prepare();
      for (int i=0; i<findSetField.size(); i++)
         ((XMLParser.ParsableObject) findSetField.get(i)).prepare();
      for (int i=0; i<customInstrumentationParms.size(); i++)
         ((XMLParser.ParsableObject) customInstrumentationParms.get(i)).prepare();
      for (int i=0; i<forceClassDefinition.size(); i++)
         ((XMLParser.ParsableObject) forceClassDefinition.get(i)).prepare();
      for (int i=0; i<accessExistingField.size(); i++)
         ((XMLParser.ParsableObject) accessExistingField.get(i)).prepare();
      for (int i=0; i<genericGetter.size(); i++)
         ((XMLParser.ParsableObject) genericGetter.get(i)).prepare();

      // The superclass is prepared only after every child has been prepared, so a child that fails
      // stops preparation before the enableable state is set up.
      super.prepare();

   } // prepare

   /**
    * Called once parsing is complete. It records the owning BCMXMLRoot and fills every lazy array
    * cache, so later lookups during class loading only read cached arrays.
    */
   public void finalPrep(Object parent)
   {
      // Be sure to convert the vectors to arrays at this point to save some time later on
      if (parent instanceof BCMXMLRoot)
         this.parent = (BCMXMLRoot) parent;

      // Get some items ahead of time now that we know all parameters will be there
      getForcedClassDefinitions();
      // And cache these for everyone else
      getCustomInstrumenterParms();
      // getDefineIfMissing walks methodsToModify, so those entries must already be parsed and
      // prepared when finalPrep runs.
      getDefineIfMissing();
      getFindSetFields();
      getNewFieldsToDefine();
      getExistingFieldAccess();
      getGenericGetterMethodDefinitions();
   }

   /** 
    * Compare two ClassesToModify objects for equality
    */   
   public boolean equals(Object o)
   {
      boolean bReturn = false;

      // An object that is not a ClassesToModify, including null, is never equal.
      if (o instanceof ClassesToModify)
      {
         ClassesToModify other = (ClassesToModify) o;

         // Equal when it is the same instance, or when both ids are set and match
         bReturn = (other == this || (id != null && other.id != null && id.equals(other.id)));
      }

      return bReturn;
   }

   /** 
    * Create a hashCode that would make two 'equals' ClassesToModify objects have 
    * the same hashCode.
    */   
   public int hashCode()
   {
      // Matches equals: objects without an id share hash 0, but because equals rejects a null id,
      // two distinct id-less objects are never equal; an object is still equal to itself.
      return (id != null ? id.hashCode() : 0);
   }

   public String newParentClass()
   {
      return newParentClass;
   }
   
   /**
    * The cache is built once, so interfaces added to newImplementedInterface after the first call
    * are never seen. An empty vector gives an empty array, not null.
    */
   public synchronized String[] newInterface()
   {
      if (newInterfaceNames == null)
      {
         newInterfaceNames = new String[newImplementedInterface.size()];
         for (int i=0; i<newInterfaceNames.length; i++)
         {
            NewImplementedInterface nextInterface = (NewImplementedInterface) newImplementedInterface.get(i);
            newInterfaceNames[i] = nextInterface.newImplementedInterface;
         }
      }
      return newInterfaceNames;
   }

   /**
    * Like the other cached getters, this snapshots the vector on first call; later changes to
    * defineField are ignored until the transient cache is lost through serialization.
    */
   public synchronized IDefineNewField[] getNewFieldsToDefine()
   {
      if (newDefineFields == null)
      {
         newDefineFields = new IDefineNewField[defineField.size()];
         defineField.toArray(newDefineFields);
      }
      return newDefineFields;
   }

   public synchronized IDefineFieldToAccess[] getExistingFieldAccess()
   {
      if (defineFieldsToAccess == null)
      {
         defineFieldsToAccess = new IDefineFieldToAccess[accessExistingField.size()];
         accessExistingField.toArray(defineFieldsToAccess);
      }
      return defineFieldsToAccess;
   }

   public synchronized IFindSetField[] getFindSetFields() 
   {
      if (findSetFields == null)
      {
         findSetFields = new IFindSetField[findSetField.size()];
         findSetField.toArray(findSetFields);
      }
      return findSetFields;
   }

   /**
    * Returns null when no selector mask matches the name and signature, when the matching selector
    * is not selected, or when its access flags do not match. Selectors are gathered from every
    * MethodsToModify entry into one collection the first time this is called.
    */
   public synchronized IMethodModification getMethodModification(String methodName, String methodSignature, int access)
   {
      IMethodModification returnObject = null;
      // Build the method selector collection on first use
      if (methods == null)
      {
         methods = new SortableMaskCollection();
         for (int i=0; i<methodsToModify.size(); i++)
         {
            MethodsToModify nextMtM = (MethodsToModify) methodsToModify.get(i);
            IMethodSelector[] methodSelectors = nextMtM.getMethodSelectors();
            // A MethodsToModify with no selectors adds nothing rather than failing.
            if (methodSelectors != null)
               for (int j=0; j<methodSelectors.length; j++)
                  methods.put(methodSelectors[j]);
         }
      }

      // Now actually search for the one we want
      IMethodSelector methodSelector = (IMethodSelector) methods.findMatchingMask(getMethodKey(methodName, methodSignature));

      // We got one, but if it isn't selected then we should ignore it for this method modification.
      if (methodSelector != null && methodSelector.isSelected() && methodSelector.matchesAccessFlags(access))
         returnObject = methodSelector.getMethodToModify();

      return returnObject;
   }

   /**
    * The key is the name, a plus sign, and the signature; for example "run" with "()V" gives
    * "run+()V". Selector masks are matched against this exact form.
    */
   static String getMethodKey(String methodName, String methodSignature)
   {
      // A null name or signature is appended as the text "null" rather than throwing.
      return new StringBuffer().append(methodName).append('+').append(methodSignature).toString();
   }

   // Implement the ISortableTag interface for automatic sorting and selection
   public int getPriority()
   {
      // With no selection the tag still sorts with a fixed priority of 5, but matches() will never
      // select it.
      if (selection != null)
         return selection.getPriority();
      else
         return 5;
   }

   /**
    * With no selection this always returns false, so the tag never applies to any class.
    */
   public boolean matches(IClassInfo CI, String type)
   {
      if (selection != null)
         return selection.isMatch(CI, type);
      else
         return false;
   }

   public String getCustomInstrumenterClass()
   {
      return customInstrumenter;
   }

   public synchronized Object[] getCustomInstrumenterParms()
   {
      if (customInstrumenterParmsArray == null)
      {
         customInstrumenterParmsArray = new Object[customInstrumentationParms.size()];
         customInstrumentationParms.toArray(customInstrumenterParmsArray);
      }
      return customInstrumenterParmsArray;
   }

   /**
    * Returns the live vector itself, not a copy, so callers that change it also change this tag.
    */
   public List getAllMethodModifications()
   {
      return methodsToModify;
   }
   
   public IClassSelection getClassSelectionObject() {
      return selection;
   }

   /**
    * Only entries whose isEnabled() is true at the first call are cached; later enable changes are
    * not reflected.
    */
   public synchronized IForceClassDefinition[] getForcedClassDefinitions() 
   {
      if (forceClassDefinitions == null)
      {
         ArrayList listOfClassDefinitions = new ArrayList();
         Iterator iter = forceClassDefinition.iterator();
         while (iter.hasNext())
         {
            IForceClassDefinition next = (IForceClassDefinition) iter.next();
            if (next.isEnabled())
               listOfClassDefinitions.add(next);
         }
         forceClassDefinitions = new IForceClassDefinition[listOfClassDefinitions.size()];
         listOfClassDefinitions.toArray(forceClassDefinitions);
      }
      return forceClassDefinitions;
   }

   /**
    * Returns null until finalPrep has linked this tag to a BCMXMLRoot parent.
    */
   public File[] getDynamicLoadJarClassPath()
   {
      if (parent != null)
         return parent.getDynamicLoadJarClassPath();
      else
         return null;
   }

   /**
    * Each MethodsToModify appends its own entries to the shared list, so the result keeps the
    * order of methodsToModify.
    */
   public synchronized IDefineIfMissingMethod[] getDefineIfMissing()
   {
      if (defineIfMissingMethods == null)
      {
         // Now take each item below and add those that are to be included
         List defineIfMissingMethodsList = new ArrayList();
         for (int i=0; i<methodsToModify.size(); i++)
            ((MethodsToModify) methodsToModify.get(i)).getDefineIfMissing(defineIfMissingMethodsList);
   
         // The list is complete, store it for later
         defineIfMissingMethods = new IDefineIfMissingMethod[defineIfMissingMethodsList.size()];
         defineIfMissingMethodsList.toArray(defineIfMissingMethods);
      }

      return defineIfMissingMethods;
   }
   /**
    * Returns null, not an empty array, when there is no selection.
    */
   public String[] getMatchingInterfacesForClass(IClassInfo CI, String type)
   {
      if (selection != null)
         return selection.getMatchingInterfacesForClass(CI, type);
      else
         return null;
   }

   public String toString()
   {
      StringBuffer SB = new StringBuffer(super.toString());
      if (id != null) SB.append("  id:").append(id);
      if (newParentClass != null) SB.append("  newParentClass:").append(newParentClass);
      if (customInstrumenterXMLClass != null) SB.append("  customInstrumenterXMLClass:").append(customInstrumenterXMLClass);
      return SB.toString();
   }

   /**
    * Returns an array of generic getter definitions that were parsed from the XML.
    *
    * @return an array of not null generic getter definitions.
    */
   public synchronized IGenericGetterMethodDefinition[] getGenericGetterMethodDefinitions()
   {
      if (genericGetterDefinitions == null)
      {
         genericGetterDefinitions = new IGenericGetterMethodDefinition[genericGetter.size()];
         genericGetter.toArray(genericGetterDefinitions);
      }
      return genericGetterDefinitions; 
   }

   
   public String getId() {
      return id;
   }

   /**
    * A selector is stored by its mask in the SortableMaskCollection; getMethodModification uses it
    * only when it is selected and its access flags match.
    */
   interface IMethodSelector extends SortableMaskInterface
   {
      /**
       * This method returns whether the method is selected.
       */
      public boolean isSelected();
      /**
       * This method returns the IMethodModification that is used on the selected object.
       */
      public IMethodModification getMethodToModify();
      /**
       * This method returns if the list AccessFlags matches or not.
       * @param accessFlags
       */
      public boolean matchesAccessFlags(int accessFlags);
   }
}
