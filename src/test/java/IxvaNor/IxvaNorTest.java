/*
 * Exercises the IxvaNor component through each way of calling it: the standalone main,
 * FeatureQuery with an output count or with caller-made output holders, construction from a folder
 * or from options, disposal, error reporting, and the RMI example run in its own JVM. Every query
 * uses the same three feature rows and two query rows, so every test expects the same nearest
 * indices.
 */
package IxvaNor;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class IxvaNorTest
{
    /**
     * For query (2, 3) the row (3, 4) is nearest, at sqrt(1 + 1) = sqrt 2, and for (7, 7) it is
     * (6, 8), also at sqrt 2.
     */
    private static final double[][] FEATURES = {{0, 0}, {3, 4}, {6, 8}};
    private static final double[][] QUERY = {{2, 3}, {7, 7}};

    /**
     * Each test gets fresh folders that are deleted after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Indices are 1-based and come back as a column, so the rows 2 and 3 of FEATURES give {{2},
     * {3}}.
     */
    private static void assertNearest(Object idx)
    {
        assertArrayEquals(new double[][]{{2}, {3}}, (double[][]) idx);
    }

    @Test
    public void standaloneShowsTheAnswer()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // The component's printed answer goes to System.out, so it is captured here; the finally
        // block restores the stream even if main throws.
        System.setOut(new PrintStream(shown, true));
        try {
            IxvaNor.main(new String[] {"[0 0; 3 4; 6 8]", "[2 3; 7 7]"});
        } finally {
            System.setOut(out);
        }
        assertTrue(shown.toString(), shown.toString().matches("(?s)ans =\\s+2\\s+3\\s*"));
    }

    @Test
    public void featureQueryInItsThreeForms() throws MWException
    {
        IxvaNor component = new IxvaNor();
        try {
            Object[] out = component.FeatureQuery(2, FEATURES, QUERY);
            assertNearest(out[0]);
            assertEquals(Math.sqrt(2), ((double[][]) out[1])[0][0], 1e-12);
            assertEquals(Math.sqrt(2), ((double[][]) out[1])[1][0], 1e-12);

            // One holder asks for one output, so only the indices come back.
            Object[] lhs = new Object[1];
            component.FeatureQuery(lhs, new Object[] {FEATURES, QUERY});
            assertNearest(lhs[0]);

            // Two null holders ask for two outputs; the 1-D array {7, 7} is passed as a single
            // query row, whose nearest row is the third.
            List<Object> list = new ArrayList<>(Arrays.asList(null, null));
            component.FeatureQuery(list, Arrays.asList(FEATURES, new double[] {7, 7}));
            assertArrayEquals(new double[][]{{3}}, (double[][]) list.get(0));
            assertEquals(Math.sqrt(2), ((double[][]) list.get(1))[0][0], 1e-12);
        } finally {
            component.dispose();
        }
    }

    @Test
    public void componentFromAnInstalledFolderOrTheCallersOptions() throws Exception
    {
        File installed = folder.newFolder();
        // The archive is copied out of the classpath so that the folder constructor has a real
        // folder holding IxvaNor.ctf.
        try (InputStream archive = IxvaNorMCRFactory.class.getResourceAsStream("IxvaNor.ctf")) {
            Files.copy(archive, new File(installed, "IxvaNor.ctf").toPath());
        }
        IxvaNor fromFolder = new IxvaNor(installed.getPath());
        assertNearest(fromFolder.FeatureQuery(1, FEATURES, QUERY)[0]);
        fromFolder.dispose();

        // These options name only an extract folder.
        MWComponentOptions options = new MWComponentOptions(
            new Object[] {new MWCtfExtractLocation(folder.newFolder().getPath())});
        IxvaNor withOptions = new IxvaNor(options);
        assertNearest(withOptions.FeatureQuery(1, FEATURES, QUERY)[0]);
        withOptions.dispose();
    }

    @Test
    public void disposedInstancesRefuseCalls() throws MWException
    {
        IxvaNor[] components = {new IxvaNor(), new IxvaNor(), new IxvaNor()};
        // The first component is disposed twice, once alone and once through disposeAllInstances,
        // and neither call may throw.
        components[0].dispose();
        IxvaNor.disposeAllInstances();
        for (IxvaNor component : components) {
            try {
                component.FeatureQuery(1, FEATURES, QUERY);
                fail("a disposed component answered");
            } catch (MWException expected) {
            }
        }
    }

    @Test
    public void errorsBecomeMWExceptions() throws Exception
    {
        IxvaNor component = new IxvaNor();
        try {
            // A three-column query against two-column features must fail, and the message checked
            // here comes from the error text of the call.
            component.FeatureQuery(1, FEATURES, new double[][] {{1, 2, 3}});
            fail("a query of the wrong width was answered");
        } catch (MWException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("number of columns"));
        }
        try {
            component.FeatureQuery(1, FEATURES, QUERY, QUERY);
            fail("three inputs were taken");
        } catch (MWException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("too many inputs"));
        } finally {
            component.dispose();
        }
        try {
            new IxvaNor(folder.newFolder().getPath());
            fail("a folder with no IxvaNor.ctf gave a component");
        } catch (MWException expected) {
        }
    }

    @Test
    public void exampleServesTheComponentOverRmi() throws Exception
    {
        File shown = folder.newFile();
        // Runs the example as a source file in a separate JVM so that its registry and exported
        // objects are gone when the process ends; stderr is merged so failures show in the
        // assertion messages.
        Process example = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-cp", "target/classes", "examples/IxvaNorExample.java")
            .redirectErrorStream(true).redirectOutput(shown).start();
        assertTrue("the example did not end", example.waitFor(60, TimeUnit.SECONDS));
        String text = new String(Files.readAllBytes(shown.toPath()), "UTF-8");
        assertEquals(text, 0, example.exitValue());
        // This prefix is Arrays.deepToString of the indices column and the first distance, sqrt 2,
        // returned over RMI.
        assertTrue(text, text.contains("remote idx, dist: [[[2.0], [3.0]], [[1.4142135623730951]"));
    }
}
