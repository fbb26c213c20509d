package talvotra.br.tvdiario.utils.login;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class WhatsAppUtils {
    /**
     * Checa se existe um contato no dispositivo pelo número de telefone.
     *
     * @param context Contexto App
     * @param number  Número de telefone a ser comparado com registros existentes.
     * @return true caso encontre o registro, caso contrário, false.
     */
    public boolean existeContato(Context context, String number) {
        // The number is URI-encoded so characters such as '+' or spaces stay inside one path
        // segment of the phone lookup.
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cur = context.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
        try {
            // Any matching row counts, and the projected columns are never read.
            if (cur.moveToFirst()) {
                return true;
            }
        } finally {
            // The cursor is closed on every path, including the early return.
            if (cur != null)
                cur.close();
        }
        return false;
    }

    /***
     * Cria uma intent para adicionar contato
     * @param nomeContato Nome do contato
     * @param numero Número a ser salvo
     * @return Intent do tipo vnd.android.cursor.dir/contact
     */
    public Intent addContato(String nomeContato, String numero) {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        //set the name of the contact created as an extra value
        intent.putExtra(ContactsContract.Intents.Insert.NAME, nomeContato);
        //set the number as an extra value
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, numero);
        return intent;
    }


    public Intent conversarComContato(String numeroTelefone) {
        // WhatsApp is forced by setPackage. If it isn't installed, starting this intent throws
        // ActivityNotFoundException.
        Uri data = Uri.parse("smsto:" + numeroTelefone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, data);
        intent.setPackage("com.whatsapp");
        return intent;
    }


    /***
     * Cria uma intent para enviar uma mensagem de texto pelo WhatsApp.
     * @param sms Texto da mensagem
     */
    public Intent enviarMensagem(String sms) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, sms);
        intent.setType("text/plain");
        // The fixed package skips the chooser, so only WhatsApp can handle the text.
        intent.setPackage("com.whatsapp");

        return intent;
    }
}
