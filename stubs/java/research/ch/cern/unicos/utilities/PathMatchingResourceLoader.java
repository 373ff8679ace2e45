package research.ch.cern.unicos.utilities;

import java.io.IOException;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Stand-in for the host framework's resource loader, handing on to Spring's resolver.
 */
public class PathMatchingResourceLoader {

    public static Resource[] loadResources(String pattern) throws IOException {
        return new PathMatchingResourcePatternResolver().getResources(pattern);
    }
}
