/*
 * Declares an empty injectable bean with no fields or methods.
 */
package talvotra.br.tvdiario.views.agendados;

import org.androidannotations.annotations.EBean;

@EBean
public class ConstruirAgendados {
}
