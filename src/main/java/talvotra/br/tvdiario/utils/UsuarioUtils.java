/*
 * Static helpers shared by the app's screens: connectivity checks that report through toasts,
 * cache deletion, hiding the keyboard, a yes/no dialog that leads to the login screen, switching
 * the sidebar content to the live screen, posting a system notification, a pulse animation and
 * analytics hits. The dialog and live-screen paths share the static sidebarActivity. setContext
 * must have been called before they run from any activity other than SidebarActivity, because that
 * activity is finished and the stored one is used instead.
 */
package talvotra.br.tvdiario.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.views.aovivo.AovivoFragment_;
import talvotra.br.tvdiario.views.login.LoginFragment_;
import talvotra.br.tvdiario.views.sidebar.FragmentListaSidebar;
import talvotra.br.tvdiario.views.sidebar.Searchbar.FragmentListaSearchView;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;

public class UsuarioUtils {
	
	/**
	 * Fallback target for the login and live-screen switches when the given context is not the
	 * sidebar activity itself.
	 */
	public static SidebarActivity sidebarActivity;
	public static boolean isLogado = false;
	
	public static void setContext(SidebarActivity context){
		sidebarActivity = context;
	}
	
	/**
	 * A null context does nothing. Any other context is cast to Activity, and the keyboard is
	 * hidden only when a view has focus, because the input method manager needs that view's window
	 * token.
	 */
	public static void hideKeyboard(Context c) {
		View view = null;
		if(c!=null)
		   view = ((Activity) c).getCurrentFocus();
	    
		if (view != null) {
	        InputMethodManager imm = (InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	}
	
	/**
	 * Returns isConnected's result and shows the short erro_conexao toast when it is false, so
	 * roaming also triggers the toast.
	 */
	public static boolean verificarConecxaoInternet(Context context){
		boolean result = false;
		if(isConnected(context)){
			result = true;
		}else{
			Toast.makeText(context, context.getResources().getString(R.string.erro_conexao), Toast.LENGTH_SHORT).show();
		}
		return result;
	}
	
	/**
	 * Asks for the Wi-Fi network type itself rather than the active network, so this is true only
	 * when Wi-Fi is connected, even if mobile data is active.
	 */
	public static boolean isWifiConnected(Context ctx)
    {
        NetworkInfo netInfo = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return netInfo.isConnected();
    }

	/**
	 * Shows a toast only while connected and not roaming. Offline or a null context shows nothing.
	 * Connected without Wi-Fi (for example on mobile data) shows erro_wifi, and on Wi-Fi shows
	 * erro_conexao.
	 */
	public static void connectionError(Context ctx)
    {
        if (ctx != null && isConnected(ctx))
        {
            if (!isWifiConnected(ctx))
            {
            	Toast.makeText(ctx, ctx.getResources().getString(R.string.erro_wifi), Toast.LENGTH_LONG).show();
            }
            else
            {
            	Toast.makeText(ctx, ctx.getResources().getString(R.string.erro_conexao), Toast.LENGTH_LONG).show();
            }
        }
    }

	//verifica se o aparelho está conectado na internet
	public static boolean isConnected(Context ctx)
    {
        boolean result = false;
        if (ctx != null)
        {
            ConnectivityManager cMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cMgr.getActiveNetworkInfo();
            // No active network gives null, and a roaming connection counts as not connected.
            result = netInfo != null && netInfo.isConnected() && !netInfo.isRoaming();
        }

        return result;
    }
	
	/**
	 * Deletes the external cache directory and then the internal one, each including the directory
	 * itself. An exception is printed and swallowed, so one thrown in the external step also skips
	 * the internal step.
	 */
	public static void trimCache(Context context) {
	    try {
	       File dir = context.getExternalCacheDir();
	       if (dir != null && dir.isDirectory())
	       {
	          deleteDir(dir);
	       }
	       File dirInternal = context.getCacheDir();
	       if (dirInternal != null && dirInternal.isDirectory())
	       {
	          deleteDir(dirInternal);
	       }
	    } catch (Exception e) {
	       e.printStackTrace();
	    }
	}

	/**
	 * Deletes depth first, because File.delete only removes empty directories. A plain file skips
	 * the loop and is deleted directly. For dir/a/b.txt the order is b.txt, a, dir. The first
	 * child that fails stops the walk and returns false, leaving the remaining entries in place.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
	        String[] children = dir.list();
	        for (String aChildren : children) {
	            boolean success = deleteDir(new File(dir, aChildren));
	            if (!success) {
	                return false;
	            }
	        }
	    }

	    assert dir != null;
	    return dir.delete();
	}
	
	/**
	 * A null context shows nothing. "Sim" starts the login switch, and "Não" only hides the soft
	 * keyboard state.
	 */
	public static void createDialog(Context context){
		if (context != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(context.getString(R.string.sidebar_alerta));
			builder.setNegativeButton("Não", getNegativeButton(context));
			builder.setPositiveButton("Sim", getAfirmativeButtonLogin(context));
			builder.show();
		}
	}
	
	/**
	 * Sets the window to keep the keyboard hidden and closes the drawer. It then picks the sidebar
	 * activity and swaps the fragmentLista container to the login fragment. When the search view
	 * fills the container, the search is cancelled and the swap waits 300 ms, because the cast to
	 * FragmentListaSidebar only holds once the menu list is back.
	 */
	@NonNull
	private static DialogInterface.OnClickListener getAfirmativeButtonLogin(final Context context) {
		return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
            	
            	SidebarActivity.drawerLayout.closeDrawers();
            	SidebarActivity sidebar;
            	if(context instanceof SidebarActivity){
            		sidebar = (SidebarActivity) context;
            	}else{
            		((Activity) context).finish();
            		// The current activity is finished so the user lands on the stored sidebar
            		// activity.
            		sidebar= sidebarActivity;
            	}
				UsuarioUtils.hideKeyboard(sidebar);
            	
            	Fragment fragment = sidebar.getFragmentManager().findFragmentById(R.id.fragmentLista);
            	
                if(fragment instanceof FragmentListaSearchView){
                	SidebarActivity.isAlreadyOpen = false;
                	sidebar.cancelarPesquisa();
                	final SidebarActivity activity = sidebar;
                	Handler handler = new Handler();
                	// aguarda o fechamento da pesquisa antes de trocar o fragment
                	handler.postDelayed(new Runnable() {
                        public void run() {
                        	// Looked up again after the delay because cancelling the search
                        	// changes which fragment the container holds.
                        	FragmentListaSidebar fragmentSidebar = (FragmentListaSidebar) activity.getFragmentManager().findFragmentById(R.id.fragmentLista);
                        	fragmentSidebar.swithFragment(new LoginFragment_());
                        	// -1 is set before setSelectorItemSidebar so the selector is refreshed
                        	// with no position chosen.
                        	SidebarActivity.lastPositionSelected = -1;
                        	fragmentSidebar.setSelectorItemSidebar();
                        	fragmentSidebar.isCallSidebarLogin = true;
                        	SidebarActivity_.relativeTituloPagina.setVisibility(View.GONE);
                          }

                	}, 300);
                }else{
                	// This branch assumes the container already holds the menu list fragment.
                	FragmentListaSidebar fragmentListaSidebar = (FragmentListaSidebar) fragment;
                	fragmentListaSidebar.swithFragment(new LoginFragment_());
                    SidebarActivity.lastPositionSelected = -1;
                    fragmentListaSidebar.setSelectorItemSidebar();
                    fragmentListaSidebar.isCallSidebarLogin = true;
                    SidebarActivity_.relativeTituloPagina.setVisibility(View.GONE);
                }
            }
        };
	}
	
