/*
 * Stand-in for the MATLAB Runtime (javabuilder): runs the component's M-functions with GNU Octave.
 */
package com.mathworks.toolbox.javabuilder;

/** Something that holds resources until it is disposed. */
public interface Disposable
{
    void dispose();
}
