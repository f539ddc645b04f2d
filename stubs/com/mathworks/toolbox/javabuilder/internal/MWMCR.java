/*
 * Stand-in for the MATLAB Runtime (javabuilder): runs the component's M-functions with GNU Octave.
 */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A component's runtime instance: its archive extracted to a folder, whose M-functions
 * are called in <code>octave-cli</code>.
 */
public class MWMCR
{
    private final File fDirectory;
    private boolean fDisposed;

    private MWMCR(File directory)
    {
        fDirectory = directory;
    }

    /** Extracts the component's archive, named by the options' source, into their extract location. */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> componentClass,
                                    String componentName, String componentId, int[] version)
        throws MWException
    {
        File directory = new File(options.getExtractLocation().getDirectory(), componentId);
        try (InputStream archive = options.getCtfSource().open(componentName)) {
            if (archive == null) {
                throw new FileNotFoundException(componentName + ".ctf");
            }
            ZipInputStream zip = new ZipInputStream(archive);
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(directory, entry.getName());
                if (!entry.isDirectory()) {
                    file.getParentFile().mkdirs();
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new MWException("Cannot open the archive of " + componentName + ": " + e);
        }
        return new MWMCR(directory);
    }

    /** Gives the inputs as a list; the conversion to Octave values happens at the call. */
    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        // Returns the inputs unconverted, unlike the MATLAB Runtime, which converts Java values to
        // MWArray.
        return Arrays.asList(rhs);
    }

    /** Calls the M-function with nargout = lhs.size() and sets each element of lhs to an output. */
    public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException
    {
        File results = null;
        try {
            results = File.createTempFile("mcr", ".out");
            run("o = cell(1, " + lhs.size() + ");\n" + (lhs.isEmpty() ? "" : "[o{:}] = ")
                + call(signature, rhs) + ";\nf = fopen('" + quoted(results.getPath()) + "', 'w');\n"
                + "for k = 1:numel(o)\n  v = o{k};\n"
                + "  if ischar(v), fprintf(f, 'c%s\\n', v);\n"
                + "  else fprintf(f, '%d %d%s\\n', rows(v), columns(v), sprintf(' %.17g', double(v))); end\n"
                + "end\nfclose(f);");
            List<String> lines = Files.readAllLines(results.toPath(), StandardCharsets.UTF_8);
            for (int k = 0; k < lhs.size(); k++) {
                // Outputs become double[][] or String here; the MATLAB Runtime returns MWArray
                // subclasses.
                lhs.set(k, value(lines.get(k)));
            }
        } catch (IOException e) {
            throw new MWException(e.toString());
        } finally {
            if (results != null) {
                results.delete();
            }
        }
    }

    /** Shows the M-function's answer to the text arguments, as the standalone program does. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        run(call(signature, Arrays.asList(args)));
    }

    public void dispose()
    {
        // Only sets a flag; the MATLAB Runtime frees native resources here.
        fDisposed = true;
    }

    /** Runs Octave code with the component's folder on the path; what it prints goes to System.out. */
    private void run(String code) throws MWException
    {
        if (fDisposed) {
            throw new MWException("The component has been disposed");
        }
        File errors = null;
        try {
            errors = File.createTempFile("mcr", ".err");
            Process octave = new ProcessBuilder("octave-cli", "--quiet", "--no-init-file", "--no-history",
                "--eval", "addpath('" + quoted(fDirectory.getPath()) + "');\n" + code)
                .redirectError(errors).start();
            byte[] buffer = new byte[8192];
            for (int n; (n = octave.getInputStream().read(buffer)) > 0; ) {
                System.out.write(buffer, 0, n);
            }
            System.out.flush();
            int status = octave.waitFor();
            if (status != 0) {
                throw new MWException(new String(Files.readAllBytes(errors.toPath()), StandardCharsets.UTF_8).trim());
            }
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run octave-cli: " + e);
        } finally {
            if (errors != null) {
                errors.delete();
            }
        }
    }

    /** The M-function's call on the arguments, with no semicolon. */
    private static String call(MWFunctionSignature signature, List<?> args)
    {
        StringBuilder call = new StringBuilder(signature.fName).append('(');
        for (int i = 0; i < args.size(); i++) {
            call.append(i > 0 ? ", " : "").append(literal(args.get(i)));
        }
        return call.append(')').toString();
    }

    /** An Octave literal for a String, a Number, or a 1-D (a row) or 2-D numeric array. */
    private static String literal(Object value)
    {
        if (value instanceof String) {
            return "'" + quoted((String) value) + "'";
        }
        if (!value.getClass().isArray()) {
            return value.toString();
        }
        String separator = value.getClass().getComponentType().isArray() ? "; " : " ";
        StringBuilder matrix = new StringBuilder("[");
        for (int i = 0; i < Array.getLength(value); i++) {
            matrix.append(i > 0 ? separator : "").append(literal(Array.get(value, i)));
        }
        return matrix.append(']').toString();
    }

    private static String quoted(String text)
    {
        return text.replace("'", "''");
    }

    /** An output line: "c" and a char's text, or rows, columns and the values column by column. */
    private static Object value(String line)
    {
        if (line.startsWith("c")) {
            return line.substring(1);
        }
        String[] words = line.trim().split(" ");
        int rows = Integer.parseInt(words[0]), columns = Integer.parseInt(words[1]);
        double[][] matrix = new double[rows][columns];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                matrix[i][j] = Double.parseDouble(words[2 + j * rows + i]);
            }
        }
        return matrix;
    }
}
