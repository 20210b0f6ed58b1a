package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

import java.lang.instrument.ClassDefinition;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

/**
 * The Java agent of the toolkit (-javaagent): it hands each class the JVM
 * loads to BcmBootstrap and redefines classes for it.  The agent jar puts
 * itself on the boot class path, so this class shares its package with
 * BcmBootstrap.
 */
public class DynamicInstrumenterAgent implements IDynamicInstrumenter, ClassFileTransformer
{
	private final Instrumentation instrumentation;

	private DynamicInstrumenterAgent(Instrumentation instrumentation)
	{
		this.instrumentation = instrumentation;
	}

	public static void premain(String options, Instrumentation instrumentation)
	{
		DynamicInstrumenterAgent agent = new DynamicInstrumenterAgent(instrumentation);
		// BcmBootstrap starts before the transformer is added, so loading it is not transformed.
		BcmBootstrap.getBcmBootstrap().registerDynamicInstrumenter(agent);
		instrumentation.addTransformer(agent, instrumentation.isRetransformClassesSupported());
	}

	/**
	 * Returns null, meaning unchanged, when BcmBootstrap gives the class back
	 * as it was.
	 */
	public byte[] transform(ClassLoader loader, String className, Class classBeingRedefined,
			ProtectionDomain protectionDomain, byte[] classfileBuffer)
	{
		if (className == null) {
			return null;
		}
		byte[] newImage = BcmBootstrap.instrumentClassFromDynamicInstrumenter(classfileBuffer,
				className.replace('/', '.'), loader, classBeingRedefined);
		return newImage == classfileBuffer ? null : newImage;
	}

	public boolean redefineClasses(ClassToRedefine[] classesToRedefine)
	{
		ClassDefinition[] definitions = new ClassDefinition[classesToRedefine.length];
		for (int i = 0; i < definitions.length; i++) {
			definitions[i] = new ClassDefinition(classesToRedefine[i].getOriginalClass(),
					classesToRedefine[i].getClassFileImage());
		}
		try {
			instrumentation.redefineClasses(definitions);
			return true;
		} catch (Throwable t) {
			BootLogger.logException("Unable to redefine classes", t);
			return false;
		}
	}

	public boolean isDynamicReinstrumentationSupported()
	{
		return instrumentation.isRedefineClassesSupported();
	}

	public void okToInitializeTrace()
	{
	}

	public boolean canCalculateObjectSize()
	{
		return true;
	}

	public long getObjectSize(Object object)
	{
		return instrumentation.getObjectSize(object);
	}
}
