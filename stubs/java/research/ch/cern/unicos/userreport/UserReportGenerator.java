package research.ch.cern.unicos.userreport;

/**
 * Stand-in for the host framework's user report: only the kinds of report entry.
 */
public class UserReportGenerator {

    /** Kind of a user report entry. */
    public enum type {
        DATA, PROGRAM
    }
}
