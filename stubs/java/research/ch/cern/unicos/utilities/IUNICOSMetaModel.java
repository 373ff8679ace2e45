package research.ch.cern.unicos.utilities;

import java.util.List;

/** Stand-in for the host framework's device type definition of a resources package. */
public interface IUNICOSMetaModel {
    List<ISpecificationAttribute> getSpecificationAttributes();

    /** The attribute mapped to the given WinCCOA DPE, or null when none. */
    ISpecificationAttribute getSpecificationAttributeFromDpe(String dpe);
}
