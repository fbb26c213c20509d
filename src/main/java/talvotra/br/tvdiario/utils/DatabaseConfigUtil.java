/*
 * Standalone program that writes ORMLite's table configuration to ormlite_config.txt.
 */
package talvotra.br.tvdiario.utils;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {

    public static void main(String[] args) throws Exception {
        writeConfigFile("ormlite_config.txt");
    }
}
