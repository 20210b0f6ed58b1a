/*
 * Reads the PMI collector's statistics attributes and PMI level attributes from an XML class path
 * resource into one lazily built instance that callers reach through getPmiCollectorConfig. The
 * first call creates the instance and runs load, which parses the document with DOM and turns each
 * direct attribute and pmilevel child of the root into a config object. The nested
 * AttributeConfig, ObjectNameConfig and NameAlias classes each read their own element in their
 * constructors, using the children, texts and attribute helpers, which look only at direct child
 * elements. A failed load is traced and keeps whatever entries were read before the failure; the
 * instance is kept either way, so loading is not retried.
 */
package com.ibm.tivoli.itcam.toolkit.pmicollector.xml;

import com.ibm.tivoli.itcam.tema.was.PmiLogUtil;
import com.ibm.tivoli.itcam.toolkit.pmicollector.config.IPmiAttributeConfig;
import com.ibm.tivoli.itcam.toolkit.pmicollector.config.IPmiAttributeObjectName;
import com.ibm.tivoli.itcam.toolkit.pmicollector.config.IPmiCollectorConfig;
import com.ibm.tivoli.itcam.toolkit.pmicollector.config.IPmiLevelAtributeConfig;
import com.ibm.tivoli.itcam.toolkit.pmicollector.config.IPmiObjAttr;
import com.ibm.tivoli.itcam.toolkit.pmicollector.config.IPmiObjOper;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The PMI collector configuration, read once from the class path resource pmicollector.xml:
 * <pre>
 * &lt;pmicollector&gt;
 *   &lt;attribute name="..." depth="2"&gt;
 *     &lt;module&gt;...&lt;/module&gt; &lt;type&gt;...&lt;/type&gt; (one or more each)
 *     &lt;filter level="1" name="..."/&gt; (none or more)
 *     &lt;objectname template="WebSphere:type=...,*" key="name" mapping="..."&gt; (optional)
 *       &lt;attribute name="..." alias="..."/&gt; &lt;operation name="..." alias="..."/&gt;
 *     &lt;/objectname&gt;
 *   &lt;/attribute&gt;
 *   &lt;pmilevel name="..." module="..."/&gt;
 * &lt;/pmicollector&gt;
 * </pre>
 * Without the resource the configuration is empty.
 */
public class PmiCollectorConfig implements IPmiCollectorConfig
{
    /**
     * Looked up through this class's class loader, so the name is taken from the loader's root,
     * not from this package.
     */
    public static final String RESOURCE_NAME = "pmicollector.xml";

    /**
     * Null until the first getPmiCollectorConfig call; it is read and written only inside that
     * synchronized method.
     */
    private static PmiCollectorConfig s_config;

    /**
     * Filled only by load and left empty when the resource is missing; the getters hand out these
     * same lists.
     */
    private List m_attributes = new ArrayList();
    private List m_pmiLevelAttributes = new ArrayList();

    public static synchronized IPmiCollectorConfig getPmiCollectorConfig()
    {
        if (s_config == null)
        {
            // Assigned before load runs; because the whole method holds the class lock, no other
            // caller sees the instance before load returns, and a failed load is never repeated.
            s_config = new PmiCollectorConfig();
            s_config.load();
        }
        return s_config;
    }

    public List getAttributesList()
    {
        return m_attributes;
    }

    public List getPmiLevelAttributesList()
    {
        return m_pmiLevelAttributes;
    }

