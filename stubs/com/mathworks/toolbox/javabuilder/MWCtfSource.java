/*
 * Stand-in for the MATLAB Runtime (javabuilder): runs the component's M-functions with GNU Octave.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/** Where a component's archive, <code>&lt;componentName&gt;.ctf</code>, is read from. */
public interface MWCtfSource
{
    /** @return the archive's contents, or null where there is none. */
    InputStream open(String componentName) throws IOException;
}
