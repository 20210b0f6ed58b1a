package com.ibm.tivoli.itcam.tema.was5;

import com.ibm.tivoli.itcam.tema.was.PmiCollectorMBeanBase;
import com.ibm.tivoli.itcam.tema.was.WasMBeanAccessor;

/**
 * The PMI collector MBean of a WebSphere 5 server.
 */
public class Was5PmiCollector extends PmiCollectorMBeanBase 
{
	private WasMBeanAccessor m_accessor;

	/**
	 * The accessor is made on first use, once the server's admin service is up.
	 */
	protected synchronized WasMBeanAccessor getMBeanAccessor() {
		if (m_accessor == null) {
			m_accessor = new Was5MBeanAccessor();
		}
		return m_accessor;
	}
}
