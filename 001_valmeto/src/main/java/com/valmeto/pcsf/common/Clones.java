package com.valmeto.pcsf.common;

/**
 * Produces clones of a value, either standalone or based on a source object.
 */

public interface Clones 
{
    Object clones(final Object value);
    Object clones(final Object target, final Object source);
}
