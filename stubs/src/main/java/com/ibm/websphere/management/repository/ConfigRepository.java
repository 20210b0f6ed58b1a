// Stand-in for the application server's configuration repository interface com.ibm.websphere.management.repository.ConfigRepository (the configuration documents).
package com.ibm.websphere.management.repository;

public interface ConfigRepository {

    DocumentContentSource extract(String documentUri);
}