    private void load()
    {
        final String METHOD = "load";
        InputStream in = PmiCollectorConfig.class.getClassLoader().getResourceAsStream(RESOURCE_NAME);
        // Without the resource a warning is traced and both lists stay empty.
        if (in == null)
        {
            PmiLogUtil.TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "No " + RESOURCE_NAME + " on the class path");
            return;
        }
        try
        {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            // Only direct children of the root are taken, so the attribute elements nested inside
            // an objectname are not read as statistics attributes here.
            List attributes = children(root, "attribute");
            for (int i = 0; i < attributes.size(); i++)
            {
                m_attributes.add(new AttributeConfig((Element) attributes.get(i)));
            }
            List levels = children(root, "pmilevel");
            for (int i = 0; i < levels.size(); i++)
            {
                Element level = (Element) levels.get(i);
                // DOM getAttribute gives an empty string, not null, for an absent attribute, so a
                // pmilevel without name or module gets "".
                m_pmiLevelAttributes.add(new LevelAttributeConfig(level.getAttribute("name"), level.getAttribute("module")));
            }
            in.close();
        }
        catch (Exception e)
        {
            PmiLogUtil.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
        }
    }

    /**
     * The child elements of the given name.
     */
    private static List children(Element parent, String name)
    {
        List result = new ArrayList();
        NodeList nodes = parent.getChildNodes();
        // Text, comment and other non-element nodes are skipped; matches keep document order and
        // the list is empty when none match.
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name))
            {
                result.add(node);
            }
        }
        return result;
    }

    /**
     * The texts of the child elements of the given name.
     */
    private static List texts(Element parent, String name)
    {
        List elements = children(parent, name);
        List result = new ArrayList();
        for (int i = 0; i < elements.size(); i++)
        {
            // getTextContent also includes the text of nested elements; trimming drops the
            // whitespace around values written on their own lines.
            result.add(((Element) elements.get(i)).getTextContent().trim());
        }
        return result;
    }

    /**
     * The value of the attribute, null when it is absent.
     */
    private static String attribute(Element element, String name)
    {
        // Unlike getAttribute, which gives "" for an absent attribute, this yields null, so
        // optional settings can report null for none.
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    public String toString()
    {
        // For example one attribute "a" with module "m", type "t" and depth 2 plus level "l" of
        // module "x" print as PmiCollectorConfig[a[m][t]2][l(x)].
        return "PmiCollectorConfig" + m_attributes + m_pmiLevelAttributes;
    }

    private static class AttributeConfig implements IPmiAttributeConfig
    {
        private String m_name;
        private List m_modules;
        private List m_types;
        private Integer m_depth;
        private Map m_filter;
        private IPmiAttributeObjectName m_objectName;

        AttributeConfig(Element element)
        {
            m_name = element.getAttribute("name");
            m_modules = texts(element, "module");
            m_types = texts(element, "type");
            // Depth defaults to 1 when absent; the value is trimmed before parsing, and a
            // non-numeric value throws and ends the load.
            m_depth = new Integer(element.hasAttribute("depth") ? Integer.parseInt(element.getAttribute("depth").trim()) : 1);
            List filters = children(element, "filter");
            // The filter map stays null when there are no filter elements, matching the
            // interface's null for none.
            if (!filters.isEmpty())
            {
                m_filter = new HashMap();
                for (int i = 0; i < filters.size(); i++)
                {
                    Element filter = (Element) filters.get(i);
                    // A missing level gives "" and throws NumberFormatException; a level given
                    // twice keeps the name of the later filter, since the map put replaces it.
                    m_filter.put(new Integer(filter.getAttribute("level").trim()), filter.getAttribute("name"));
                }
            }
            List objectNames = children(element, "objectname");
            // Only the first objectname element is used; any further ones are ignored.
            if (!objectNames.isEmpty())
            {
                m_objectName = new ObjectNameConfig((Element) objectNames.get(0));
            }
        }

        public String getName()
        {
            return m_name;
        }

        public List getModule()
        {
            return m_modules;
        }

        public List getType()
        {
            return m_types;
        }

        public Integer getDepth()
        {
            return m_depth;
        }

        public Map getFilter()
        {
            return m_filter;
        }

        public IPmiAttributeObjectName getObjectName()
        {
            return m_objectName;
        }

        public String toString()
        {
            return m_name + m_modules + m_types + m_depth;
        }
    }

    private static class LevelAttributeConfig implements IPmiLevelAtributeConfig
    {
        private String m_name;
        private String m_module;

        LevelAttributeConfig(String name, String module)
        {
            m_name = name;
            m_module = module;
        }

        public String getName()
        {
            return m_name;
        }

        public String getModule()
        {
            return m_module;
        }

        public String toString()
        {
            return m_name + "(" + m_module + ")";
        }
    }

    private static class ObjectNameConfig implements IPmiAttributeObjectName
    {
        private String m_template;
        private String m_key;
        private String m_mapping;
        private List m_attributes = new ArrayList();
        private List m_operations = new ArrayList();

        ObjectNameConfig(Element element)
        {
            // Template is "" when absent, while key and mapping below are null when absent.
            m_template = element.getAttribute("template");
            m_key = attribute(element, "key");
            m_mapping = attribute(element, "mapping");
            // Both attribute and operation children become NameAlias objects, listed under
            // IPmiObjAttr and IPmiObjOper respectively.
            List attributes = children(element, "attribute");
            for (int i = 0; i < attributes.size(); i++)
            {
                m_attributes.add(new NameAlias((Element) attributes.get(i)));
            }
            List operations = children(element, "operation");
            for (int i = 0; i < operations.size(); i++)
            {
                m_operations.add(new NameAlias((Element) operations.get(i)));
            }
        }

        public String getTemplate()
        {
            return m_template;
        }

        public String getKey()
        {
            return m_key;
        }

        public String getMapping()
        {
            return m_mapping;
        }

        public List getAttribute()
        {
            return m_attributes;
        }

        public List getOperation()
        {
            return m_operations;
        }
    }

    /**
     * Serves both interfaces because attributes and operations are described by the same two
     * values.
     */
    private static class NameAlias implements IPmiObjAttr, IPmiObjOper
    {
        private String m_name;
        private String m_alias;

        NameAlias(Element element)
        {
            m_name = element.getAttribute("name");
            // Without an alias the name is reused, e.g. an attribute with name="maxSize" and no
            // alias reports alias "maxSize".
            m_alias = element.hasAttribute("alias") ? element.getAttribute("alias") : m_name;
        }

        public String getName()
        {
            return m_name;
        }

        public String getAlias()
        {
            return m_alias;
        }
    }
}
