package com.ibm.tivoli.itcam.tema.was;

import com.ibm.tivoli.itcam.tema.log.LogUtils;
import com.ibm.tivoli.itcam.toolkit.ai.management.IManagementBean;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.websphere.product.WASDirectory;
import com.ibm.websphere.product.WASProduct;
import com.ibm.websphere.product.WASProductInfo;
import com.ibm.websphere.product.xml.product.product;

import java.util.Iterator;

import javax.management.ObjectName;

public abstract class WasConfig implements WasConfigMBean,
        IManagementBean
{
    private ObjectName m_objectName;
    private String m_serverName;
    private String m_nodeName;
    private String m_cellName;
    private int m_processType;

    /**
     * Constructor for WasConfig.
     */
    public WasConfig()
    {
        super();
    }

    /**
     * Empty by default; the configuration loader calls it right after creating an instance.
     */
    public void initialize()
    {
    }

    /**
     * Method canExpire.
     * 
     * @return boolean
     */
    public boolean canExpire()
    {
        return false;
    }

    /**
     * Method setExpired.
     * 
     * @param b
     */
    public void setExpired(boolean b)
    {
    }

    /**
     * Method shouldBeExpired.
     * 
     * @return boolean
     */
    public boolean shouldBeExpired()
    {
        return false;
    }

    /**
     * Method getObjectName.
     * 
     * @return ObjectName
     */
    public ObjectName getObjectName()
    {
        return m_objectName;
    }

    /**
     * Method setObjectName.
     * 
     * @param name
     */
    public void setObjectName(ObjectName name)
    {
        m_objectName = name;
    }

    /**
     * Method getSysPropertyTrim.
     * 
     * @param s
     * @return String
     */
    protected static String getSysPropertyTrim(String s)
    {
        String res = System.getProperty(s);
        return res != null ? res.trim() : null;
    }

    /**
     * Method getCellName.
     * 
     * @return String
     */
    public String getCellName()
    {
        return m_cellName;
    }

    /**
     * Method setCellName.
     * 
     * @param cellName
     */
    protected void setCellName(String cellName)
    {
        m_cellName = cellName;
    }

    /**
     * Method getNodeName.
     * 
     * @return String
     */
    public String getNodeName()
    {
        return m_nodeName;
    }

    protected void setNodeName(String nodeName)
    {
        m_nodeName = nodeName;
    }

    /**
     * Method getServerName.
     * 
     * @return String
     */
    public String getServerName()
    {
        return m_serverName;
    }

    /**
     * Obtain the version of WAS.
     * 
     * @param Id
     *            product id to look for, e.g. ND, BASE, embeddedEXPRESS
     * 
     * @return String the version of the product with the given id; if there is
     *         none, the version of ND, BASE or embeddedEXPRESS, in that order.
     */
    public String getServerVersion(String Id)
    {
    	final String methodName = "getServerVersion";
        if (LogUtils.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
            LogUtils.TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, methodName, Id);
        }
        String nd = null;
        String base = null;
        String eWAS = null;
        String version = null;
        try
        {
            WASProduct wasProduct = new WASProduct();
            Iterator infos = wasProduct.getProducts();
            while (infos.hasNext())
            {
                product info = (product) infos.next();
                // The checks are not else-if, so one product can set both a fixed slot and the
                // requested version.
                if (info.getId().equals("BASE"))
                {
                    base = info.getVersion();
                }
                if (info.getId().equals("ND"))
                {
                    nd = info.getVersion();
                }
                if (info.getId().equals("embeddedEXPRESS"))
                {
                    eWAS = info.getVersion();
                }
                if (info.getId().equals(Id))
                {
                    version = info.getVersion();
                }
            }
        }
        catch (IllegalAccessError e)
        {
            // read the product information from the WAS install directory instead
            String wasHome = System.getProperty("was.install.root");
            // was.install.root may be unset, in which case wasHome is null.
            WASDirectory wasDir = new WASDirectory(wasHome);
            WASProductInfo[] products = wasDir.getWASProductInfoInstances();
            for (int i = 0; i < products.length; i++)
            {
                if ("BASE".equals(products[i].getId()))
                    base = products[i].getVersion();
                else if ("ND".equals(products[i].getId()))
                    nd = products[i].getVersion();
                else if ("embeddedEXPRESS".equals(products[i].getId()))
                    eWAS = products[i].getVersion();

                // Id is checked for null here because the product id is compared on the right-hand
                // side.
                if (Id != null)
                {
                    if (Id.equals(products[i].getId()))
                        version = products[i].getVersion();
                }
            }
        }

        // No product with the requested id: fall back to ND, BASE, embeddedEXPRESS.
        if (version == null)
        {
            // ND wins over BASE, and BASE over embeddedEXPRESS, when several are installed.
            if (nd != null)
            {
                version = nd;
            }
            else if (base != null)
            {
                version = base;
            }
            else if (eWAS != null)
            {
                version = eWAS;
            }
        }
        if (LogUtils.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
        {
            LogUtils.TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, methodName, version);
        }
        // May be null if no known product is found by either lookup.
        return version;
    }

    /**
     * Sets the serverName.
     * 
     * @param serverName
     *            The serverName to set
     */
    protected void setServerName(String serverName)
    {
        m_serverName = serverName;
    }

    public int getProcessType()
    {
        return m_processType;
    }

    public void setProcessType(int processType)
    {
        m_processType = processType;
    }

    /**
     * Set the process type by string.
     * 
     * @param processType
     *            String - either "ManagedProcess" for managed appserver or
     *            "UnManagedProcess" for un-managed appserver. Any other value will
     *            cause an "Unknown" process type to be set.
     */
    public void setProcessType(String processType)
    {
        final String methodName = "setProcessType(String processType)";
        if (LogUtils.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            LogUtils.TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, methodName, processType);
        }
        int type = WasConfigMBean.PROCESS_TYPE_UNKNOWN;
        // The comparison is case-sensitive and null-tolerant; null maps to PROCESS_TYPE_UNKNOWN.
        if ("ManagedProcess".equals(processType))
        {
            type = WasConfigMBean.PROCESS_TYPE_MANAGED;
        }
        else if ("UnManagedProcess".equals(processType))
        {
            type = WasConfigMBean.PROCESS_TYPE_UNMANAGED;
        }
        setProcessType(type);
        if (LogUtils.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            LogUtils.TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, methodName, type);
        }
    }

}
