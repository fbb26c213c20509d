/*
 * Sends a device's notification registration to the server through the REST client. The call is
 * wrapped in the same session-cookie round trip as the other services: the stored cookie goes in,
 * and the client's cookie is stored back after success.
 */
package talvotra.br.tvdiario.service;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.web.client.RestClientException;

import talvotra.br.tvdiario.cloud.NotificationCloud;
import talvotra.br.tvdiario.objetos.NotificationObject;
import talvotra.br.tvdiario.utils.CookieUtils;

@EBean
public class NotificationService {

	@RestService
	NotificationCloud notificationCloud;

	@Bean(CookieUtils.class)
	CookieUtils cookieUtils;

	public void sendDeviceId(NotificationObject notificationObject){
	try {
		// A RestClientException is only printed, so the caller cannot tell whether the
		// registration reached the server. The cookie is stored back only when the post succeeds.
		this.notificationCloud.setCookie("_BackgroundMobile_session", this.cookieUtils.acquireCookie());
		this.notificationCloud.postNotification(notificationObject);
		this.cookieUtils.storedCookie(this.notificationCloud.getCookie("_BackgroundMobile_session"));
	} catch (RestClientException e) {
		System.out.println("Erro ---> CAUSA: " + e.getCause());
		System.out.println("Erro ---> MENSAGEM: " + e.getMostSpecificCause().getMessage() + "/n/n");
	}

	}
}
