/*
 * Loads the compiled bytes of the nested Sample class from the class path and parses them with
 * FastClassParser. It checks the class's names, its runtime-visible annotation and its method
 * count, then requires writeClass to return exactly the same bytes.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IAnnotationAttribute;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IQuicklyParsedClass;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.function.Supplier;
import org.junit.jupiter.api.Test;

/**
 * The quick parser reads the classes of the current class file version, which use the later
 * constant pool entries (method handles, invokedynamic), and writes them back unchanged.
 */
class FastClassParserTest
{
    /**
     * Deprecated has runtime retention, so it is written to the visible annotations attribute that
     * is read back below.
     */
    @Deprecated
    static class Sample implements Supplier
    {
        public Object get()
        {
            // The lambda compiles to invokedynamic, with method handle constant pool entries,
            // which gives the parser the newer entry kinds to handle.
            Supplier lambda = () -> "a" + System.nanoTime();
            return lambda.get();
        }
    }

    @Test
    void readsAndWritesBackAClassWithInvokeDynamic() throws Exception
    {
        String resource = Sample.class.getName().replace('.', '/') + ".class";
        InputStream in = Sample.class.getClassLoader().getResourceAsStream(resource);
        byte[] bytes = in.readAllBytes();
        in.close();

        IQuicklyParsedClass parsed = new FastClassParser().parseClass(new ByteArrayInputStream(bytes));

        assertEquals(Sample.class.getName(), parsed.getClassName());
        assertEquals("java.lang.Object", parsed.getSuperClassName());
        assertArrayEquals(new String[] { "java.util.function.Supplier" }, parsed.getInterfaceNames());
        IAnnotationAttribute annotations = parsed.locateAttribute(IAnnotationAttribute.VISIBLE_ANNOTATION_ATTRIBUTE_NAME)
                .createAnnotationAttribute();
        assertEquals("java.lang.Deprecated", annotations.getAnnotations()[0].getAnnotationType());
        // The constructor, get and the lambda's synthetic body method make at least three.
        assertTrue(parsed.getMethods().length >= 3);
        // Byte equality shows that the round trip keeps the constant pool and every attribute, in
        // their original places and order.
        assertArrayEquals(bytes, parsed.writeClass());
    }
}
