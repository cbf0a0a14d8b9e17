/*
 * Starts file downloads in the browser in two ways. download checks a file under the page's own
 * host at /uploads/ with a GET while a progress box spins, and opens it in a new window only on
 * status 200. downloadFile loads any URL into a hidden frame so the browser handles it as a
 * download. The frame is kept in a static field so that only one exists at a time.
 */
package ms.fw.base.client.util;

import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.RootPanel;

public class Downloader {
	private static Frame downloadFrame;
	public static void download(String newFileName) {
		final MessageBox mb=MessageBox.progress("Lütfen bekleyin", "Dosya indiriliyor...",
				"Lütfen bekleyin...");
		 mb.getProgressBar().auto();
			String url="https://"+Window.Location.getHost()+"/uploads/"+newFileName;
			RequestBuilder builder = new RequestBuilder(
					RequestBuilder.GET, URL.encode(url));
			try {
				// Each of the three outcomes closes the progress box first; a missed close would
				// leave the modal spinner on screen.
				builder.sendRequest(null, new RequestCallback() {

					@Override
					public void onResponseReceived(Request request,
							Response response) {
						if (200 == response.getStatusCode()) {
							mb.close();
							// The file is fetched once for this check and then requested again by
							// the new window.
							Window.open(url, "_blank", null);
						} else {
							mb.close();
							MessageBox.alert("Hata", "Dosya bulunamadı veya bir hatayla karşılaşıldı! Kodu="+response.getStatusCode()+" - "+response.getStatusText()+ " url= "+url, null);
						}

					}

					@Override
					public void onError(Request request, Throwable exception) {
						mb.close();
						MessageBox.alert("Hata", "Sunucuya bağlanılamadı! Zaman aşımı olabilir!", null);
						
					}
				});
			} catch (RequestException e) {
				mb.close();
				MessageBox.alert("Hata", "Sunucuya bağlanılamadı.", null);
			}
	}
	public static void downloadFile(String url) {
		 if (downloadFrame != null) {
		        downloadFrame.removeFromParent();
		    }
		    downloadFrame = new Frame(url);
		    downloadFrame.setVisible(false);
		    RootPanel.get().add(downloadFrame);
	}
}
