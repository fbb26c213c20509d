/*
 * Receives push messages, reads the text stored under the "message" key of the data bundle and
 * shows it as a system notification through UsuarioUtils.notifyUser, titled with the app's
 * notification title string. The deleted, sent and send-error callbacks only log.
 */
package talvotra.br.tvdiario.utils.BroadCast;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Notificacao;
import talvotra.br.tvdiario.utils.UsuarioUtils;

public class GcmService extends GcmListenerService
{

	@Override
	public void onMessageReceived(String from, Bundle data)
	{
		//Pega a mensagem que esta como chave em data.
		String message = data.getString("message");
	    
	    // A bundle without the "message" key gives null here, and that null becomes the
	    // notification text.
	    sendNotification(message);
	}
	
	@Override
	public void onDeletedMessages()
	{
		Log.i("TVDIARIO", "Deleted messages on server");
	}
	
	@Override
	public void onMessageSent(String msgId)
	{
		Log.i("TVDIARIO", "Upstream message sent. Id=" + msgId);
	}
	
	@Override
	public void onSendError(String msgId, String error)
	{
		Log.i("TVDIARIO", "Upstream message send error. Id=" + msgId + ", error" + error);
	}
	
	//Gera notificação do android no aparelho.
	private void sendNotification(String msg)
	{		
		Log.d("TVDIARIO", " - Mensagem recebida via push: " + msg);
		
		Notificacao notificacao = new Notificacao();
		notificacao.setContentTitle(getResources().getString(R.string.mensagens_notificacao_title));
		notificacao.setContentText(msg);
		// The ticker comes from the object's getter, and no setter for it is called here.
		UsuarioUtils.notifyUser(getApplicationContext(), notificacao.getContentTitle(), notificacao.getContentText(), notificacao.getTickerText());
	}
}
