package research.ch.cern.unicos.userreport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Stand-in for the host framework's user report logger: a java.util.logging logger that prints
 * each message with its report type and counts the errors and warnings.
 */
public class UABLogger extends Logger {

    private static final Map<String, UABLogger> loggers = new ConcurrentHashMap<>();
    private static int errors = 0;
    private static int warnings = 0;

    protected UABLogger(String name) {
        super(name, null);
        setUseParentHandlers(false);
    }

    public static UABLogger getLogger(String name) {
        return loggers.computeIfAbsent(name, UABLogger::new);
    }

    @Override
    public void log(LogRecord record) {
        synchronized (UABLogger.class) {
            if (record.getLevel() == Level.SEVERE) {
                errors++;
            } else if (record.getLevel() == Level.WARNING) {
                warnings++;
            }
        }
        if (record.getLevel().intValue() >= Level.INFO.intValue()) {
            Object[] params = record.getParameters();
            String type = params != null && params.length > 0 ? " [" + params[0] + "]" : "";
            System.out.println(record.getLevel() + type + " " + record.getMessage());
        }
        super.log(record);
    }

    public static synchronized int getErrorCount() {
        return errors;
    }

    public static synchronized int getWarningCount() {
        return warnings;
    }

    public static synchronized void resetCounters() {
        errors = 0;
        warnings = 0;
    }
}
