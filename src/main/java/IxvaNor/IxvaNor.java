package IxvaNor;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The interface to the IxvaNor Component.
 */
public class IxvaNor extends MWComponentInstance<IxvaNor>
{
    /**
     * Tracks all open instances of this class so they can be disposed
     * together by {@link #disposeAllInstances()}.
     */
    private static final Set<Disposable> sInstances = new HashSet<>();
    
    /**
     * Maintains information used in calling the <code>FeatureQuery</code> M-function.
     */
    private static final MWFunctionSignature sFeatureQuerySignature =
        new MWFunctionSignature(/* max outputs = */ 2,
                                /* has varargout = */ false,
                                /* function name = */ "FeatureQuery",
                                /* max inputs = */ 2,
                                /* has varargin = */ false);
    
    /**
     * Internal constructor.  Creates a new instance of the class.
     *
     * @param mcr A MATLAB Compiler Runtime (MCR) instance associated with this
     * component.
     * @throws MWException An error has occurred during the function call.
     */
    private IxvaNor(MWMCR mcr) throws MWException
    {
        // super(mcr) runs first, so a runtime that fails to start leaves nothing in sInstances.
        // The set holds each instance until dispose(), so an instance that is never disposed is
        // never garbage collected.
        super(mcr);
        // Add this to the set of open instances.
        synchronized(IxvaNor.class) {
            sInstances.add(this);
        }
    }
    
    /**
     * Constructs a new instance of the <code>IxvaNor</code>
     * component using the default component options.
     *
     * @throws MWException An error has occurred during the function call.
     */
    public IxvaNor() throws MWException
    {
        // Default options. A failure to start the runtime surfaces as MWException, and no instance
        // is made.
        this(IxvaNorMCRFactory.newInstance());
    }
    
