package research.ch.cern.unicos.utilities;

/** Stand-in for the host framework's specification change entry. */
public interface ISpecChange {
    String getUser();

    void setUser(String user);

    String getDate();

    void setDate(String date);

    String getVersion();

    void setVersion(String version);

    String getComments();

    void setComments(String comments);

    void setHtmlLink(String label, String link);

    String getHtmlLabel();

    String getHtmlLink();
}
