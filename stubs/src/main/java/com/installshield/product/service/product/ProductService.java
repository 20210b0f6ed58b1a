// Stand-in for com.installshield.product.service.product.ProductService of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product.service.product;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.ProductTreeIterator;
import com.installshield.product.ProductTreeIteratorFactory;
import com.installshield.product.SoftwareObject;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

/**
 * The product being installed ("productService"): its tree of beans and their properties. The
 * product source (e.g. "/product.xml") names the one product this runtime holds; a null bean id
 * names its root.
 */
public class ProductService implements Service {

    public static final String DEFAULT_PRODUCT_SOURCE = "/product.xml";

    private final ProductTree tree;

    public ProductService(ProductTree tree) {
        this.tree = tree;
    }

    public ProductTree getSoftwareObjectTree(String productSource, String[] properties) throws ServiceException {
        return tree;
    }

    /**
     * @return the id of the product's root bean
     */
    public String getProductTreeRoot(String productSource) throws ServiceException {
        return tree.getRoot().getBeanId();
    }

    /**
     * @param property a property of the bean, or "absoluteInstallLocation": the bean's
     *        installLocation (the product's when the bean has none), resolved and made absolute
     */
    public Object getProductBeanProperty(String productSource, String beanId, String property) throws ServiceException {
        ProductBean bean = getBean(beanId);
        if (property.equals("absoluteInstallLocation")) {
            Object location = bean.getProperty("installLocation");
            if (location == null) {
                location = tree.getRoot().getProperty("installLocation");
            }
            if (location == null) {
                return null;
            }
            String resolved = tree.getRoot().getServices().resolveString(location.toString());
            return new File(resolved).getAbsolutePath();
        }
        return bean.getProperty(property);
    }

    public void setProductBeanProperty(String productSource, String beanId, String property, Object value) throws ServiceException {
        getBean(beanId).setProperty(property, value);
    }

    /**
     * Sets the property; the uninstaller gets the value too.
     */
    public void setRetainedProductBeanProperty(String productSource, String beanId, String property, Object value) throws ServiceException {
        setProductBeanProperty(productSource, beanId, property, value);
    }

    /**
     * @return the bean the product tree holds under the name (e.g. "uninstallerLauncher")
     */
    public Object getProductTreeProperty(String productSource, String property) throws ServiceException {
        return tree.getBean(property);
    }

    /**
     * @return the features in the order they install
     */
    public SoftwareObject[] getCurrentSoftwareObjectInstallSequence(String productSource) throws ServiceException {
        Vector list = new Vector();
        ProductTreeIterator iter = ProductTreeIteratorFactory.createFeatureIterator(tree.getRoot());
        for (ProductBean cur = iter.getNext(iter.begin()); cur != iter.end(); cur = iter.getNext(cur)) {
            list.add(cur);
        }
        return (SoftwareObject[]) list.toArray(new SoftwareObject[list.size()]);
    }

    /**
     * @param format "text" or "html"
     * @return "summary.msg": the product's display name and install location and the display
     *         names of the active features, one a line
     */
    public Properties getProductSummary(String productSource, int type, String format) throws ServiceException {
        String eol = "html".equals(format) ? "<br>" : "\n";
        StringBuffer text = new StringBuffer();
        text.append(tree.getRoot().getProperty("displayName")).append(' ')
                .append(getProductBeanProperty(productSource, null, "absoluteInstallLocation")).append(eol);
        ProductTreeIterator iter = ProductTreeIteratorFactory.createFeatureIterator(tree.getRoot());
        for (ProductBean cur = iter.getNext(iter.begin()); cur != iter.end(); cur = iter.getNext(cur)) {
            if (cur.isActive()) {
                text.append(((ProductFeature) cur).getName()).append(eol);
            }
        }
        Properties summary = new Properties();
        summary.setProperty("summary.msg", text.toString());
        return summary;
    }

    private ProductBean getBean(String beanId) throws ServiceException {
        ProductBean bean = beanId == null ? tree.getRoot() : tree.getBean(beanId);
        if (bean == null) {
            throw new ServiceException("no product bean " + beanId);
        }
        return bean;
    }
}
