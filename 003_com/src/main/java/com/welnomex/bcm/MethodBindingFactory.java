package com.welnomex.bcm;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gives each method binding its id, the same for the same class, method and signature, and
 * lists the bindings of a class in the order they were given ids.
 */
public class MethodBindingFactory {

	private static MethodBindingFactory instance = null;

	/** MethodBinding -> the binding with its id */
	private final HashMap bindings = new HashMap();
	/** class name -> ArrayList of its bindings */
	private final HashMap bindingsByClass = new HashMap();
	private int nextMethodId = 1;

	private MethodBindingFactory() {
	}

	public static synchronized MethodBindingFactory getInstance() {
		if (instance == null) {
			instance = new MethodBindingFactory();
		}
		return instance;
	}

	public synchronized Integer getMethodId(MethodBinding binding) {
		MethodBinding known = (MethodBinding) bindings.get(binding);
		if (known == null) {
			known = binding;
			known.setMethodId(nextMethodId++);
			bindings.put(known, known);
			ArrayList list = (ArrayList) bindingsByClass.get(known.getClassName());
			if (list == null) {
				list = new ArrayList();
				bindingsByClass.put(known.getClassName(), list);
			}
			list.add(known);
		}
		return new Integer(known.getMethodId());
	}

	public synchronized ArrayList getMethodBindings(String className) {
		ArrayList list = (ArrayList) bindingsByClass.get(className);
		return list == null ? new ArrayList() : new ArrayList(list);
	}
}
