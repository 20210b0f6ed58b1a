/*
 * Weaves the nested Target class with the three Callbacks methods through Probifier.MethodWeaver,
 * defines the woven bytes in a class loader of its own, and calls repeat reflectively. Each
 * callback appends a line to the static calls list, which the tests clear before every call and
 * then compare as a whole. The first test enables family WEAVETEST before weaving and covers the
 * normal return and a thrown exception. The second weaves NOCONSUMER with no consumer enabled,
 * checks that no callback runs, then enables a consumer and calls the same woven instance again.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.AspectManagerBoot;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * The weaving rules: the before callback gets the method's data, the after callback what the
 * before callback returned and the return value, the exception callback the throwable, which is
 * thrown on; conditional callbacks run only while a consumer is enabled for their family.
 */
class ProbifierTest
{
    /**
     * Shared by the tests and the woven code: the woven Target's loader passes every other name to
     * its parent, so the woven calls reach this same Callbacks class and this same list.
     */
    static final List calls = new ArrayList();

    /** The callbacks the woven Target calls. */
    public static class Callbacks
    {
        /**
         * Returns "token", which the weaver passes on to after and exception as
         * PARM_BEFORE_RETURN. The class of thisObject is compared by name because the woven Target
         * is a different Class object from this Target.
         */
        public static String before(int consumerMask, String className, String methodName, Object thisObject, int count)
        {
            calls.add("before " + Integer.toHexString(consumerMask) + " " + className + "." + methodName + " " + count
                    + " " + thisObject.getClass().getName().equals(Target.class.getName()));
            return "token";
        }

        public static void after(String token, Object returnValue)
        {
            calls.add("after " + token + " " + returnValue);
        }

        public static void exception(Throwable t, String token)
        {
            calls.add("exception " + t.getMessage() + " " + token);
        }
    }

    /** The class that is woven. */
    public static class Target
    {
        public long repeat(int count)
        {
            // A negative count throws before the try block, so the exception leaves the method and
            // reaches the exception callback.
            if (count < 0) {
                throw new IllegalArgumentException("negative");
            }
            // parseLong("x") always throws NumberFormatException, which is caught inside the
            // method. The expected call lists then show that an exception caught within the method
            // triggers no exception callback.
            try {
                return Long.parseLong("x");
            } catch (NumberFormatException e) {
                // For count 3 this returns 30, the value the after callback receives.
                return count * 10L;
            }
        }
    }

    @Test
    void callbacksGetTheMethodsDataAndItsOutcome() throws Exception
    {
        // Enabled before weaving; the before callback then reports consumer mask 10001 in hex.
        AspectManagerBoot.getInstance().enableForFamily(true, "WEAVETEST", 1);
        Object target = wovenTarget("WEAVETEST").newInstance();
        Method repeat = target.getClass().getMethod("repeat", new Class[] { int.class });

        calls.clear();
        // Trace for count 3: before logs count 3, parseLong fails, the catch returns 3 * 10 = 30,
        // and after gets token and 30.
        assertEquals(Long.valueOf(30), repeat.invoke(target, new Object[] { Integer.valueOf(3) }));
        assertEquals("[before 10001 " + Target.class.getName() + ".repeat 3 true, after token 30]", calls.toString());

        calls.clear();
        // For -1 the woven method rethrows the original IllegalArgumentException, which reflection
        // wraps; the exception callback gets its message and the token.
        InvocationTargetException thrown = assertThrows(InvocationTargetException.class,
                () -> repeat.invoke(target, new Object[] { Integer.valueOf(-1) }));
        assertSame(IllegalArgumentException.class, thrown.getCause().getClass());
        assertEquals("[before 10001 " + Target.class.getName() + ".repeat -1 true, exception negative token]",
                calls.toString());
    }

