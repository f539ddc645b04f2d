/*
 * Stand-in for the MATLAB Runtime (javabuilder): runs the component's M-functions with GNU Octave.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

/** The archive is the resource <code>&lt;componentName&gt;.ctf</code> beside a class. */
public class MWCtfClassLoaderSource implements MWCtfSource
{
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> beside)
    {
        fClass = beside;
    }

    public InputStream open(String componentName)
    {
        return fClass.getResourceAsStream(componentName + ".ctf");
    }
}
