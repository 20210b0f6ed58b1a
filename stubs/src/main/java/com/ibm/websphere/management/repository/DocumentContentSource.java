// Stand-in for the application server's com.ibm.websphere.management.repository.DocumentContentSource (the content of one configuration document).
package com.ibm.websphere.management.repository;

import java.io.InputStream;

public interface DocumentContentSource {

    InputStream getSource();
}
