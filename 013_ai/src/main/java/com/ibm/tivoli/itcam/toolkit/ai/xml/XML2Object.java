/*
 * Fills a caller-supplied object from an XML document: the text is parsed into a DOM tree, and
 * then the tree is walked recursively. Attribute values and element text are handed to
 * XML2ObjectUtil.set, and each child element is mapped to a nested object through
 * XML2ObjectUtil.getObject. The parser is a document builder created by reflection through a
 * chosen classloader. While it is built, the thread's context classloader is swapped, and the JAXP
 * factory system property may be swapped too; both are restored afterwards under a lock. Callers
 * either get a fresh ParserWrapper per call or share one static instance under synchronization.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XML2Object
 {

  //*******************************************************************************
  //                                                      Constants
  //*******************************************************************************
  
  public static final String COPYRIGHT = 
  "Licensed Materials - Property of IBM\n\n" +
  "5724-L62\n\n" +
  "(C) Copyright IBM Corp. 2004, 2012 All Rights Reserved.\n\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

  public static final String ID = 
  "@(#)37 1.10.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/XML2Object.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 1/22/12 12:19:21";

  public static final String MAINT = 
  "@(#) 150689,154756,179600,189922,191087,191238,191280,193394,PM53920";

  /**
   * Trace logger name; the logger records entry, exit and exceptions of the parser-setup methods.
   */
  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.XML2Object";
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);   

  /**
   * Read once at class initialisation; getLoadableXMLParser treats its value as a ';'-separated
   * list of factory class names.
   */
  private static final String DOCUMENT_BUILDER_FACTORY_PROP_NAME =
    "am.camtoolkit.gpe.document.builder.factory";

  /**
   * Standard JAXP property consulted by DocumentBuilderFactory.newInstance when choosing an
   * implementation.
   */
  private static final String JAVA_DOCUMENT_BUILDER_FACTORY_PROP_NAME =
    "javax.xml.parsers.DocumentBuilderFactory";

  /**
   * Stays null when the property is unset, in which case getDocumentBuilder never touches the JAXP
   * system property.
   */
  private static String sDocumentBuilderFactoryClassName;
  
  /**
   * System properties are JVM-wide, so this lock keeps two threads from overlapping their
   * set-and-restore of the factory property.
   */
  private static final Object documentBuilderFactoryPropLock = new Object();

  /**
   * Shared by every caller of the four-argument convert with reuseParser true, which synchronizes
   * on it before each parse.
   */
  private static ParserWrapper reusableParser;

  static {
    // Reading the property inside doPrivileged lets it succeed under a security manager that
    // grants this code but not its callers.
    AccessController.doPrivileged(new PrivilegedAction(){
      public Object run() {
        sDocumentBuilderFactoryClassName = System.getProperty(DOCUMENT_BUILDER_FACTORY_PROP_NAME);
        return null;
      }
    });
    // If builder creation fails here, the constructor only logs it, and every later parse on this
    // wrapper throws a SAXException.
    reusableParser = new ParserWrapper();
    // All three callbacks rethrow, so even a parser warning aborts the parse and surfaces as an
    // XML2ObjectException.
    reusableParser.setErrorHandler(new ErrorHandler(){
      public void fatalError(SAXParseException e) throws SAXException{
        throw e;
      }
      public void error(SAXParseException e) throws SAXException{
        throw e;
      }
      public void warning(SAXParseException e) throws SAXException{
        throw e;
      }
    }); 
  }

  public static void convert(String filename, Object o)
   throws XML2ObjectException {

     convert(filename,o,false);
  }

  public static void convert(Reader reader, Object o)
   throws XML2ObjectException {

     convert(reader,o,false);
  }

  /**
   * The file is read with the platform default charset. An IOException, for example a missing
   * file, becomes an XML2ObjectException carrying only its message, and a failure while closing is
   * ignored.
   */
  public static void convert(String filename, Object o, boolean validate)
   throws XML2ObjectException {

     FileReader reader = null;
     try {
         reader = new FileReader(filename);
         // XML2ObjectException from the inner convert is not an IOException, so it passes through
         // this catch unchanged.
         convert(reader,o,validate);
     }
     catch (IOException ioe) {
       throw new XML2ObjectException(ioe.getMessage());
     }
     finally {
       if (reader != null) {
         try {
           reader.close();
         }
         catch (IOException closeException) {
           // nothing more to do
         }
       }
     }

  }

  public static void convert(Reader reader, Object o, boolean validate)
  throws XML2ObjectException {

    try {
      // A new wrapper per call means each call obtains a new document builder, which may include
      // creating a new URLClassLoader and taking the property lock.
      ParserWrapper domparser = new ParserWrapper();
      domparser.setErrorHandler(new ErrorHandler(){
        public void fatalError(SAXParseException e) throws SAXException{
          throw e;
        }
        public void error(SAXParseException e) throws SAXException{
          throw e;
        }
        public void warning(SAXParseException e) throws SAXException{
          throw e;
        }
      });
      // If no document builder could be created, parse throws a SAXException.
      Document document = domparser.parse(new InputSource(reader));
      // The root element's own attributes and children are applied to o itself; only descendants
      // go through getObject.
      Element e = document.getDocumentElement();
      setNodeNameValue(e,o);
    }
    catch (SAXParseException pe) {
      // SAXParseException must be caught before its superclass SAXException so that the line
      // number can be placed in the formatted message.
      throw new XML2ObjectException(MessageFormatter.getString(
      "XML2OBJECT_PARSING_ERROR",new String [] {Integer.toString(
       pe.getLineNumber()),pe.getMessage()}));
    }
    catch (SAXException sxe) {
      throw new XML2ObjectException(sxe.getMessage());
    }
    catch (IOException ioe) {
      throw new XML2ObjectException(ioe.getMessage());
    }
  }

  public static void convert(Reader reader, Object o, boolean validate, 
                             boolean reuseParser) throws XML2ObjectException{
    if (reuseParser){
      // A DocumentBuilder is not required to be thread-safe, so concurrent callers are serialized
      // on the shared wrapper.
      synchronized(reusableParser){
        try {
          Document document = reusableParser.parse(new InputSource(reader));
          Element e = document.getDocumentElement();
          setNodeNameValue(e,o);
        }
        catch (SAXParseException pe) {
          throw new XML2ObjectException(MessageFormatter.getString(
          "XML2OBJECT_PARSING_ERROR",new String [] {Integer.toString(
          pe.getLineNumber()),pe.getMessage()}));
        }
        catch (SAXException sxe) {
          throw new XML2ObjectException(sxe.getMessage());
        }
        catch (IOException ioe) {
          throw new XML2ObjectException(ioe.getMessage());
        }
      }
    }
    else{
      // Without reuse, this behaves exactly like the three-argument convert.
      convert(reader, o, validate);
    }
  }

  /**
   * Pushes name then value for each attribute, so callers must pop value first and then name;
   * nodes other than Element leave the stack unchanged.
   */
  protected static void getAttrNameValue(Node e, Stack attrstack) {

    if (e instanceof Element) {

      NamedNodeMap nnm = e.getAttributes();

      for (int i=0; i<nnm.getLength(); i++) {

        Attr attr = (Attr)nnm.item(i);
        attrstack.push(attr.getNodeName());
        attrstack.push(attr.getNodeValue());
      }
    }

  }

  protected static void setNodeNameValue(Node child,Object o)
  throws XML2ObjectException {

       // Comment nodes carry nothing to copy and are skipped before any attribute or child
       // handling.
       if (child.getNodeType() == Node.COMMENT_NODE) return;

	try {

	if (child instanceof Element || child instanceof EntityReference) {

          // Because a stack is used, attributes reach the object in reverse map order: for a="1"
          // b="2" the pushes are a,1,b,2, so b is set before a.
          Stack attrstack = new Stack();
          // Get attributes
          getAttrNameValue(child, attrstack);

          while (!attrstack.empty()) {
             String attrvalue = (String)attrstack.pop();
             String attrname  = (String)attrstack.pop();
             // Write attributes into the object
             XML2ObjectUtil.set(o,attrname,attrvalue);
          }

	  for (Node child1 = child.getFirstChild(); child1 != null; child1 = child1.getNextSibling()) {

            // Text and comment children keep the current object, while each element child gets
            // whatever getObject returns for its tag name.
            Object o1 = o;

            // "#text" and "#comment" are the DOM node names of text and comment nodes.
            if (!child1.getNodeName().equals("#text") && !child1.getNodeName().equals("#comment"))
                 o1 = XML2ObjectUtil.getObject(o,child1.getNodeName());

	    setNodeNameValue(child1,o1);
	  }

	}

	// Text is stored under the parent element's name on the object passed in for that element. For
	// example, <port> 8080 </port> under the root makes getObject(o,"port") return o1, then calls
	// set(o1,"port"," 8080 ") with the untrimmed value.
	if (child instanceof Text) {

          String value = child.getNodeValue();

          // Whitespace-only text, such as indentation between elements, is skipped because
          // trimming leaves it empty.
          if ((value.trim().length()> 0) && (!value.equals("\n")))
          {
	     XML2ObjectUtil.set(o,child.getParentNode().getNodeName(),child.getNodeValue());
          }
	}

	}catch (Exception e) {
          throw new XML2ObjectException(e.getMessage());
        }

  }
   
  /**
   * When a toolkit XML class path is configured, a new URLClassLoader over it is built on each
   * call, with this class's loader as its parent; otherwise this class's own loader is returned.
   */
  private static ClassLoader getClassLoader(){
    // first calculate the context classloader
      URL[] classPath = BcmBootstrap.getBcmBootstrap().getToolkitXMLClassPath();
      ClassLoader cl = null;
      if (classPath != null){
        cl = new URLClassLoader(classPath, XML2Object.class.getClassLoader());
      }
      else{
        cl = XML2Object.class.getClassLoader();
      }
      
      return cl;
  }
  
  // Creates a document builder through the given classloader. If parser factories were
  // configured, the first one loadable by that classloader is used while the builder is created.
  public static Object getDocumentBuilder(final ClassLoader classLoader)
  throws Exception{

    final String METHOD = "getDocumentBuilder(ClassLoader classLoader)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      traceLogger.entry(LogLevel.DEBUG_MID,
      XML2Object.class, METHOD,classLoader);

    // A null argument falls back to getClassLoader.
    final ClassLoader theClassLoader = (classLoader == null ? getClassLoader() :classLoader);
    
    Object returnObject;
    synchronized (documentBuilderFactoryPropLock) {
    returnObject = AccessController.doPrivileged(new PrivilegedAction(){
      public Object run(){
        
        // The caller's context classloader is saved here so that the finally block can put it back
        // whatever happens.
        ClassLoader rememberedCL = Thread.currentThread().getContextClassLoader();
        String originalDocumentBuilderFactoryClassName = null;
        Properties sysProps = null;
        String xmlParserClassName = null;
        Object returnObject = null;
        try{
          // DocumentBuilderFactory.newInstance looks up implementations through the context
          // classloader, so that loader must be the chosen one during creation.
          Thread.currentThread().setContextClassLoader(theClassLoader);
          // if user specified the DOM parser to use via the documentbuilderfactory property, check that it's context classloader loadable
          if (sDocumentBuilderFactoryClassName != null){
            // check that this classloader can load one of the specified parsers - if not, leave the documentbuilder factory property untouched
            xmlParserClassName = getLoadableXMLParser(theClassLoader);
            // When no listed class is found on the classloader, the property is left alone and the
            // factory falls back to its default lookup.
            if (xmlParserClassName != null){

              // set system property so it can be autoselected
              sysProps = System.getProperties();
              // The previous value is saved so that the finally block can restore it, or remove
              // the property if none was set.
              originalDocumentBuilderFactoryClassName = sysProps.getProperty(JAVA_DOCUMENT_BUILDER_FACTORY_PROP_NAME);
              sysProps.setProperty(JAVA_DOCUMENT_BUILDER_FACTORY_PROP_NAME, xmlParserClassName);
            }
          }

          Object[] nullObjectArray = new Object[0];

          // The factory class is loaded through the chosen classloader and used only by
          // reflection, so the returned builder is typed Object and ParserWrapper calls it
          // reflectively too.
          Class documentBuilderFactoryClass = theClassLoader.loadClass("javax.xml.parsers.DocumentBuilderFactory");

          Method newInstanceMethod = documentBuilderFactoryClass.getMethod("newInstance", null);

          Object documentBuilderFactory = newInstanceMethod.invoke(null,nullObjectArray);

          // keep external entities and DTDs out of parsed documents, where the parser supports it
          try{
            // Each feature is set in its own try so that one unsupported feature does not stop the
            // others from being disabled.
            Method setFeatureMethod = documentBuilderFactory.getClass().getMethod("setFeature", new Class[]{String.class, boolean.class});
            setFeatureMethod.setAccessible(true);
            String[] disabledFeatures = {
              "http://xml.org/sax/features/external-general-entities",
              "http://xml.org/sax/features/external-parameter-entities",
              "http://apache.org/xml/features/nonvalidating/load-external-dtd"};
            for (int i = 0; i < disabledFeatures.length; i++){
              try{
                setFeatureMethod.invoke(documentBuilderFactory, new Object[]{disabledFeatures[i], Boolean.FALSE});
              }
              catch(Exception unsupported){
                // feature not supported by this parser
              }
            }
          }
          catch(Exception unsupported){
            // factory has no setFeature method
          }

          Method newDocumentBuilderMethod = documentBuilderFactory.getClass().getMethod("newDocumentBuilder", null);
          newDocumentBuilderMethod.setAccessible(true);

          returnObject = newDocumentBuilderMethod.invoke(documentBuilderFactory, nullObjectArray);
        }
        catch(Exception t){
          returnObject = t;
        }
        finally{
          // xmlParserClassName is non-null only when the property was changed, so cleanup happens
          // exactly in that case.
          if (xmlParserClassName != null){
            // only clean up if we fooled with the documentbuilderfactory system property.  Restore original value.
            if (originalDocumentBuilderFactoryClassName != null){
              sysProps.setProperty(JAVA_DOCUMENT_BUILDER_FACTORY_PROP_NAME, originalDocumentBuilderFactoryClassName);
            }
            else{
              sysProps.remove(JAVA_DOCUMENT_BUILDER_FACTORY_PROP_NAME);
            }
          }
          Thread.currentThread().setContextClassLoader(rememberedCL);
        }

        return returnObject;
      }
    });
    }

    // Failures from reflective calls arrive here as InvocationTargetException; ParserWrapper
    // unwraps them when logging.
    if (returnObject != null && returnObject instanceof Throwable){
      throw (Exception)returnObject;
    }

    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      traceLogger.exit(LogLevel.DEBUG_MID,
      XML2Object.class, METHOD,returnObject);
    
    return returnObject;
  }
  
  // look on the classloader for one of the specified dom parsers - if one is found, return the class name
  private static String getLoadableXMLParser(ClassLoader classLoader){
    final String METHOD="getLoadableXMLParser(ClassLoader classLoader)";
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      traceLogger.entry(LogLevel.DEBUG_MID,
      XML2Object.class,METHOD,classLoader);
      
    String returnValue = null;
    if (sDocumentBuilderFactoryClassName != null){
      StringTokenizer tokenizer = new StringTokenizer(sDocumentBuilderFactoryClassName, ";");
      String nextToken;
      String resourceName;
      while (returnValue == null && tokenizer.hasMoreTokens()){
        nextToken=tokenizer.nextToken();
        try{
          resourceName = new StringBuffer().append(nextToken.replace('.','/')).append(".class").toString();
          
          if (classLoader.getResource(resourceName) != null){
            returnValue = nextToken;
          }
        }
        catch(Throwable e){
          if (traceLogger.isLogging(LogLevel.ERROR)){
            traceLogger.exception(LogLevel.ERROR,XML2Object.class, METHOD,e);
          }
        }
      }
    }
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      traceLogger.exit(LogLevel.DEBUG_MID,
       XML2Object.class, METHOD,returnValue);
    return returnValue;
  }
  
  /**
   * Holds one reflectively created document builder; documentBuilder is null whenever creation
   * failed.
   */
  private static class ParserWrapper{
    private Object documentBuilder;
    ParserWrapper(){
      final String METHOD = "ParserWrapper()";
      ClassLoader theClassLoader = getClassLoader();
      if (theClassLoader != null){
        try{
          // now obtain a document builder (if the xerces parser is on the context classloader, it will be found)
          documentBuilder = getDocumentBuilder(theClassLoader);
        }
        catch(Throwable e){
          Throwable t = e;
          if (t instanceof InvocationTargetException){
            t = ((InvocationTargetException)t).getTargetException();
          }
          if (traceLogger.isLogging(LogLevel.ERROR)){
            traceLogger.exception(LogLevel.ERROR,this, METHOD,t);
          }
        }
      }
    }
    
    /**
     * Does nothing without a builder; lookup or invocation failures are logged, not thrown, so
     * parsing may proceed without the handler.
     */
    void setErrorHandler(ErrorHandler eh){
      final String METHOD = "setErrorHandler(ErrorHandler eh)";
      try{
        if (documentBuilder != null){
          Method setErrorHandlerMethod =
            documentBuilder.getClass().getMethod("setErrorHandler",ErrorHandler.class);
          setErrorHandlerMethod.invoke(documentBuilder, eh);
        }
      }
      catch(Throwable e){
        Throwable t = e;
        if (t instanceof InvocationTargetException){
          t = ((InvocationTargetException)t).getTargetException();
        }
        if (traceLogger.isLogging(LogLevel.ERROR)){
          traceLogger.exception(LogLevel.ERROR,this, METHOD,t);
        }
      }
    }

    Document parse(InputSource is)throws SAXParseException, SAXException, IOException{
      final String METHOD = "parse(InputSource is)";
      Document returnValue = null;
      // With no builder available, convert turns this SAXException into an XML2ObjectException
      // carrying this message.
      if (documentBuilder == null) throw new SAXException("No document builder is available");
      try{
        if (documentBuilder != null){
          Method parseMethod = documentBuilder.getClass().getMethod("parse", InputSource.class);
          returnValue = (Document)parseMethod.invoke(documentBuilder, is);
        }
      }
      catch(Throwable e){
        // Exceptions thrown by the builder arrive wrapped in InvocationTargetException and are
        // unwrapped so that callers see the parser's own exception type.
        Throwable t = e;
        if (t instanceof InvocationTargetException){
          t = ((InvocationTargetException)t).getTargetException();
        }
        if (traceLogger.isLogging(LogLevel.ERROR)){
          traceLogger.exception(LogLevel.ERROR,this, METHOD,t);
        }
        // SAX and IO failures are rethrown as they are; other exceptions are wrapped in a
        // SAXException and errors are rethrown.
        if (t instanceof SAXParseException)throw (SAXParseException)t;
        else if (t instanceof SAXException)throw (SAXException)t;
        else if (t instanceof IOException)throw (IOException)t;
        else if (t instanceof Error)throw (Error)t;
        else throw new SAXException((Exception)t);
      }
      return returnValue;
    }
  }
}
