/*
 * Holds the app's custom messaging permission name as a string constant.
 */
package talvotra.br.tvdiario;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="talvotra.br.tvdiario.permission.C2D_MESSAGE";
    }
}
