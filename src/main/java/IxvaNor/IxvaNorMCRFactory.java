package IxvaNor;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * MCRFactory for MATLAB component 'IxvaNor'.
 * <p>
 * An MCR can be created with default options, or with user-specified
 * {@link MWComponentOptions}:
 * </p>
 * <p><blockquote><pre>
 * MWMCR mcr = IxvaNorMCRFactory.newInstance(options);
 * </pre></blockquote></p>
 */
public class IxvaNorMCRFactory 
{
    //Creates a private constructor so this class cannot be instantiated.
    private IxvaNorMCRFactory() {}
    
    /**
     * Component name.
     */
    private static final String sComponentName = "IxvaNor"; 
    
    /**
     * Component's uuid
     */
    private static final String sComponentId = "SymbolsFeatu_E0F72F650247BFABEF3A8A610AF6074E"; 
    
    /**
     * Component's default options 
     */
    private static final MWComponentOptions sDefaultComponentOptions = new MWComponentOptions(
        new Object[] { MWCtfExtractLocation.EXTRACT_TO_CACHE,
                       new MWCtfClassLoaderSource(IxvaNorMCRFactory.class)}
    );


    /**
     * Creates and returns an instance of MWMCR using the input 
     * options specified. The MWMCR instance must be released by calling 
     * MWMCR.dispose() once all objects associated with this MWMCR have 
     * been cleared.
     * @param componentOptions Options specified to the created MWMCR.
     * @return An instance of MWMCR.
     * @throws MWException when underlying MCR creation or initialization 
     * fails.
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) 
        throws MWException
    {
        // A null options argument throws NullPointerException here. Options without a CTF source
        // fall back to the default one, which locates the archive through this class's loader.
        if (null == componentOptions.getCtfSource()) {
            // The change goes on a new options object, so the caller's instance keeps its null
            // source and can be reused as given.
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(
            componentOptions, IxvaNorMCRFactory.class, sComponentName, 
            sComponentId, new int[]{9,0,0}
        );
    }
    
    /**
     * Creates and returns an instance of MWMCR using
     * default options. The MWMCR instance must be released by
     * calling MWMCR.dispose() once all objects associated with
     * this MWMCR have been cleared.
     * @return An instance of MWMCR.
     * @throws MWException when underlying MCR creation or initialization 
     * fails.
     */
    public static MWMCR newInstance() throws MWException
    {
        // The default options always carry a CTF source, so the fallback branch above is never
        // taken on this path.
        return newInstance(sDefaultComponentOptions);
    }
}
