package research.ch.cern.unicos.plugins.interfaces;

/**
 * Stand-in for the host framework's exception that ends a generation.
 */
@SuppressWarnings("serial")
public class GenerationException extends Exception {

    public GenerationException(String message) {
        super(message);
    }
}
