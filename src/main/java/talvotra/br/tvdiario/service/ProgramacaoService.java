/*
 * Keeps a local copy of the TV schedule, and of the user's scheduled and favourite programmes, in
 * step with the server. The fetch methods call the REST client and write the results into ORMLite
 * tables. The query methods only read those tables, so they find nothing until fetchProgramacoes
 * has stored a GradeProgramacao. fetchProgramasAgendados and getDiasProgramacoes also depend on
 * that stored grade row. Every remote call sets the stored session cookie on the client first and
 * saves the client's cookie back after success. Errors are printed and turned into false, null or
 * an empty list.
 */
package talvotra.br.tvdiario.service;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.web.client.RestClientException;

import talvotra.br.tvdiario.cloud.ProgramacaoCloud;
import talvotra.br.tvdiario.objetos.GradeProgramacao;
import talvotra.br.tvdiario.objetos.ProgramaAgendado;
import talvotra.br.tvdiario.objetos.Programacoes;
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.utils.CookieUtils;
import talvotra.br.tvdiario.utils.DatabaseHelper;
import talvotra.br.tvdiario.views.programacao.Objeto.ProgramasHorarios;

@EBean
public class ProgramacaoService {

	@RestService
	ProgramacaoCloud programacaoCloud;

	@Bean(CookieUtils.class)
	CookieUtils cookieUtils;

	@OrmLiteDao(helper = DatabaseHelper.class, model = Programacoes.class)
	Dao<Programacoes, Integer> ProgramacoesDao;

	@OrmLiteDao(helper = DatabaseHelper.class, model = Programas.class)
	Dao<Programas, Integer> ProgramasDao;

	/**
	 * agendadoDao and favoritoDao are both DAOs over ProgramaAgendado. Scheduled and favourite
	 * entries therefore share one table, and fetchProgramasAgendados clearing it also removes rows
	 * written through favoritoDao.
	 */
	@OrmLiteDao(helper = DatabaseHelper.class, model = ProgramaAgendado.class)
	Dao<ProgramaAgendado, Integer> agendadoDao;

	@OrmLiteDao(helper = DatabaseHelper.class, model = ProgramaAgendado.class)
	Dao<ProgramaAgendado, Integer> favoritoDao;

	@OrmLiteDao(helper = DatabaseHelper.class, model = GradeProgramacao.class)
	Dao<GradeProgramacao, Integer> GradeProgramacaoDao;

	/**
	 * Busca a grade de programacao da Cloud e salva no banco
	 */
	public void fetchProgramacoes(){
		try {

			// The cookie is stored back only if GETgradeProgramacao returns. A failed request
			// skips both the cookie save and the transaction.
			this.programacaoCloud.setCookie("_BackgroundMobile_session",this.cookieUtils.acquireCookie());

			GradeProgramacao gradeProgramacao = this.programacaoCloud.GETgradeProgramacao();
			this.cookieUtils.storedCookie(this.programacaoCloud.getCookie("_BackgroundMobile_session"));

			// Reached only after the request succeeded, so a failed fetch leaves the old schedule
			// in place. ProgramaAgendado rows are not cleared here. One transaction, so readers on
			// other threads (the highlights' slides and cells) never see the tables half refilled.
			TransactionManager.callInTransaction(this.ProgramasDao.getConnectionSource(), () -> {
			this.apagarTabelas();

			// The grade row is saved first and set as the parent of every programacao and programa
			// before each is saved, so their foreign keys point to the stored grade.
			this.GradeProgramacaoDao.createOrUpdate(gradeProgramacao);

			for(Programacoes programacoes : gradeProgramacao.getProgramacoes() ){
				programacoes.setGradeProgramacao(gradeProgramacao);
				this.ProgramacoesDao.createOrUpdate(programacoes);
			}

			for(Programas programas : gradeProgramacao.getProgramas() ){
				programas.setGradeProgramacao(gradeProgramacao);
				this.ProgramasDao.createOrUpdate(programas);
			}
			return null;
			});

		}catch (Exception e) {
			// This catch handles failures of the request and of the transaction alike.
			// callInTransaction rolls back if the lambda throws, so a write error also keeps the
			// previous schedule.
			this.imprimirErroConsole(e);
		}

	}

	/**
	 * Apaga tds os dados do tabelas
	 *
	 * @throws SQLException
	 */
	private void apagarTabelas() throws SQLException {

		// Used only inside the transaction in fetchProgramacoes, so these three clears commit or
		// roll back together with the refill.
		TableUtils.clearTable(this.GradeProgramacaoDao.getConnectionSource(), GradeProgramacao.class);
		TableUtils.clearTable(this.ProgramacoesDao.getConnectionSource(), Programacoes.class);
		TableUtils.clearTable(this.ProgramasDao.getConnectionSource(), Programas.class);
	}

