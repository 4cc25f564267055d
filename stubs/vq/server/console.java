package vq.server;

import java.io.FileInputStream;
import java.util.Properties;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Stand-in for the vq web server console, on embedded Jetty. Run in the install
 * directory, it reads server.cfg there: "port=N" and one "/path=servlet class"
 * line for each servlet; the directory's other files are served as they are.
 * The -nogui switch is accepted; this stand-in has no GUI.
 */
public class console {
	private static Server	server;

	public static void main(String[] args) throws Exception {
		Properties cfg = new Properties();
		try (FileInputStream in = new FileInputStream("server.cfg")) {
			cfg.load(in);
		}
		String port = cfg.getProperty("port").trim();
		server = new Server(Integer.parseInt(port));
		ServletContextHandler context = new ServletContextHandler();
		context.setResourceBase(".");
		for (String name : cfg.stringPropertyNames()) {
			if (name.startsWith("/")) {
				context.addServlet(cfg.getProperty(name).trim(), name);
			}
		}
		context.addServlet(DefaultServlet.class, "/");
		server.setHandler(context);
		server.start();
		System.out.println("vq.server.console listening on port " + port);
		server.join();
	}

	/** Stop the server and end the process; the calling request still completes */
	public static void shutdown() {
		new Thread(() -> {
			try {
				server.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.exit(0);
		}).start();
	}
}
