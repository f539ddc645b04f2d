/*
 * Stand-in for the MATLAB Runtime (javabuilder): runs the component's M-functions with GNU Octave.
 */
package com.mathworks.toolbox.javabuilder.pooling;

/** Marks the remote face of a component class. */
public interface Poolable extends java.rmi.Remote
{
}
