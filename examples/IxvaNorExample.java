import IxvaNor.IxvaNor;
import IxvaNor.IxvaNorRemote;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

/**
 * Calls FeatureQuery on the IxvaNor component, then serves the component over RMI as
 * IxvaNorRemote on this machine and calls it through that.
 * Run after the build: java -cp target/classes examples/IxvaNorExample.java
 */
public class IxvaNorExample
{
    public static void main(String[] args) throws Exception
    {
        double[][] features = {{0, 0}, {3, 4}, {6, 8}};
        double[][] query = {{2, 3}, {7, 7}};

        IxvaNor component = new IxvaNor();
        Object[] out = component.FeatureQuery(2, features, query);
        System.out.println("idx, dist: " + Arrays.deepToString(out));

        // The part of the MATLAB Runtime's remoting that makes an IxvaNorRemote of an IxvaNor.
        System.setProperty("java.rmi.server.hostname", "localhost");
        InvocationHandler handler = (proxy, method, rhs) -> {
            try {
                // Looks up the IxvaNor method with the same name and parameter types, so each
                // IxvaNorRemote method needs a public match on IxvaNor. An error from the
                // M-function arrives as the RemoteException's cause.
                return IxvaNor.class.getMethod(method.getName(), method.getParameterTypes())
                    .invoke(component, rhs);
            } catch (InvocationTargetException e) {
                throw new RemoteException(method.getName() + " failed", e.getCause());
            }
        };
        IxvaNorRemote served = (IxvaNorRemote) Proxy.newProxyInstance(
            IxvaNorRemote.class.getClassLoader(), new Class<?>[] {IxvaNorRemote.class}, handler);
        Registry registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
        // Port 0 exports on any free port. The registry itself takes port 1099 and fails if that
        // port is already in use.
        registry.rebind("IxvaNor", UnicastRemoteObject.exportObject(served, 0));

        IxvaNorRemote remote = (IxvaNorRemote) LocateRegistry.getRegistry("localhost").lookup("IxvaNor");
        System.out.println("remote idx, dist: " + Arrays.deepToString(remote.FeatureQuery(2, features, query)));
        remote.dispose();

        // Unexporting both lets the RMI threads end, so the program can exit.
        UnicastRemoteObject.unexportObject(served, true);
        UnicastRemoteObject.unexportObject(registry, true);
    }
}
