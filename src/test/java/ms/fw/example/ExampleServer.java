package ms.fw.example;

import java.io.File;

import org.eclipse.jetty.proxy.ProxyServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.ssl.SslContextFactory;

import ms.fw.server.BaseServlet;
import standin.StandInFixture;
import standin.StandInServer;

/**
 * Serves the compiled GWT example (target/example) over https on one origin, as the dialogs need
 * (GWTHttpUtil.LOGINMODULE_HOST is https without a port): the page, BaseServlet's RPC at
 * /example/base, and the stand-in login server under /loginsrv/. The certificate is a
 * self-signed one that keytool makes into target/example.p12.
 */
public class ExampleServer {

	public static Server start(int port) throws Exception {
		StandInServer standin = StandInFixture.start();
		File keystore = new File("target/example.p12");
		if (!keystore.exists()) {
			Process keytool = new ProcessBuilder("keytool", "-genkeypair", "-alias", "example", "-keyalg", "RSA", "-keysize", "2048",
					"-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore",
					keystore.getPath(), "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
			if (keytool.waitFor() != 0)
				throw new IllegalStateException("keytool failed");
		}
		Server server = new Server();
		SslContextFactory.Server tls = new SslContextFactory.Server();
		tls.setKeyStorePath(keystore.getPath());
		tls.setKeyStorePassword("changeit");
		ServerConnector https = new ServerConnector(server, tls);
		https.setHost("127.0.0.1");
		https.setPort(port);
		server.addConnector(https);

		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		context.setResourceBase(new File("target/example").getAbsolutePath());
		context.addServlet(new ServletHolder(new DefaultServlet()), "/");
		ServletHolder rpc = new ServletHolder(new BaseServlet());
		rpc.setInitParameter("appid", "200");
		context.addServlet(rpc, "/example/base");
		ServletHolder loginServer = new ServletHolder(new ProxyServlet.Transparent());
		loginServer.setInitParameter("proxyTo", "http://127.0.0.1:" + standin.getPort() + "/loginsrv");
		loginServer.setInitParameter("prefix", "/loginsrv");
		context.addServlet(loginServer, "/loginsrv/*");
		server.setHandler(context);
		server.start();
		return server;
	}

	/** Usage: ExampleServer [port, 443 by default]; the page is https://127.0.0.1/example/Example.html */
	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
		System.out.println("GWT example on https://127.0.0.1/example/Example.html (stand-in login server under /loginsrv/)");
	}
}
