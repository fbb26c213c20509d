package talvotra.br.tvdiario.utils.splash;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The ad-unit IDs of the banners the splash shows one after another.
 */
public class SplashUtil {

    private static SplashUtil instance;

    private final List<String> splashIDs = Collections.unmodifiableList(Arrays.asList(
            "/tvdiario/splash_1",
            "/tvdiario/splash_2"));

    private SplashUtil() {
    }

    public static synchronized SplashUtil getInstance() {
        if (instance == null) {
            instance = new SplashUtil();
        }
        return instance;
    }

    public List<String> getSplashIDs() {
        return splashIDs;
    }
}
