package talvotra.br.tvdiario.utils.splash;

import java.util.Arrays;
import java.util.List;

/**
 * The ad-unit IDs of the banners the splash shows one after another.
 */
public class SplashUtil {

    private static final SplashUtil instance = new SplashUtil();

    private final List<String> splashIDs = Arrays.asList("/tvdiario/splash_1", "/tvdiario/splash_2");

    public static SplashUtil getInstance() {
        return instance;
    }

    public List<String> getSplashIDs() {
        return splashIDs;
    }
}
