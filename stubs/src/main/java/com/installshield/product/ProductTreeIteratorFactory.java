// Stand-in for com.installshield.product.ProductTreeIteratorFactory of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product;

import java.util.Vector;

/**
 * Makes the iterators over the product tree.
 */
public class ProductTreeIteratorFactory {

    /**
     * @return an iterator over the features under the bean, parents before their children
     */
    public static ProductTreeIterator createFeatureIterator(ProductBean root) {
        final Vector list = new Vector();
        final ProductBean begin = new ProductBean();
        final ProductBean end = new ProductBean();
        list.add(begin);
        addFeatures(root, list);
        list.add(end);
        return new ProductTreeIterator() {
            public ProductBean begin() {
                return begin;
            }

            public ProductBean end() {
                return end;
            }

            public ProductBean getNext(ProductBean bean) {
                int i = list.indexOf(bean);
                return i + 1 < list.size() ? (ProductBean) list.get(i + 1) : end;
            }
        };
    }

    private static void addFeatures(ProductBean bean, Vector list) {
        ProductTree tree = bean.tree;
        if (bean instanceof ProductFeature) {
            list.add(bean);
        }
        for (int i = 0; tree != null && i < tree.getChildCount(bean); i++) {
            addFeatures(tree.getChild(bean, i), list);
        }
    }
}
