/*
 * Stand-in for the MATLAB Runtime (javabuilder): runs the component's M-functions with GNU Octave.
 */
package com.mathworks.toolbox.javabuilder;

/** An error from the runtime or from the M-code it runs. */
public class MWException extends Exception
{
    public MWException(String message)
    {
        super(message);
    }
}
