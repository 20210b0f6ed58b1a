/*
 * Builds a plain-text email for a triggered trap and sends it to a fixed list of recipients. The
 * subject comes from the shared resource bundle, or a built-in default when the key is missing.
 * The body names the trap and its date. A mail session is created when the object is built and
 * reused for every message. doAction runs the whole path: getMessage builds the message and
 * sendMessage sends it. Mail errors are printed to standard error and never reach the caller.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.util.FileUtil;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EmailAction extends TrapAction{
    private static final String COPYRIGHT = "(c) 2002 Acme Widgets Inc.\n" +
    "All Rights Reserved\n";

    static final String SUBJECT_RESOURCE_KEY="traps.email.SUBJECT";
    static final String DEFAULT_SUBJECT_RESOURCE = "One of your traps has been triggered.";

    /**
     * The initializer runs before any constructor body, so an overriding createSession in a
     * subclass runs before that subclass's own fields are set.
     */
    private Session mSession = createSession();
    private Address mRecipients[];

    public EmailAction() {}

    public EmailAction(final Address[] recipients)
    {
        this.mRecipients= recipients;
    }

    /**
     * Each string is parsed into an InternetAddress in order. A malformed one throws
     * AddressException and no object is built; a null array throws NullPointerException at the
     * length read.
     */
    public EmailAction(final String[] recipientStrs)
        throws AddressException
    {
        mRecipients = new Address[recipientStrs.length];
        for (int i =0; i < recipientStrs.length;i++)
        {
            InternetAddress address =
                new InternetAddress(recipientStrs[i]);
            mRecipients[i]= address;
        }
    }

    public Address[] getRecipients() { return mRecipients;}
    public void setRecipients(Address[] recipients) {
        this.mRecipients =recipients;
    }

    protected Session createSession()
    {
        Session defaultSession =
            Session.getDefaultInstance(System.getProperties(), null);
        return defaultSession;
    }

    /**
     * Every recipient goes on the TO line. The subject and text are looked up again for each
     * message, so bundle changes take effect on the next trap.
     */
    protected MimeMessage getMessage(final AlertLogEntry logEntry)
        throws MessagingException
    {
        MimeMessage mess = new MimeMessage(mSession);
        mess.addRecipients(Message.RecipientType.TO,
                           mRecipients);
        mess.setSubject(getSubject());
        String text = getMessageText(logEntry);
        mess.setText(text);
        return mess;
    }

    /**
     * A MissingResourceException from the bundle lookup or the key lookup is printed and replaced
     * by DEFAULT_SUBJECT_RESOURCE, so building the message never fails on a missing subject.
     */
    protected String getSubject()
    {
        try
        {
            ResourceBundle bundle = FileUtil.getResourceBundle();
            String subject = bundle.getString(SUBJECT_RESOURCE_KEY);
            return subject;
        }
        catch(MissingResourceException missResource)
        {
            missResource.printStackTrace(System.err);
            return DEFAULT_SUBJECT_RESOURCE;
        }
    }

    /**
     * For a trap named Disk with date D, this yields " Trap Disk\n\n Trap Date D\n\n".
     */
    protected String getMessageText(final AlertLogEntry logEntry)
    {
        StringBuffer tempBuffer = new StringBuffer();
        tempBuffer.append(" Trap ");
        tempBuffer.append(logEntry.getTrapName());
        tempBuffer.append("\n\n");
        tempBuffer.append(" Trap Date ");
        tempBuffer.append(logEntry.getTrapDate());
        tempBuffer.append("\n\n");
        return tempBuffer.toString();
    }


    /**
     * Only SendFailedException is caught and printed here. Any other MessagingException propagates
     * to doAction.
     */
    protected void sendMessage(final MimeMessage message)
        throws MessagingException
    {
        try
        {
            mSession.getTransport("smtp");
            Transport.send(message);
        }
        catch(SendFailedException sendFailed)
        {
            sendFailed.printStackTrace(System.err);
        }
    }

    /**
     * Every MessagingException from building or sending ends here as a stack trace on standard
     * error, so a failed email never interrupts the trap that triggered it.
     */
    public void doAction(final AlertLogEntry logEntry)
    {
        try
        {
            MimeMessage message = getMessage(logEntry);
            sendMessage(message);
        }
        catch(MessagingException messExc)
        {
            messExc.printStackTrace(System.err);
        }
    }
}
