/*
 * Stand-in for the MATLAB Runtime (javabuilder): runs the component's M-functions with GNU Octave.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/** The folder that a component's archive is extracted into. */
public class MWCtfExtractLocation
{
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE =
        new MWCtfExtractLocation(new File(System.getProperty("java.io.tmpdir"), "mcrCache").getPath());

    private final File fDirectory;

    public MWCtfExtractLocation(String path)
    {
        fDirectory = new File(path);
    }

    public File getDirectory()
    {
        return fDirectory;
    }
}
