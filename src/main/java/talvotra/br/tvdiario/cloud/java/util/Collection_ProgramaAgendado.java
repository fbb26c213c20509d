/*
 * A named, non-generic list type for ProgramaAgendado entries, whose Class object carries the
 * element type.
 */
package talvotra.br.tvdiario.cloud.java.util;

import java.util.ArrayList;

import talvotra.br.tvdiario.objetos.ProgramaAgendado;

public class Collection_ProgramaAgendado extends ArrayList<ProgramaAgendado>{
}
