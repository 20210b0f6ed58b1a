package com.welnomex.trapdispatcher.emailengine;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An e-mail message built by the e-mail engine and handed back to it to send.
 * Address fields hold addresses separated by ";". The attachment list is never null.
 */
public class EmailMessage implements Serializable
{
    private String from;
    private String to;
    private String cc;
    private String bcc;
    private String subject;
    private String body;
    private String contentType;
    private ArrayList attachmentList = new ArrayList();

    public String getFrom()
    {
        return from;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public String getTo()
    {
        return to;
    }

    public void setTo(String to)
    {
        this.to = to;
    }

    public String getCC()
    {
        return cc;
    }

    public void setCC(String cc)
    {
        this.cc = cc;
    }

    public String getBCC()
    {
        return bcc;
    }

    public void setBCC(String bcc)
    {
        this.bcc = bcc;
    }

    public String getSubject()
    {
        return subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public String getBody()
    {
        return body;
    }

    public void setBody(String body)
    {
        this.body = body;
    }

    /**
     * @return the MIME type of the body; null, "text" or "text/plain" mean plain text
     */
    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    /**
     * @return the EmailAttachment objects, never null
     */
    public ArrayList getAttachmentList()
    {
        return attachmentList;
    }

    public void addAttachment(EmailAttachment attachment)
    {
        attachmentList.add(attachment);
    }
}
