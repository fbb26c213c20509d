/*
 * Builds confirmation and alert dialogs around outgoing actions: telling the user that Facebook
 * gave no email, confirming the launch of a caller-supplied intent, and confirming opening a URL
 * in another app. Every "Não" or "Ok" button uses an empty listener and relies on the dialog's own
 * dismissal. The positive buttons start the activity and fall back to a toast when that fails.
 */
package talvotra.br.tvdiario.utils.dialogs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.Toast;

import talvotra.br.tvdiario.R;

public class DialogsUtils {
	
	/**
	 * The only button is "Ok", so the dialog just informs and closes.
	 */
	public static void createDialogFacebookSemEmail(Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String texto = context.getString(R.string.erro_facebook_sem_email);
		builder.setMessage(texto);
		builder.setNegativeButton("Ok", getNegativeButton());
		AlertDialog alert = builder.create();
		
		alert.show();
	}

	/**
	 * addNovoContato only chooses the message, and the same intent is launched either way.
	 */
	public static void createDialogwhatsapp(Context context, Intent intent, boolean addNovoContato) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage((addNovoContato) ? context.getString(R.string.add_contato_alerta) : context.getString(R.string.whatsapp_alerta));
		builder.setNegativeButton("Não", getNegativeButton());
		builder.setPositiveButton("Sim", getPositiveButtonWhatsapp(context, intent));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	@NonNull
	private static DialogInterface.OnClickListener getPositiveButtonWhatsapp(final Context context, final Intent intent) {
		return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	try {
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, R.string.whatsapp_nao_instalado, Toast.LENGTH_SHORT).show();
				}
            }
        };
	}

	public static void createDialogBrowser(Context context, final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.browser_alerta));
		builder.setNegativeButton("Não", getNegativeButton());
		builder.setPositiveButton("Sim", getPositiveButtonBrowser(context, url));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	@NonNull
	private static DialogInterface.OnClickListener getPositiveButtonBrowser(final Context context, final String url) {
		return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// A null url, or one no installed app opens, shows the invalid url toast. Any other
            	// value is parsed as given and opened with ACTION_VIEW.
            	if(url != null){
            		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            		try {
            			context.startActivity(browserIntent);
            		} catch (ActivityNotFoundException e) {
            			Toast.makeText(context, R.string.url_invalida, Toast.LENGTH_SHORT).show();
            		}
            	}else{
            		Toast.makeText(context, R.string.url_invalida, Toast.LENGTH_SHORT).show();
            	}
            }
        };
	}
	
	/**
	 * AlertDialog dismisses itself after a button click, so this listener needs no body.
	 */
	@NonNull
	private static DialogInterface.OnClickListener getNegativeButton() {
		return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
	}
}
