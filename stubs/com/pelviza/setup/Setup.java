package com.pelviza.setup;

import com.pelviza.pam.setup.module.ConfigureServerModule;

import java.io.File;

/**
 * Example of the installer's part (the installer is not part of this project):
 * java com.pelviza.setup.Setup Action=0 DisplayMode=0 OsValue=5 DestDir=DIR HttpPort=8081
 */
public class Setup {
	public static void main(String[] args) throws Exception {
		Context ctx = new Context();
		for (int i = 0; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			ctx.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		// The properties that the installer sets for its modules
		setDefault("Setup.JVM", System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		setDefault("Setup.Switch.Classpath", "-cp");
		setDefault("Setup.argv0", System.getProperty("user.dir") + File.separator + "setup");

		Module module = new ConfigureServerModule(ctx);
		System.out.println("isParticipant=" + module.isParticipant());
		int result;
		if (ctx.getInt("DisplayMode") == 3) {
			MainFrame frame = new MainFrame();
			result = module.process(frame);
			frame.dispose();
		} else {
			result = module.process(new Input(), new Output());
		}
		System.out.println("result=" + result);
	}

	private static void setDefault(String name, String value) {
		if (System.getProperty(name) == null) {
			System.setProperty(name, value);
		}
	}
}
