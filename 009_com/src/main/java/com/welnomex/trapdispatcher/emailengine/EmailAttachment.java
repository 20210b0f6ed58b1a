package com.welnomex.trapdispatcher.emailengine;

import java.io.Serializable;

/**
 * A file attached to an e-mail message: its name and its bytes.
 */
public class EmailAttachment implements Serializable
{
    private String fileName;
    private byte[] fileContent;

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public byte[] getFileContent()
    {
        return fileContent;
    }

    public void setFileContent(byte[] fileContent)
    {
        this.fileContent = fileContent;
    }
}
