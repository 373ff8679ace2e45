package research.ch.cern.unicos.plugins.olproc.generated.merge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/** Stand-in for the host framework's JAXB binding of the merge-config file. */
@XmlRootElement(name = "specMerge")
@XmlAccessorType(XmlAccessType.FIELD)
public class SpecMerge {
    private List<Devicetype> devicetype;

    public List<Devicetype> getDevicetype() {
        if (devicetype == null) {
            devicetype = new ArrayList<>();
        }
        return devicetype;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Devicetype {
        private Data data;
        @XmlAttribute
        private String name;

        public String getName() {
            return name;
        }

        public Data getData() {
            return data;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Data {
            private List<Row> row;

            public List<Row> getRow() {
                if (row == null) {
                    row = new ArrayList<>();
                }
                return row;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            public static class Row {
                private List<Col> col;

                public List<Col> getCol() {
                    if (col == null) {
                        col = new ArrayList<>();
                    }
                    return col;
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                public static class Col {
                    @XmlValue
                    private String value;

                    public String getValue() {
                        return value;
                    }
                }
            }
        }
    }
}
