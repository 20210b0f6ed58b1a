// Stand-in for com.installshield.product.ProductTree of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product;

import com.installshield.wizard.service.WizardServices;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The beans of the product in their tree.
 */
public class ProductTree {

    final WizardServices services;
    private final ProductBean root;
    private final Hashtable children = new Hashtable();
    private final Hashtable parents = new Hashtable();

    public ProductTree(WizardServices services, ProductBean root) {
        this.services = services;
        this.root = root;
        root.tree = this;
    }

    public void add(ProductBean parent, ProductBean child) {
        child.tree = this;
        Vector list = (Vector) children.get(parent);
        if (list == null) {
            list = new Vector();
            children.put(parent, list);
        }
        list.add(child);
        parents.put(child, parent);
    }

    public ProductBean getRoot() {
        return root;
    }

    /**
     * @return the bean with the id, or null
     */
    public ProductBean getBean(String beanId) {
        return find(root, beanId);
    }

    public int getChildCount(ProductBean bean) {
        Vector list = (Vector) children.get(bean);
        return list == null ? 0 : list.size();
    }

    public ProductBean getChild(ProductBean bean, int index) {
        return (ProductBean) ((Vector) children.get(bean)).get(index);
    }

    /**
     * @return the first child, or null
     */
    public ProductBean getFirstChild(ProductBean bean) {
        return getChildCount(bean) == 0 ? null : getChild(bean, 0);
    }

    /**
     * @return the next child of the bean's parent, or null
     */
    public ProductBean getNextSibling(ProductBean bean) {
        ProductBean parent = (ProductBean) parents.get(bean);
        if (parent == null) {
            return null;
        }
        Vector list = (Vector) children.get(parent);
        int i = list.indexOf(bean);
        return i + 1 < list.size() ? (ProductBean) list.get(i + 1) : null;
    }

    private ProductBean find(ProductBean bean, String beanId) {
        if (beanId.equals(bean.getBeanId())) {
            return bean;
        }
        for (int i = 0; i < getChildCount(bean); i++) {
            ProductBean found = find(getChild(bean, i), beanId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
