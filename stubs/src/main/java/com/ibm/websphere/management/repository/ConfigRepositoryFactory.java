// Stand-in for the application server's com.ibm.websphere.management.repository.ConfigRepositoryFactory: the repository here holds no documents, so extract answers null.
package com.ibm.websphere.management.repository;

public class ConfigRepositoryFactory {

    public static ConfigRepository getConfigRepository() {
        return new ConfigRepository() {
            public DocumentContentSource extract(String documentUri) {
                return null;
            }
        };
    }
}
