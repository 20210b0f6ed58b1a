// Stand-in for the licence toolkit's licence (com.ibm.it.rome.xslm), which no registry serves.
package com.ibm.it.rome.xslm;

public interface ITLMApplicationLicense {

	int getStatus();
}
