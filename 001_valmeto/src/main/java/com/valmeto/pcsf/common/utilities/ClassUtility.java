package com.valmeto.pcsf.common.utilities;

/**
 * Provides convenience methods for getting class name and for loading class by a classname.
 */
 public final class ClassUtility
{
    // Keep constructor private to prevent instantiation. 
    private ClassUtility() { super(); }    

    /**
     * Get the short name of Class for an Object.
     *
     * @param obj - the Object - never null.
     *
     * @return String containing the short classname of Class for Object excluding the
     * package name. If there is no package name get back the full classname.
     */
     public static String shortName(Object obj) { return(shortName(obj.getClass())); }

    /**
     * Get the short name of Class.
     *
     * @param klass - the Class - never null.
     *
     * @return String containing the short classname of Class excluding the
     * package name. If there is no package name get back the full classname.
     */
     public static String shortName(Class klass) { return(StringUtility.lastToken(klass.getName(), '.')); }

    /**
     * load a class by name
     * @param className the name of the class
     * @return the Class object
     * @throws ClassNotFoundException if not found
     */
     public static Class loadClass(String className) throws ClassNotFoundException
    {
    	// Prefer the thread's context loader so classes visible to the caller's loader can be
    	// found; when the thread has none, fall back to the loader that loaded this utility.
    	ClassLoader loader = Thread.currentThread().getContextClassLoader();
    	if ( ( loader == null ) )
    	{
    		loader = ClassUtility.class.getClassLoader();
    	}
    	
        // A class that neither loader can find surfaces as ClassNotFoundException to the caller.
        return loader.loadClass(className);
    }
}
