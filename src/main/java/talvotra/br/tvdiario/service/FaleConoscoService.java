/*
 * Keeps one contact-form record from the server in a local table and uses its URL to send contact
 * messages. fetchFaleConosco sends the saved session cookie, stores the returned one, then
 * replaces the table contents with the fetched record. getContatoFaleConosco returns the first
 * stored record or null. enviarDadosFaleConosco needs an earlier fetch, because it reads the URL
 * from that stored record before passing the message to a multipart client that reports back
 * through the listener.
 */
package talvotra.br.tvdiario.service;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.rest.RestService;

import talvotra.br.tvdiario.cloud.FaleConoscoCloud;
import talvotra.br.tvdiario.cloud.FaleConoscoMultipartCloud;
import talvotra.br.tvdiario.objetos.Contato;
import talvotra.br.tvdiario.objetos.ContatoFaleConosco;
import talvotra.br.tvdiario.utils.CookieUtils;
import talvotra.br.tvdiario.utils.DatabaseHelper;
import talvotra.br.tvdiario.utils.ListenerContact;

@EBean
public class FaleConoscoService {

    @RestService
    FaleConoscoCloud faleConoscoCloud;

    @Bean(CookieUtils.class)
    CookieUtils cookieUtils;

    @OrmLiteDao(helper = DatabaseHelper.class, model = ContatoFaleConosco.class)
    Dao<ContatoFaleConosco, Integer> ContatoFaleConoscoDao;

    public void fetchFaleConosco() {
        try {
            faleConoscoCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
            ContatoFaleConosco contatoFaleConosco = faleConoscoCloud.GETFaleConosco();
            cookieUtils.storedCookie(faleConoscoCloud.getCookie("_BackgroundMobile_session"));

            // Clearing before the insert leaves the table holding only the record just fetched.
            TableUtils.clearTable(ContatoFaleConoscoDao.getConnectionSource(), ContatoFaleConosco.class);
            ContatoFaleConoscoDao.createOrUpdate(contatoFaleConosco);
        } catch (Exception e) {
            System.out.println("Erro ---> CAUSA: " + e.getCause());
        }
    }

    /**
     * Returns the first stored record, or null when the table is empty or the query fails.
     */
    public ContatoFaleConosco getContatoFaleConosco() {
        try {
            List<ContatoFaleConosco> contatosFaleConosco = ContatoFaleConoscoDao.queryForAll();

            if (contatosFaleConosco == null) {
                return null;
            }
            if(!contatosFaleConosco.isEmpty()){
                return contatosFaleConosco.get(0);
            }

        } catch (Exception e) {
            System.out.println("Erro ---> CAUSA: " + e.getCause());
        }

        return null;
    }

    /**
     * Starts the contact submission; the outcome reaches the caller through listenerContact, not a
     * return value.
     */
    public void enviarDadosFaleConosco(Context context, Contato contato, ListenerContact listenerContact){

        try {
            faleConoscoCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
            FaleConoscoMultipartCloud faleConoscoMultipartCloud = new FaleConoscoMultipartCloud();
            // With no stored record getContatoFaleConosco returns null and this call throws, which
            // the catch turns into a failure report; the saved cookie is passed to the multipart
            // client as well.
            faleConoscoMultipartCloud.requestContact(context, getContatoFaleConosco().getUrl(), contato, cookieUtils.acquireCookie(), listenerContact);
            cookieUtils.storedCookie(faleConoscoCloud.getCookie("_BackgroundMobile_session"));
        } catch (Exception e) {
            // Any exception here reports failure to the listener with an empty message.
            listenerContact.OnFailed("");
            System.out.println("Erro ---> CAUSA: " + e.getCause());
        }
    }
}