    /**
     * Returns an MWComponentOptions instance which refers to the installed
     * location for the component.
     * 
     * @param path Path for the ctf archive inside the installation.
     * @return Component options with path set. 
     */
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        // One path is both where the archive is read from and where it is extracted to.
        return new MWComponentOptions(new Object[] {
            new MWCtfExtractLocation(path),
            new MWCtfDirectorySource(path)
        });
    }
    
    /**
     * Constructs a new instance of the <code>IxvaNor</code>
     * component, using the ctf archive at 'pathToCTF'.
     *
     * @param pathToCTF absolute path to ctf archive.
     *
     * @throws MWException An error has occurred during the function call.
     */
    public IxvaNor(String pathToCTF) throws MWException
    {
        // The folder must hold the archive; an empty folder gives MWException.
        this(IxvaNorMCRFactory.newInstance(getPathToComponentOptions(pathToCTF)));
    }
    
    /**
     * Constructs a new instance of the <code>IxvaNor</code>
     * component, using 'options'.
     *
     * @param options Options specified to the MWMCR factory.
     * @throws MWException An error has occurred during the function call.
     */
    public IxvaNor(MWComponentOptions options) throws MWException
    {
        this(IxvaNorMCRFactory.newInstance(options));
    }
    
    
    /**
     * Frees native resources associated with this object and removes it from
     * the set of open instances.  If the <code>IxvaNor</code> component
     * has already been disposed or terminated, further calls to its methods
     * will result in undefined behavior.
     */
    @Override
    public void dispose()
    {
        try {
            // The finally removes the instance even when super.dispose() throws. A second
            // dispose() runs super.dispose() again, but the removal does nothing.
            super.dispose();
        } finally {
            synchronized(IxvaNor.class) {
                sInstances.remove(this);
            }
        }
    }
    
    /**
     * Invokes the standalone implementation.
     *
     * @param args Array of string arguments to be passed as inputs.
     */
    public static void main (String[] args)
    {
        try {
            // Every Throwable is printed and swallowed, so main returns normally even when the
            // call fails. The args reach the M-function as text, as in "[0 0; 3 4; 6 8]".
            MWMCR mcr = IxvaNorMCRFactory.newInstance();
            mcr.runMain( sFeatureQuerySignature, args);
            mcr.dispose();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    /**
     * Disposes of all outstanding IxvaNor instances.
     *
     * <p>All references to the disposed instances become unusable during and
     * after the call to this method.
     */
    public static void disposeAllInstances()
    {
        // Monitors are reentrant, so each dispose() can take this lock again while it is held
        // here.
        synchronized(IxvaNor.class) {
            // Iterate over a copy, since dispose() removes each instance from the set.
            for (Disposable instance : new ArrayList<>(sInstances)) {
                instance.dispose();
            }
            // Each dispose() has already removed its instance; clear() makes sure the set ends
            // empty.
            sInstances.clear();
        }
    }
    
    /**
     * Provides the standard interface for calling the <code>FeatureQuery</code> M-function
     * with 2 input arguments.  
     * Input arguments should be passed as an Object[]. Input arguments may be
     * passed as subclasses of <code>MWArray</code>, or as arrays of any supported Java
     * type. Arguments passed as Java types are converted to MATLAB arrays according to 
     * MWMCR.getRhsCompat(Object... inputArgs, MWFunctionSignature fcnSig). If arguments include a ragged MWCellArray,
     * call MWMCR.getRhsCompat directly.
     * <p>The Object[] should be pre-populated with nargout Objects to be returned. 
     * The calling function is responsible for managing the MWArray instances passed in and out 
     * of this call. Each array will be destroyed either when its corresponding 
     * Java object is finalized (if automatically converted from a Java type) or when the user calls dispose(). 
     * Reusing MWArray objects passed into or out of this call where appropriate may provide a performance benefit
     * under repeated calls.</p>
     *
     * @param lhs Array of length nargout to receive outputs. Outputs are returned as subclasses of <code>MWArray</code>.
     * @param rhs Array of length 2 containing inputs.
     *
     * @throws MWException An error has occurred during the function call.
     */
    public void FeatureQuery(List lhs, List rhs) throws MWException
    {
        // lhs.size() is the number of outputs asked for, at most 2. Each element of lhs is
        // replaced by an output, so lhs must allow set().
        fMCR.invoke(lhs, rhs, sFeatureQuerySignature);
    }
    
    /**
     * Provides the standard interface for calling the <code>FeatureQuery</code> M-function
     * with 2 input arguments.  
     * Input arguments should be passed as an Object[]. Arguments passed as Java types are converted to MATLAB 
     * arrays according to MWMCR.getRhsCompat(Object... inputArgs, MWFunctionSignature fcnSig).
     * Arguments passed as MATLAB types are not converted. MWCellArrays may require special processing first (see MWMCR.getRhsCompat).
     * <p>The Object[] lhs should be pre-populated with nargout 
     * Objects to be returned. These can be instances of any appropriate MWArray.
     * The calling function is responsible for managing the MWArray instances passed in and out of this call.
     * Each array will be destroyed either when its corresponding Java object is reclaimed 
     * by the garbage collector or when the user calls dispose() to destroy outstanding MATLAB data. 
     * Reusing MWArray objects passed into or out of this call where appropriate may provide a performance benefit
     * under repeated calls.</p>
     *
     * @param lhs Array of length nargout to receive outputs. Outputs are returned as subclasses of <code>MWArray</code>.
     * @param rhs Array of length 2 containing inputs.
     *
     * @throws MWException An error has occurred during the function call.
     */
    public void FeatureQuery(Object[] lhs, Object[] rhs) throws MWException
    {
        
        // Arrays.asList is a view of the array, so outputs set through it land in the caller's
        // lhs. Unlike the nargout form, rhs is not passed through getRhsCompat here.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sFeatureQuerySignature);
    }
    
    /**
     * Provides the interface for calling the <code>FeatureQuery</code> M-function
     * with 2 input arguments.  
     * Input arguments should be passed as a list of objects, with nargout to 
     * indicate the number of objects to return. 
     * Input arguments may be passed as subclasses of <code>MWArray</code>, or as arrays of any supported Java
     * type. Arguments passed as Java types are converted to MATLAB arrays according to MWMCR.getRhsCompat(Object ... inputs, MWFunctionSignature fcnSig).
     * If arguments include a ragged MWCellArray, call MWMCR.getRhsCompat directly.
     * This method will allocate and return by reference the output argument of the M-function. 
     *
     * @param nargout Number of outputs to return. 
     * @param rhs The inputs to the M-function.
     *
     * @return Array of length nargout containing the function outputs. Outputs are returned as subclasses of <code>MWArray</code>.
     *
     * @throws MWException An error has occurred during the function call.
     */
    public Object[] FeatureQuery(int nargout, Object... rhs) throws MWException
    {
        // nargout sets the array length. 0 asks for no outputs, and a negative value throws
        // NegativeArraySizeException before the call. FeatureQuery(2, features, query) returns
        // {idx, dist}.
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sFeatureQuerySignature),
                    sFeatureQuerySignature);
        // This is the array that asList wrapped, so it now holds the outputs.
        return lhs;
    }
}
