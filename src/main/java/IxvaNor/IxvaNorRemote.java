package IxvaNor;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * IxvaNorRemote provides an interface for the IxvaNor class.
 */
public interface IxvaNorRemote extends Poolable
{    
    /**
     * Provides a method to free resources used by this object before the object
     * is reclaimed by the garbage collector.  If the <code>dispose</code> method has
     * been called, the results of calling any member function on this object
     * or any associated <code>MWArray</code> objects are undefined.
     *
     * @throws RemoteException An error has occurred during the function call.
     */
    public void dispose() throws RemoteException;
    
    /**
     * Provides the standard interface for calling the <code>FeatureQuery</code> M-function
     * with 2 input arguments.  
     * Input arguments may be passed as subclasses of <code>MWArray</code> or 
     * standard Java numeric objects.
     * This method will allocate and return by reference the output argument of the M-function. 
     *
     * @param nargout Number of outputs to return. 
     * @param rhs The inputs to the M-function.
     *
     * @return Array of length nargout containing the function outputs. Outputs are returned as subclasses of <code>MWArray</code>.
     *
     * @throws RemoteException An error has occurred during the function call.
     */
    public Object[] FeatureQuery(int nargout, Object... rhs) throws RemoteException;
    
}
