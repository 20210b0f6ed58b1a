// Stand-in for the application server's configuration model class com.ibm.ejs.models.base.resources.J2EEResourceProvider (a resource provider of resources.xml, e.g. a JDBC provider, and its factories).
package com.ibm.ejs.models.base.resources;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class J2EEResourceProvider extends EObjectImpl {

    private final String name;
    private final EList factories = new BasicEList();

    public J2EEResourceProvider(String name, J2EEResourceFactory[] factories) {
        this.name = name;
        for (int i = 0; i < factories.length; i++) {
            this.factories.add(factories[i]);
        }
    }

    public String getName() {
        return name;
    }

    public EList getFactories() {
        return factories;
    }
}