    @Test
    void conditionalCallbacksWaitForAnEnabledConsumer() throws Exception
    {
        // No consumer is enabled for NOCONSUMER yet, so the woven callbacks stay silent and repeat
        // still returns 2 * 10 = 20.
        Object target = wovenTarget("NOCONSUMER").newInstance();
        Method repeat = target.getClass().getMethod("repeat", new Class[] { int.class });

        calls.clear();
        assertEquals(Long.valueOf(20), repeat.invoke(target, new Object[] { Integer.valueOf(2) }));
        assertTrue(calls.isEmpty(), calls.toString());

        // Enabled after the class was woven and loaded, so the check happens at each call; the
        // next call reports mask 20000.
        AspectManagerBoot.getInstance().enableForFamily(true, "NOCONSUMER", 2, AspectManagerBoot.INTERESTED_TRAN_TYPE_NESTED);
        repeat.invoke(target, new Object[] { Integer.valueOf(2) });
        assertEquals("[before 20000 " + Target.class.getName() + ".repeat 2 true, after token 20]", calls.toString());
    }

    /**
     * Weaves Target with the three callbacks of the given family and defines it in a loader of
     * its own.
     */
    private static Class wovenTarget(String family) throws Exception
    {
        // Bytecode names classes with slashes, not dots.
        String owner = Callbacks.class.getName().replace('.', '/');
        final Probifier.Advice advice = new Probifier.Advice();
        advice.family = family;
        // The descriptor must match the signature of before, and the sources are listed in its
        // parameter order. Only PARM_METHOD_PARM uses a number, 1, for repeat's single parameter
        // count; the others pass 0.
        advice.before = new Probifier.CallbackCall(owner, "before",
                "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/Object;I)Ljava/lang/String;",
                new Probifier.ParmSource[] { parm(Probifier.PARM_CONSUMER_MASK, 0), parm(Probifier.PARM_CLASS_NAME, 0),
                        parm(Probifier.PARM_METHOD_NAME, 0), parm(Probifier.PARM_THIS, 0),
                        parm(Probifier.PARM_METHOD_PARM, 1) });
        advice.after = new Probifier.CallbackCall(owner, "after", "(Ljava/lang/String;Ljava/lang/Object;)V",
                new Probifier.ParmSource[] { parm(Probifier.PARM_BEFORE_RETURN, 0), parm(Probifier.PARM_RETURN_VALUE, 0) });
        advice.exception = new Probifier.CallbackCall(owner, "exception", "(Ljava/lang/Throwable;Ljava/lang/String;)V",
                new Probifier.ParmSource[] { parm(Probifier.PARM_CAUGHT_EXCEPTION, 0), parm(Probifier.PARM_BEFORE_RETURN, 0) });

        final String className = Target.class.getName();
        // Reads the unwoven Target bytes from the test classpath.
        InputStream in = ProbifierTest.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class");
        ClassReader reader = new ClassReader(in);
        in.close();
        ClassWriter writer = new Probifier.HierarchyClassWriter(reader, ProbifierTest.class.getClassLoader());
        final String internalName = reader.getClassName();
        // Only repeat gets the weaver; the constructor and all other methods are copied unchanged.
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions)
            {
                MethodVisitor mv = super.visitMethod(access, name, descriptor, signature, exceptions);
                if (!name.equals("repeat")) {
                    return mv;
                }
                List advices = new ArrayList();
                advices.add(advice);
                return new Probifier.MethodWeaver(mv, access, name, descriptor, internalName, className, advices,
                        new HashMap(), new HashMap());
            }
        }, ClassReader.EXPAND_FRAMES);
        final byte[] woven = writer.toByteArray();
        // Defines Target from the woven bytes instead of asking the parent, which already holds
        // the unwoven class. Each call builds a new loader, so each test gets its own woven copy.
        ClassLoader loader = new ClassLoader(ProbifierTest.class.getClassLoader()) {
            protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException
            {
                if (name.equals(className)) {
                    return defineClass(name, woven, 0, woven.length);
                }
                return super.loadClass(name, resolve);
            }
        };
        return loader.loadClass(className);
    }

    /**
     * Builds a parameter source with a null third argument.
     */
    private static Probifier.ParmSource parm(byte type, int number)
    {
        return new Probifier.ParmSource(type, number, null);
    }
}
