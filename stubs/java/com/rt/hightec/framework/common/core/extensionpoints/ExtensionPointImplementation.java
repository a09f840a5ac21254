/*
 * Stand-in for the maker's framework (com.rt.hightec.framework.common.core), which cannot be had:
 * a class named by an extension, created on demand.
 */
package com.rt.hightec.framework.common.core.extensionpoints;

public class ExtensionPointImplementation {

    private final String className;
    private final ClassLoader classLoader;

    public ExtensionPointImplementation(String className, ClassLoader classLoader) {
        this.className = className;
        this.classLoader = classLoader;
    }

    public String getClassName() {
        return className;
    }

    /** A new instance of the class, made with its no-argument constructor. */
    public Object loadClass() throws Exception {
        return Class.forName(className, true, classLoader).getDeclaredConstructor().newInstance();
    }
}
