// Stand-in for com.installshield.product.wizardbeans.InstallAction of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product.wizardbeans;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductException;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.Progress;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

/**
 * The wizard step that installs the product: it runs install of every active product action,
 * parents before their children.
 */
public class InstallAction extends WizardAction {

    public void execute(WizardBeanEvent event) {
        try {
            ProductService product = (ProductService) getService("productService");
            ProductTree tree = product.getSoftwareObjectTree(ProductService.DEFAULT_PRODUCT_SOURCE, null);
            Vector beans = new Vector();
            collect(tree, tree.getRoot(), beans);
            final Progress progress = new Progress();
            ProductActionSupport support = new ProductActionSupport() {
                public Progress getOperationState() {
                    return progress;
                }
            };
            for (int i = 0; i < beans.size(); i++) {
                ProductBean bean = (ProductBean) beans.get(i);
                if (bean instanceof ProductAction && bean.isActive()) {
                    ((ProductAction) bean).install(support);
                }
            }
        } catch (ServiceException e) {
            getServices().logEvent(this, "err", e);
        } catch (ProductException e) {
            getServices().logEvent(this, "err", e);
        }
    }

    private static void collect(ProductTree tree, ProductBean bean, Vector beans) {
        beans.add(bean);
        for (int i = 0; i < tree.getChildCount(bean); i++) {
            collect(tree, tree.getChild(bean, i), beans);
        }
    }
}