	/**
	 * Resolves the sidebar activity the same way as the login button, then asks the sidebar for
	 * its live-button handling and swaps the container to AovivoFragment_.
	 */
	public static void setFragmentAoVivo(Context context) {
    	
    	SidebarActivity.drawerLayout.closeDrawers();
    	
		SidebarActivity sidebar;
    	if(context instanceof SidebarActivity){
    		sidebar = (SidebarActivity) context;
    	}else{
    		((Activity) context).finish();
    		sidebar= sidebarActivity;
    	}
		UsuarioUtils.hideKeyboard(sidebar);
		if (sidebar.getFragmentManager().findFragmentById(R.id.fragmentLista) instanceof FragmentListaSearchView) {
			// As in the login button: the search is cancelled first and the swap waits 300 ms for
			// the menu list to come back.
			sidebar.cancelarPesquisa();
			final SidebarActivity activity = sidebar;
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// The retry passes the sidebar itself, so it takes the first branch and
					// finishes nothing. If the search view is still showing, it cancels and waits
					// again.
					setFragmentAoVivo(activity);
				}
			}, 300);
			return;
		}
		sidebar.callButtonAovivo();
    	FragmentListaSidebar fragmentListaSidebar = (FragmentListaSidebar) sidebar.getFragmentManager().findFragmentById(R.id.fragmentLista);	
    	fragmentListaSidebar.swithFragment(new AovivoFragment_());
    	
    }
	
	/**
	 * Builds an auto-cancelling notification with the launcher icon, blue light, vibration, the
	 * default notification sound and inbox style, and posts it at once.
	 */
	public static void notifyUser(Context ctx, String contentTitle, String contentText, String tickerText)
    {

        NotificationManager mNotificationManager =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ctx);

        // Wraps an empty Intent. FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with
        // request code 0 before this one is made.
        PendingIntent pIntent = PendingIntent.getActivity(ctx, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);

        mBuilder.setContentTitle(contentTitle);

        mBuilder.setContentText(contentText);

        mBuilder.setSmallIcon(R.mipmap.ic_launcher);

        mBuilder.setTicker(tickerText);

        mBuilder.setAutoCancel(true);

        mBuilder.setContentIntent(pIntent);

        // 0xFF0000FF is opaque blue in ARGB, blinking on 500 ms and off 500 ms.
        mBuilder.setLights(0xFF0000FF, 500, 500);

        // The first entry is a wait and the rest alternate on and off: 500 ms wait, then four 500
        // ms buzzes with 500 ms gaps, 4500 ms in all.
        mBuilder.setVibrate(new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500});

        mBuilder.setStyle(new NotificationCompat.InboxStyle());

        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // The fixed id 1 makes each new notification replace the previous one.
        mNotificationManager.notify(1, mBuilder.getNotification());
    }
	
	/**
	 * Grows the view to 115% around its centre in 200 ms. When that ends, the listener starts the
	 * reverse 200 ms scale, giving a 400 ms pulse.
	 */
	public static void setAnimationScale(final View view){
		final ScaleAnimation animINDO = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f, 
		ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
		
		final ScaleAnimation animVOLT = new ScaleAnimation(1.15f, 1.0f, 1.15f, 1.0f, 
		ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
		
		animINDO.setDuration(200); 
		animVOLT.setDuration(200); 

		animINDO.setAnimationListener(new Animation.AnimationListener(){
		    public void onAnimationEnd(Animation arg0) {
		        view.startAnimation(animVOLT);
		    }
		    public void onAnimationRepeat(Animation arg0) {}
		    public void onAnimationStart(Animation arg0) {}
		});
		view.startAnimation(animINDO);
	}
	
	/**
	 * Only resets the soft input mode to always hidden, and the dialog closes itself after the
	 * click.
	 */
	@NonNull
	private static DialogInterface.OnClickListener getNegativeButton(final Context context) {
		return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
            }
        };
	}
	
	/**
	 * A new tracker is created on every call. An event hit with category, action and label is sent
	 * when isAcao() is true, a screen-view hit otherwise.
	 */
	public static void setGoogleAnalytics(Context context, StaticObjectAnalytic objetoAnalytic){
		Tracker tracker = GoogleAnalytics.getInstance(context).newTracker("UA-XXXXXXXX-X");
    	// The screen name is set before either hit, so event hits also carry it.
    	tracker.setScreenName(objetoAnalytic.getNomeTela());
    	if(objetoAnalytic.isAcao())
    	{
    		tracker.send(new HitBuilders.EventBuilder()
    	    .setCategory(objetoAnalytic.getCategoria())
    	    .setAction(objetoAnalytic.getAcao())
    	    .setLabel(objetoAnalytic.getRotulo())
    	    .build());
    	}else{
    		tracker.send(new HitBuilders.ScreenViewBuilder().build());
    	}
	}

	/**
	 * Same dialog as createDialog but without the null check on context.
	 */
	public static void createDialogLogin(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.sidebar_alerta));
		builder.setNegativeButton("Não", getNegativeButton(context));
		builder.setPositiveButton("Sim", getAfirmativeButtonLogin(context));
		builder.show();
	}
}
