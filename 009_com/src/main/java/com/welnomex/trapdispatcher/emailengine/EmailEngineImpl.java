package com.welnomex.trapdispatcher.emailengine;

import com.welnomex.common.util.StringUtil;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Provide the email engine.
 */
public class EmailEngineImpl
   extends UnicastRemoteObject
   implements EmailEngineIntf
{
   public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n" +
               "5724-L62\n" +
               "\n" +
               "(C) Copyright Acme Ltd. 2004 All Rights Reserved.\n" +
               "\n" +
               "US Government Users Restricted Rights - Use, duplication or\n" +
               "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n" +
               "\n" +
               "@(#)05  1.1.1.1  messagedispatcher/src/java/com/welnomex/trapdispatcher/emailengine/EmailEngineImpl.java, am_messagedispatcher, itcam6, 20050517010005 5/12/05 16:00:58\n";

   /** Copyright statement */
   private static final String copyright = "(c) 2002-2003 Globex Ltd.\n" +
                                           "All Rights Reserved\n";

   /** Message logger */
   private static final IExtendedLogger MSG_LOGGER =
                           LogUtil.getMessageLogger("CYN.msg.messagedispatcher",
                                               "com.ibm.tivoli.messagedispatcher.resource.LogMessages");

   /** Trace logger */
   private static final IExtendedLogger TRC_LOGGER =
                           LogUtil.getTraceLogger("CYN.trc.messagedispatcher");

   /** Shutdown flag */
   private static boolean shutdown = false;

   private static Thread thread = null;

   /** The service instance ID */
   private static String serviceID = null;

   /** The component ID */
   private static String componentID = null;

   private static String smtpHost = null;

   private static String bindIp = null;

   /** The template directory path */
   private static String tptDir = null;

   /** The listening port */
   private static int port;

   /** Email message count */
   long emailCount = 0;

   private static volatile EmailEngineImpl instance = null;

   /**
    * Create an email engine instance.
    */
   private EmailEngineImpl () throws RemoteException {
      // Load the engine properties
      final String METHOD = "EmailEngineImpl()";

      try {
         initEmailEngine();
      }
      catch (EmailEngineInitializationException aie) {
         // Print message.
         TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while initializing Email");

         TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, aie);

         MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNM0012E");

         // Any initialization failure ends the whole JVM, so the exception never reaches
         // createInstance.
         System.exit(-1);
      }
   }

   /**
    * Synchronized so concurrent first callers create only one instance; getInstance reads the
    * field outside the lock to avoid locking once it is set.
    */
   private synchronized static void createInstance () {
      if (instance == null) {
         try {
            instance = new EmailEngineImpl();
         }
         catch (Exception e) {
            // If construction throws, the instance stays null and getInstance returns null; a
            // later call retries.
            System.out.println(e);
         }
      }
   }

   public static EmailEngineImpl getInstance () {
      if (instance == null) {
         createInstance();
      }

      return instance;
   }

   private InternetAddress[] convert (String addressString) {
      if (addressString == null) {
         return null;
      }

      StringTokenizer st = new StringTokenizer(addressString, ";");
      // An empty string gives a zero-length array, not null, so send treats "" as present but with
      // no recipients.
      InternetAddress[] internetAddress = new InternetAddress[st.countTokens()];
      int i = 0;

      while (st.hasMoreTokens()) {
         String emailAddr = st.nextToken();
         InternetAddress tmp = null;

         try {
            tmp = new InternetAddress(emailAddr);
         }
         catch (AddressException e) {
            System.err.println(e.getMessage());
         }

         // An address that fails to parse is left out, so the message still goes to the others.
         if (tmp != null) {
            internetAddress[i] = tmp;
            i++;
         }
      }

      if (i < internetAddress.length) {
         InternetAddress[] parsed = new InternetAddress[i];
         System.arraycopy(internetAddress, 0, parsed, 0, i);
         internetAddress = parsed;
      }

      return internetAddress;
   }

   /**
    * Create email message from the email message template.
    *
    *@param from - the from field of the email message.
    *@param to - the to field of the email message.
    *@param cc - the cc field of the email message.
    *@param bcc - the bcc field of the email message.
    *@param templateName - the template name.
    *@param detail - the properties contains the values for substituting parameters in the template with actual values.
    *@param attachmentList - the attachments to add to the email message.
    *
    *@return new email message created from the email message template.
    */
   public EmailMessage createEmailMessageFromTemplate (
      String from,
      String to,
      String cc,
      String bcc,
      String templateName,
      Properties detail,
      ArrayList attachmentList)
      throws RemoteException
   {
      final String METHOD =
         " createEmailMessageFromTemplate( String from, String to, String cc, String bcc," +
         "String templateName, Properties detail,ArrayList attachmentList)";

      EmailMessage result = null;
      Properties template = getTemplate(templateName);
      String subject = template.getProperty("Subject");
      String body = template.getProperty("Body");

      if ((subject == null) || (body == null)) {
         if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.log(
               LogLevel.DEBUG_MIN,
               this,
               METHOD,
               "No email subject or body is specified in the template " + templateName);
         }

         // A template without both Subject and Body, including an empty one from getTemplate, is
         // reported to the remote caller as a bare RemoteException.
         throw new RemoteException();
      }

      // replace parameter with actual value
      if (detail != null) {
         Enumeration e = detail.propertyNames();
         while (e.hasMoreElements()) {
            String key = (String) (e.nextElement());
            String value = detail.getProperty(key);

            // Each detail key is replaced literally in both subject and body; the order keys are
            // visited is that of the property enumeration, so keys that contain one another may
            // substitute unpredictably.
            subject = StringUtil.replace(subject, key, value);
            body = StringUtil.replace(body, key, value);
         }
      }

      // create the message
      result = new EmailMessage();

      result.setFrom(from);
      result.setTo(to);
      result.setCC(cc);
      result.setBCC(bcc);
      result.setSubject(subject);
      result.setBody(body);

      if (attachmentList != null) {
         for (int i = 0; i < attachmentList.size(); i++) {
            result.addAttachment((EmailAttachment) (attachmentList.get(i)));
         }
      }

      return result;
   }

   /**
    * Get template with given name.

    *@param templateName - the template name.

    *@return the template with given name.
    */
   private Properties getTemplate (String templateName) {
      Properties result = null;

      try {
         result = new Properties();
         String basePath = new File(tptDir + "/").getCanonicalPath();
         String filePath = new File(tptDir + "/" + templateName + ".tpt").getCanonicalPath();
         // Appending the separator stops a sibling directory sharing the same prefix from passing
         // the check, e.g. base "/t" must not accept "/tx/a.tpt".
         String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

         // The canonical template path must lie inside the canonical template directory, so a name
         // containing ".." or an absolute path cannot read files elsewhere; such a name yields an
         // empty template, which the caller rejects for lacking Subject and Body.
         if (!filePath.startsWith(basePrefix)) {
            return result;
         }

         FileInputStream in = new FileInputStream(filePath);
         try {
            result.load(in);
         }
         finally {
            in.close();
         }
      }
      catch (IOException ioe) {
         // A missing or unreadable template also comes back empty rather than failing here;
         // createEmailMessageFromTemplate turns that into a RemoteException.
         return result;
      }

      return result;
   }

   public void send (EmailMessage emailMessage)
      throws RemoteException
   {
      final String METHOD = "send(EmailMessage emailMessage)";

      String from = emailMessage.getFrom();
      String to = emailMessage.getTo();
      String cc = emailMessage.getCC();
      String bcc = emailMessage.getBCC();
      String subject = emailMessage.getSubject();
      String body = emailMessage.getBody();
      String contentType = emailMessage.getContentType();
      ArrayList attachmentList = emailMessage.getAttachmentList();

      try {
         // This writes smtp.host into the JVM-wide system properties, so every send, and any other
         // code reading them, sees the last configured host.
         Properties props = System.getProperties();
         // Get a Session object
         props.put("mail.smtp.host", smtpHost);

         Session session = Session.getInstance(props, null);
         // Construct the message
         MimeMessage message = new MimeMessage(session);

         // Set the from address
         message.setFrom(new InternetAddress(from));

         // Set the recipient address
         InternetAddress[] addresses = null;

         addresses = convert(to);

         // make sure the to address(es) have value.
         if (addresses == null) {
            // Only a null "to" is rejected; cc and bcc may be null and are then skipped.
            throw new SendFailedException();
         }

         for (int i = 0; i < addresses.length; i++) {
            message.addRecipient(Message.RecipientType.TO, addresses[i]);
         }

         addresses = convert(cc);

         if (addresses != null) {
            for (int i = 0; i < addresses.length; i++) {
               message.addRecipient(Message.RecipientType.CC, addresses[i]);
            }
         }

         addresses = convert(bcc);

         if (addresses != null) {
            for (int i = 0; i < addresses.length; i++) {
               message.addRecipient(Message.RecipientType.BCC, addresses[i]);
            }
         }

         // Set the email subject
         message.setSubject(subject);

         // Set the email content
         MimeBodyPart messageBodyPart = new MimeBodyPart();

         // A null, "text" or "text/plain" content type is sent as plain text; any other value is
         // passed to the body part as its MIME type.
         if ((contentType == null) || contentType.equals("text") || contentType.equals("text/plain")) {
            messageBodyPart.setText(body);
         }
         else {
            // Set the email content
            messageBodyPart.setContent(body, contentType);
         }

         // Now create a multipart message body
         Multipart multipart = new MimeMultipart();

         multipart.addBodyPart(messageBodyPart);

         // The attachment list is read without a null check, so a message with a null list fails
         // here and is caught below like any other send error.
         for (int i = 0; i < attachmentList.size(); i++) {
            // get the email attachment
            EmailAttachment attachment = (EmailAttachment) (attachmentList.get(i));
            String fileName = attachment.getFileName();
            byte[] fileContent = attachment.getFileContent();

            messageBodyPart = new MimeBodyPart();

            // Wrap the attachment bytes in a data source
            DataSource source = new ByteArrayDataSource(fileContent);

            messageBodyPart.setDataHandler(new DataHandler(source));
            messageBodyPart.setFileName(fileName);
            multipart.addBodyPart(messageBodyPart);
         }

         // Set the multipart object to the message object
         message.setContent(multipart);

         // Send the message
         Transport.send(message);
         // The count only grows after Transport.send returns, so failed sends are not counted.
         synchronized (this) {
            emailCount++;
         }

         if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Sending message to : " + smtpHost);
         }
      }
      catch (Exception e) {
         // Print message.
         TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Exception while sending email to : " + smtpHost);

         TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);

         throw new RemoteException("Exception while sending email to : " + smtpHost, e);
      }
   }

   /**
    * Return the component ID.
    */
   public String getComponentID ()
   {
      return componentID;
   }

   public String getBindIp ()
   {
      return bindIp;
   }

   /**
    * Get the port number.
    *
    *@return the port number.
    */
   public int getPort ()
   {
      return port;
   }

   /**
    * Initialize the email engine.
    */
   private void initEmailEngine ()
      throws EmailEngineInitializationException
   {
      final String METHOD = "initEmailEngine()";
      String propFileName = System.getProperty("properties.filename");
      Properties properties = null;

      if (propFileName == null) {
         // Print message.
         if (MSG_LOGGER.isLogging(LogLevel.ERROR)) {
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNM0021E");
         }

         throw new EmailEngineInitializationException();
      }

      // load system properties
      Properties sysProps = System.getProperties();
      // Locate the file
      URL furl = EmailEngineImpl.class.getClassLoader().getSystemResource(propFileName);

      if (furl == null) {
         throw new EmailEngineInitializationException("Properties file not found: " + propFileName);
      }

      try {
         // set default properties
         properties = new Properties();
         properties.putAll(sysProps);
         // Properties from the file override the copied system properties of the same name.
         InputStream in = furl.openStream();
         try {
            properties.load(in);
         }
         finally {
            in.close();
         }
      }
      catch (FileNotFoundException e) {
         throw new EmailEngineInitializationException(e.toString());
      }
      catch (IOException e) {
         throw new EmailEngineInitializationException(e.toString());
      }

      // get required component ID
      componentID = properties.getProperty("component.id");

      // get required port
      String strPort = properties.getProperty("component.listen.port");

      tptDir = properties.getProperty("template.directory");
      smtpHost = properties.getProperty("smtp.host");
      bindIp = properties.getProperty("am.socket.bindIp");

      // Component ID, port, template directory and SMTP host are required; each missing one logs
      // its own message code before failing. The bind IP is optional.
      if (componentID == null) {
         // Print message.
         if (MSG_LOGGER.isLogging(LogLevel.ERROR)) {
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNM0013E");
         }

         throw new EmailEngineInitializationException();
      }

      if (strPort == null) {
         // Print message.
         if (MSG_LOGGER.isLogging(LogLevel.ERROR)) {
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNM0014E");
         }

         throw new EmailEngineInitializationException();
      }

      if (tptDir == null) {
         // Print message.
         if (MSG_LOGGER.isLogging(LogLevel.ERROR)) {
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNM0015E");
         }

         throw new EmailEngineInitializationException();
      }

      if (smtpHost == null) {
         // Print message.
         if (MSG_LOGGER.isLogging(LogLevel.ERROR)) {
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNM0016E");
         }

         throw new EmailEngineInitializationException();
      }

      try {
         // The port is parsed only after all required values are present, so a non-numeric port is
         // reported last.
         port = Integer.parseInt(strPort);
      }
      catch (NumberFormatException nfe) {
         // Print message.
         TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Error parsing the port: " + strPort);

         TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, nfe);

         MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNM0017E");

         throw new EmailEngineInitializationException(nfe.toString());
      }
   }

   /**
    * Provide a snapshot of the current state of the server to the caller.
    *
    * @return The state.
    */
   public Object dumpState ()
      throws RemoteException
   {
      EmailEngineInfo info = new EmailEngineInfo();

      // The count is a plain long updated and read under the engine's lock.
      synchronized (this) {
         info.setEmailCount(emailCount);
      }
      info.setSmtpHost(smtpHost);
      return info;
   }

   class ByteArrayDataSource
      implements DataSource
   {
      private byte[] data;

      /** Constructor method.
       * @param data A byte array contains the input stream.
       */
      public ByteArrayDataSource (byte[] data) {
         super();
         this.data = data;
      }

      /** Return an input stream of the bytes represented by this object.
       * @return The InputStream representation of the bytes.
       * @exception IOException It cannot create the InputStream, or the data not ready to be converted.
       */
      public InputStream getInputStream ()
         throws IOException
      {
         // The bytes are served from the array on every call, so the content can be read more than
         // once; null content fails only when the mail is written out.
         if (data != null) {
            return (new ByteArrayInputStream(data));
         }
         else {
            throw (new IOException("Data not ready in data source."));
         }
      }

      /** Return an output stream with which you could write a byte array into this object.
       * @return Output stream of this object.
       * @exception IOException Cannot create or send OutputStream from this object.
       */
      public OutputStream getOutputStream ()
         throws IOException
      {
         // The source is read-only; JavaMail only needs to read attachment content when sending.
         throw new IOException("ByteArrayDataSource does not support getOutputStream method.");
      }

      /** Get MIME type of this object.
       * @return MIME Type of this object.
       */
      public String getContentType () {
         // Every attachment is labelled as generic binary regardless of its file name.
         return ("application/octet-stream");
      }

      /** Get name of this object.
       * @return Name of this object.
       */
      public String getName () {
         // The source has an empty name; the attachment's file name is set on the body part
         // instead.
         return new String();
      }
   }
}
