/*
 * Drives ConfigureServerModule against a copied install folder: a port change with a live server,
 * the Windows service path with its registry commands, a failed service stop, a server.cfg that
 * cannot be written, and the remove action. Settings come from the Context, and JVM details come
 * from system properties.
 */
package com.pelviza.pam.setup.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.pelviza.config.Registry;
import com.pelviza.config.Service;
import com.pelviza.pam.TestServer;
import com.pelviza.pam.setup.VqServerCfgFile;
import com.pelviza.setup.Context;
import com.pelviza.setup.Input;
import com.pelviza.setup.Output;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

public class ConfigureServerModuleTest {
	private Context	ctx	= new Context();

	@Before
	public void setUp() {
		ctx.put("Action", "0");
		ctx.put("DisplayMode", "0");
		// Standard input is replaced by a single empty line, so any prompt the module reads gets
		// an immediate answer.
		System.setIn(new ByteArrayInputStream("\n".getBytes()));
	}

	@Test
	public void newPortStopsServerAndRewritesServerCfg() throws Exception {
		// the restart runs /etc/init.d/digipams; with none installed it is skipped
		assumeFalse(new File("/etc/init.d/digipams").exists());
		int oldPort = TestServer.freePort();
		String newPort = String.valueOf(TestServer.freePort());
		File dir = TestServer.install(oldPort);
		Process server = TestServer.start(dir, oldPort);
		try {
			ctx.put("OsValue", "5");
			ctx.put("DestDir", dir.getPath());
			ctx.put("HttpPort", newPort);
			// process is expected to return 2 here, against 1 for the remove action below.
			assertEquals(2, new ConfigureServerModule(ctx).process(new Input(), new Output()));
			// The module must stop the running server before the new port is checked.
			assertTrue("server stopped", server.waitFor(20, TimeUnit.SECONDS));
			assertEquals(newPort, new VqServerCfgFile(dir.getPath(), 5).getPortString());
		} finally {
			server.destroyForcibly();
		}
	}

	@Test
	public void windowsServiceGetsRegistryCommands() throws Exception {
		File dir = TestServer.install(8080);
		// The module builds the service commands from these properties, as the prefix asserted
		// below shows.
		System.setProperty("Setup.JVM", "/jvm/bin/java");
		System.setProperty("Setup.Switch.Classpath", "-cp");
		System.setProperty("Setup.argv0", "/setup/setup");
		// Registry keeps its values in registry.properties in the working directory, which the
		// finally block deletes.
		Registry registry = new Registry(Registry.LOCAL_MACHINE, "SYSTEM\\CurrentControlSet\\Services\\DigiPamS");
		try {
			ctx.put("OsValue", "1");
			ctx.put("DestDir", dir.getPath());
			ctx.put("HttpPort", "8085");
			assertTrue(new ConfigureServerModule(ctx).configureServer());
			assertEquals("8085", new VqServerCfgFile(dir.getPath(), 1).getPortString());
			assertEquals(Service.RUNNING, new Service("DigiPamS").status());
			String start = registry.getStringValue("StartCmd");
			// The classpath starts with classes.zip under the install folder and ends with a
			// semicolon before the main class.
			String prefix = "\"/jvm/bin/java\" -cp \"" + dir.getPath() + "\\classes\\classes.zip;";
			assertTrue(start, start.startsWith(prefix) && start.endsWith(";\" vq.server.console -nogui"));
			String stop = registry.getStringValue("StopCmd");
			// StopCmd is expected to equal StartCmd with the main class changed to vq.server.stop.
			assertEquals(start.substring(0, start.indexOf(" vq.server")) + " vq.server.stop", stop);
		} finally {
			new File("registry.properties").delete();
			// Both files are removed so that state does not carry over into the other tests.
			new File("DigiPamS.service").delete();
		}
	}

	@Test
	public void failedStopKeepsPortAndRegistryCommands() throws Exception {
		File dir = TestServer.install(8080);
		System.setProperty("Setup.JVM", "/jvm/bin/java");
		System.setProperty("Setup.argv0", "setup");
		Registry registry = new Registry(Registry.LOCAL_MACHINE, "SYSTEM\\CurrentControlSet\\Services\\DigiPamS");
		try {
			registry.putStringValue("StartCmd", "old start");
			// The service is already running and StartCmd already has a value before
			// configureServer runs.
			new Service("DigiPamS").start();
			ctx.put("OsValue", "1");
			ctx.put("DestDir", dir.getPath());
			ctx.put("HttpPort", "8085");
			assertFalse(new ConfigureServerModule(ctx).configureServer());
			// After the failed stop, both the old port and the old start command are kept.
			assertEquals("8080", new VqServerCfgFile(dir.getPath(), 1).getPortString());
			assertEquals("old start", registry.getStringValue("StartCmd"));
		} finally {
			new File("registry.properties").delete();
			new File("DigiPamS.service").delete();
		}
	}

	@Test(expected = IOException.class)
	public void unwritableServerCfgFailsToSetPort() throws Exception {
		File dir = TestServer.install(8080);
		VqServerCfgFile cfg = new VqServerCfgFile(dir.getPath(), 5);
		File file = new File(dir, "server.cfg");
		// server.cfg was read before this swap, so the port line is found, but flush cannot write
		// to a directory and throws IOException.
		assertTrue(file.delete() && file.mkdir());
		cfg.setPortString("8085");
	}

	@Test
	public void removeActionAndMissingServerCfg() throws Exception {
		ctx.put("OsValue", "5");
		// With no server.cfg to read, configureServer returns false.
		ctx.put("DestDir", "no-such-dir");
		ctx.put("HttpPort", "8085");
		ConfigureServerModule module = new ConfigureServerModule(ctx);
		assertFalse(module.configureServer());
		// Action 1 turns the module into a non-participant, and process then returns 1.
		ctx.put("Action", "1");
		assertFalse(module.isParticipant());
		assertEquals(1, module.process(new Input(), new Output()));
	}
}
