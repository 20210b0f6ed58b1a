package com.welnomex.trapdispatcher.emailengine;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Remote interface of the message dispatcher's e-mail engine.
 */
public interface EmailEngineIntf extends Remote
{
    /**
     * Builds a message from the template "templateName.tpt" of the template directory
     * (properties Subject and Body), with every key of detail replaced by its value.
     *
     * @param from the from field
     * @param to the to field, addresses separated by ";"
     * @param cc the cc field, may be null
     * @param bcc the bcc field, may be null
     * @param templateName the template name
     * @param detail the values to put in the template, may be null
     * @param attachmentList EmailAttachment objects to add, may be null
     * @return the message
     * @throws RemoteException if the template has no Subject or Body
     */
    public EmailMessage createEmailMessageFromTemplate(String from, String to, String cc, String bcc,
        String templateName, Properties detail, ArrayList attachmentList) throws RemoteException;

    /**
     * Sends the message by SMTP.
     * @param emailMessage the message
     */
    public void send(EmailMessage emailMessage) throws RemoteException;

    /**
     * @return an EmailEngineInfo
     */
    public Object dumpState() throws RemoteException;
}