	/**
	 * @param idPrograma
	 * @param dia
	 * @param ini
	 */
	public boolean agendarPrograma(Integer idPrograma, String dia, String ini) {

		boolean resultado;
		try {

			this.programacaoCloud.setCookie("_BackgroundMobile_session", this.cookieUtils.acquireCookie());
			this.programacaoCloud.POSTagendar(idPrograma, dia, ini);
			this.cookieUtils.storedCookie(this.programacaoCloud.getCookie("_BackgroundMobile_session"));

			resultado = true;
		} catch (RestClientException e) {
			this.imprimirErroConsole(e);
			resultado = false;
		}

		return resultado;
	}

	/**
	 * Atualiza na tabela programacao se o programa esta agendado
	 * @param idProgramacao
	 * @param agendado
	 */
	public void atualizarBancoAgendado(int idProgramacao, boolean agendado) {


		try {

			Programacoes ProgramacaoAtualizar = this.ProgramacoesDao.queryForId(idProgramacao);

			if( ProgramacaoAtualizar != null)
			{
				// Stores the inverse of the argument: agendado true saves isAgendado false, and
				// false saves true. An id with no row does nothing.
				ProgramacaoAtualizar.setIsAgendado( !agendado );

				this.ProgramacoesDao.createOrUpdate(ProgramacaoAtualizar);
			}


		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void atualizarProgramasAgendados(Integer idProgramacao, boolean remover) {

		if (idProgramacao != null) {
			try {
				ProgramaAgendado programaAgendado = agendadoDao.queryForId(idProgramacao);

				if (programaAgendado != null) {
					// remover true deletes the row; false rewrites the existing row unchanged. A
					// null id, or an id with no row, does nothing.
					if (remover) {
						agendadoDao.delete(programaAgendado);
					} else {
						agendadoDao.createOrUpdate(programaAgendado);
					}
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Desagendar Programa
	 * @param idProgramaAgendado
	 * @param idPrograma
	 * @param dia
	 * @param inicio
	 */
	public boolean desagendarPrograma(Integer idProgramaAgendado, Integer idPrograma, String dia, String inicio) {


		boolean resultado;

		this.programacaoCloud.setCookie("_BackgroundMobile_session", this.cookieUtils.acquireCookie());

		try {
			// If the server delete succeeds but the local delete throws, the method still returns
			// false and the cookie is not stored back.
			this.programacaoCloud.DELETEdesagendar( idPrograma, dia, inicio );
			// The local row is removed only after the server delete succeeds; a null idProgramaAgendado
			// skips it.
			if ( idProgramaAgendado != null)
				agendadoDao.deleteById(idProgramaAgendado);
			this.cookieUtils.storedCookie(this.programacaoCloud.getCookie("_BackgroundMobile_session"));

			resultado = true;

		}catch (Exception e) {
			this.imprimirErroConsole(e);
			resultado = false;
		}

		return resultado;
	}

	/**
	 * Imprime erro no console
	 * @param e
	 */
	private void imprimirErroConsole(Exception e) {
		// Prints only the cause and the message, with no stack trace. The cause prints as null
		// when the exception has none.
		System.out.println("Erro ---> CAUSA: " + e.getCause());
		System.out.println("Erro ---> CAUSA: " + e.getMessage());
	}

	/**
	 * Buscas as programacoes de acordo com o dia
	 * @param idDia
	 */
	public ArrayList<Programacoes> getProgramacoesPorDia(int idDia){

		ArrayList<Programacoes> programacoes = null;

		try {
			// Filters the "dia" column by the int idDia. On a query error the method returns null,
			// not an empty list.
			programacoes = new ArrayList<Programacoes>( this.ProgramacoesDao.queryForEq("dia", idDia ));

		}catch (Exception e) {
			this.imprimirErroConsole(e);
		}

		return programacoes;
	}

	public boolean verificarExistenciaPrograma(){

		boolean resultado = false;
		ArrayList<Programas> programas;

		try {
			// The result is true only when the Programas table holds at least one row, and false
			// when it is empty or the query fails.
			programas = new ArrayList<Programas>( this.ProgramasDao.queryForAll() );

			if( programas != null && !programas.isEmpty() ) {
				resultado = true;
			}
		}catch (Exception e) {
			this.imprimirErroConsole(e);
		}

		return resultado;
	}


	/**
	 * Seleciona dias do programa
	 * @param idPrograma
	 */
	public ArrayList<ProgramasHorarios> getDiasProgramacoes(Integer idPrograma){

		ArrayList<ProgramasHorarios> listaHorarios = new ArrayList<>();

		try {

			// Searches the programacoes of the first stored grade rather than querying by
			// programa. With no grade stored, get(0) throws and the empty list is returned.
			ArrayList<GradeProgramacao> gradeArray = (ArrayList<GradeProgramacao>) this.GradeProgramacaoDao.queryForAll();
			GradeProgramacao gradeProgramacao = gradeArray.get(0);

			Collection<Programacoes> programacoesPrograma = gradeProgramacao.getProgramacoes();

			for(Programacoes programacoes : programacoesPrograma){

				if( programacoes.getProgramas() != null && programacoes.getProgramas().getId().equals(idPrograma) ){
					// The day is stored as a string and must parse as an integer; for example, "3"
					// becomes 3. A non-numeric day throws, ends the loop, and returns only the
					// entries collected so far.
					Integer diaNumerico = Integer.parseInt(programacoes.getDia());
					listaHorarios.add( new ProgramasHorarios( diaNumerico, programacoes.getHora() ) );
				}
			}

		}catch (Exception e) {
			this.imprimirErroConsole(e);
		}

		return listaHorarios;
	}

	/**
	 * Busca por Id o programa na base de dados
	 * @param id
	 */
	public Programas getPrograma(Integer id){

		Programas programas = null;

		try {

			// Returns null both when no row has this id and when the query fails.
			programas = this.ProgramasDao.queryForId(id);

		}catch (Exception e) {
			this.imprimirErroConsole(e);
		}

		return programas;

	}

	/**
	 * Busca por Id a programacao na base de dados
	 * @param programcao
	 */
	public Programacoes getProgramacao(Integer programcao){

		Programacoes programacao = null;

		try {

			programacao = this.ProgramacoesDao.queryForId(programcao);

		}catch (Exception e) {
			this.imprimirErroConsole(e);
		}

		return programacao;
	}

	/**
	 * Busca na cloud os Programas Agendados
	 */
	public void fetchProgramasAgendados(){

		try {

			this.programacaoCloud.setCookie("_BackgroundMobile_session", this.cookieUtils.acquireCookie());
			// The list is fetched and the grade read before the table is cleared. If the request
			// fails or no grade is stored (get(0) on an empty list), the old scheduled rows stay.
			Collection<ProgramaAgendado> Colletionprogramas = this.programacaoCloud.GETprogramasAgendados();

			ArrayList<GradeProgramacao> gradeArray = (ArrayList<GradeProgramacao>) this.GradeProgramacaoDao.queryForAll();
			GradeProgramacao gradeProgramcao = gradeArray.get(0);

			TableUtils.clearTable(this.agendadoDao.getConnectionSource(), ProgramaAgendado.class);

			for( ProgramaAgendado programa : Colletionprogramas ){
				Programacoes programacao = programa.getProgramacoes();

				// Each scheduled entry carries its own programacao and programa. They are linked
				// to each other and to the stored grade, then upserted before the ProgramaAgendado
				// row that refers to them.
				programacao.setProgramas(programa.getPrograma());
				programacao.setGradeProgramacao( gradeProgramcao );

				this.ProgramacoesDao.createOrUpdate(programacao);
				this.ProgramasDao.createOrUpdate(programa.getPrograma());
				this.agendadoDao.createOrUpdate(programa);

			}

			// Reached only after every write succeeds; any failure above skips saving the cookie.
			this.cookieUtils.storedCookie(this.programacaoCloud.getCookie("_BackgroundMobile_session"));

		}catch (Exception e) {
			this.imprimirErroConsole(e);
		}
	}

	/**
	 * Busca todos os programas agendados do banco de dados
	 */
	public List<ProgramaAgendado> getProgramasAgendados() {

		List<ProgramaAgendado> listaProgramas = null;

		try {
			// Returns null, not an empty list, when the query fails.
			listaProgramas =  this.agendadoDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return  listaProgramas;
	}

	public Programas getProgramasdaProgramacao(Programacoes programacao){

		ArrayList<Programas> programas = new ArrayList<>();

		try {
			// Matches the "id" column against the programacao's programa. If getProgramas is null,
			// the exception is caught and, like no match, gives null.
			programas = new  ArrayList<Programas>(this.ProgramasDao.queryForEq("id", programacao.getProgramas().getId()));

		}catch (Exception e) {
			this.imprimirErroConsole(e);
		}

		return programas.isEmpty() ? null : programas.get(0);

	}

	/**
	 * Busca na base de dados a programacao do programa com o Id informado
	 * @param idPrograma
	 */
	public Programacoes getProgramacaoDoPrograma(Integer idPrograma) {
		try {

			// Returns the first stored programacao whose programa id equals idPrograma. A
			// programacao with no programa throws, which ends the scan and returns null.
			ArrayList<Programacoes> programacoes = (ArrayList<Programacoes>) ProgramacoesDao.queryForAll();

			for ( Programacoes programacaoEncontrada : programacoes){

				if (programacaoEncontrada.getProgramas().getId() != null && programacaoEncontrada.getProgramas().getId().equals(idPrograma)) {
					return programacaoEncontrada;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Altera no Banco se o programa foi favoritado ou não
	 * @param idProgramaFavoritos
	 * @param isFavoritado
	 */
	public void atualizarProgramaFavoritado(int idProgramaFavoritos,boolean isFavoritado) {

		try {
			// An id with no row makes queryForId return null, so the setter throws. The error is
			// printed and nothing is written. Otherwise isFavoritado is simply set to the
			// argument.
			Programas programaFavoritado = this.ProgramasDao.queryForId(idProgramaFavoritos);
			if( isFavoritado){
				programaFavoritado.setIsFavoritado( true );
			}else{
				programaFavoritado.setIsFavoritado( false );
			}

			this.ProgramasDao.createOrUpdate(programaFavoritado);

		}catch (Exception e) {
			imprimirErroConsole(e);
		}

	}

	/**
	 * Enviar um programa favorito
	 * @param idPrograma
	 */
	public boolean enviarProgramaFavorito(int idPrograma){

		boolean resultado;
		try {

			this.programacaoCloud.setCookie("_BackgroundMobile_session",this.cookieUtils.acquireCookie());
			this.programacaoCloud.POSTfavoritos(idPrograma);
			this.cookieUtils.storedCookie(this.programacaoCloud.getCookie("_BackgroundMobile_session"));

			resultado = true;

		}catch (RestClientException e) {
			this.imprimirErroConsole(e);
			resultado = false;
		}

		return resultado;
	}


	// Favoritos

	/**
	 * Buscar Programas favoritos
	 */
	public ArrayList<ProgramaAgendado> fetchProgramaFavoritos() {

		try {

			this.programacaoCloud.setCookie("_BackgroundMobile_session", this.cookieUtils.acquireCookie());
			// Favourites are upserted without clearing first, so stored rows missing from the
			// response remain. The method returns the fetched list, or null when the request or a
			// write fails.
			Collection<ProgramaAgendado> programasFavoritadosCollection = this.programacaoCloud.GETfavoritos();

			ArrayList<ProgramaAgendado> programasFavoritados = new ArrayList<>(programasFavoritadosCollection);


			for (ProgramaAgendado programaFavoritado : programasFavoritados) {
				this.favoritoDao.createOrUpdate(programaFavoritado);
			}

			this.cookieUtils.storedCookie(this.programacaoCloud.getCookie("_BackgroundMobile_session"));

			return programasFavoritados;

		} catch (RestClientException e) {
			imprimirErroConsole(e);
		} catch (SQLException e) {
			imprimirErroConsole(e);
		}

		return null;

	}

	public void atualizarProgramaAgendado( int idProgramacao) {

		try {
			// Always stores isAgendado false. For an id with no row, programacao is null, and the
			// resulting NullPointerException is not caught, because only SQLException is.
			Programacoes programacao = ProgramacoesDao.queryForId(idProgramacao);
			programacao.setIsAgendado(false);
			ProgramacoesDao.createOrUpdate(programacao);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public boolean desfavoritarPrograma(Integer idPrograma, Integer idProgramaAgendado) {
		boolean resultado = false;

		try {
			this.programacaoCloud.setCookie("_BackgroundMobile_session", this.cookieUtils.acquireCookie());
			// The local favourite row is deleted by idProgramaAgendado only after the server call
			// succeeds. Any exception, remote or local, returns false and skips the cookie save.
			this.programacaoCloud.DELETEdesfavoritar( idPrograma );
			this.favoritoDao.deleteById(idProgramaAgendado);
			this.cookieUtils.storedCookie(this.programacaoCloud.getCookie("_BackgroundMobile_session"));
			resultado = true;

		} catch (Exception e){
			this.imprimirErroConsole(e);
		}

		return resultado;

	}
}
