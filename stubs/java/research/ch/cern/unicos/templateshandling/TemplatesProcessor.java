package research.ch.cern.unicos.templateshandling;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import org.python.util.PythonInterpreter;

/**
 * Stand-in for the host framework's template processor: runs Jython templates, each after the
 * files of the system path, in a fresh interpreter.
 */
public class TemplatesProcessor {

    private static final TemplatesProcessor instance = new TemplatesProcessor();
    private final Set<File> systemPath = new LinkedHashSet<>();

    public static TemplatesProcessor getInstance() {
        return instance;
    }

    public synchronized void addSystemPath(File file) {
        systemPath.add(file.getAbsoluteFile());
    }

    public synchronized void clearPath() {
        systemPath.clear();
    }

    /** Runs the template; its name and parameters are given to it as templateName and params. */
    public synchronized void processUnicosTemplate(String template, String name, Object[] params) {
        try (PythonInterpreter interpreter = new PythonInterpreter()) {
            interpreter.set("templateName", name);
            interpreter.set("params", params);
            for (File file : systemPath) {
                interpreter.execfile(file.getPath());
            }
            interpreter.execfile(template);
        }
    }
}
