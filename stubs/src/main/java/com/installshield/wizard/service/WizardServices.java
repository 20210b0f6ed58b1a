// Stand-in for com.installshield.wizard.service.WizardServices of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard.service;

import com.installshield.database.runtime.ISDatabase;
import com.installshield.product.service.product.ProductService;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * What the wizard gives its beans: the services by name, the values of the response file, the
 * wizard variables (ISDatabase) and the resolution of $X(...) expressions.
 */
public class WizardServices {

    private final Hashtable services = new Hashtable();
    private final Hashtable values = new Hashtable();
    private final ISDatabase database = new ISDatabase();
    private final String externalResourcesHome;

    /**
     * @param externalResourcesHome the directory the wizard unpacks its resources to
     */
    public WizardServices(String externalResourcesHome) {
        this.externalResourcesHome = externalResourcesHome;
    }

    public void putService(String name, Service service) {
        services.put(name, service);
    }

    public Service getService(String name) throws ServiceException {
        Service service = (Service) services.get(name);
        if (service == null) {
            throw new ServiceException("service not available: " + name);
        }
        return service;
    }

    /**
     * @return the value the response file gave for the key (-W key=value), or null
     */
    public Object getValue(String key) {
        return values.get(key);
    }

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public ISDatabase getISDatabase() throws ServiceException {
        return database;
    }

    public String getExternalResourcesHome() {
        return externalResourcesHome;
    }

    public void logEvent(Object source, String type, Object message) {
        System.out.println("[" + type + "] " + (source == null ? "" : source.getClass().getName() + ": ") + message);
    }

    /**
     * Replaces each expression of the text, innermost first:
     * $L(bundle,key[,arg...]) a message of a resource bundle (the key when it has none),
     * $P(property) or $P(beanId.property) a property of the product,
     * $V(name) a wizard variable, $J(name) a system property,
     * $D(temp|install|lib|os_main) a directory of the system.
     * Any other expression, and an unknown name, gives "".
     */
    public String resolveString(String text) {
        if (text == null) {
            return null;
        }
        String s = text;
        int from = s.length();
        while (from > 0) {
            int start = s.lastIndexOf('$', from - 1);
            if (start < 0) {
                break;
            }
            from = start;
            if (start + 2 >= s.length() || s.charAt(start + 2) != '(' || !Character.isUpperCase(s.charAt(start + 1))) {
                continue;
            }
            int end = s.indexOf(')', start);
            if (end < 0) {
                continue;
            }
            String value = resolveExpression(s.charAt(start + 1), s.substring(start + 3, end));
            s = s.substring(0, start) + value + s.substring(end + 1);
        }
        return s;
    }

    private String resolveExpression(char kind, String args) {
        switch (kind) {
        case 'L':
            return resolveMessage(args);
        case 'P':
            return resolveProductProperty(args.trim());
        case 'V':
            String v = database.getVariableValue(args.trim());
            return v == null ? "" : v;
        case 'J':
            return System.getProperty(args.trim(), "");
        case 'D':
            return resolveDirectory(args.trim());
        default:
            return "";
        }
    }

    private String resolveMessage(String args) {
        String[] parts = args.split(",");
        if (parts.length < 2) {
            return args;
        }
        String key = parts[1].trim();
        String message;
        try {
            message = ResourceBundle.getBundle(parts[0].trim()).getString(key);
        } catch (MissingResourceException e) {
            message = key;
        }
        if (parts.length > 2) {
            Object[] params = new Object[parts.length - 2];
            for (int i = 2; i < parts.length; i++) {
                params[i - 2] = parts[i].trim();
            }
            message = MessageFormat.format(message, params);
        }
        return message;
    }

    private String resolveProductProperty(String name) {
        ProductService product = (ProductService) services.get("productService");
        if (product == null) {
            return "";
        }
        String beanId = null;
        String property = name;
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            beanId = name.substring(0, dot);
            property = name.substring(dot + 1);
        }
        try {
            Object value = product.getProductBeanProperty(ProductService.DEFAULT_PRODUCT_SOURCE, beanId, property);
            return value == null ? "" : String.valueOf(value);
        } catch (ServiceException e) {
            return "";
        }
    }

    private static String resolveDirectory(String name) {
        boolean windows = System.getProperty("os.name", "").toLowerCase().startsWith("windows");
        String root = System.getenv("SystemRoot");
        if (name.equals("temp")) {
            return System.getProperty("java.io.tmpdir");
        } else if (name.equals("install")) {
            return windows ? System.getenv("ProgramFiles") : "/opt";
        } else if (name.equals("lib")) {
            return windows ? root + "\\system32" : "/usr/lib";
        } else if (name.equals("os_main")) {
            return windows ? root : "/";
        }
        return "";
    }
}
