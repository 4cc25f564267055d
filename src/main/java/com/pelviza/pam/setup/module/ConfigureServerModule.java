package com.pelviza.pam.setup.module;

import com.pelviza.config.Registry;
import com.pelviza.config.Service;
import com.pelviza.pam.common.PAMgmtProxy;
import com.pelviza.pam.setup.VqServerCfgFile;
import com.pelviza.pam.setup.gui.ConfigureServerGui;
import com.pelviza.setup.Context;
import com.pelviza.setup.Input;
import com.pelviza.setup.MainFrame;
import com.pelviza.setup.Module;
import com.pelviza.setup.Output;

import java.awt.Cursor;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;

/** ConfigureServerModule configures the server port and restarts the server */
public class ConfigureServerModule extends Module {
	/**
	 * Created only in DisplayMode 3; the status-label calls below are guarded by the same check.
	 */
	private ConfigureServerGui				gui;
	private VqServerCfgFile					serverCfgFile;
	private String							cfgFilePort;
	private String							path;
	private String							port;
	private String							hostname;
	private PAMgmtProxy						mgmt;
	private String 							os;
	private int								osValue;

	public ConfigureServerModule(Context ctx) throws Exception {
		super(ctx);
		// Create the gui only in graphical display mode
		if (ctx.getInt("DisplayMode") == 3) {
			this.gui = new ConfigureServerGui();
		}

		// Get the operating system
		this.os = System.getProperty("os.name");
		
		// Get the int value of the detected OS
		this.osValue = ctx.getInt("OsValue"); 
	}

	/** Flag whether this module should be included based on criteria*/
	public boolean isParticipant() throws Exception {
		// Action 1 leaves the module out; every other action includes it.
		switch (this.ctx.getInt("Action")) {
			case 1:
				return false;
			default:
				return true;
		}

	}

	/** Halt current processing, display something on the screen */
	public int process(MainFrame frame) throws Exception {
		// 1.) Display GUI
		frame.display(this.gui);
		// 2.) Configure buttons
		frame.enableButton(1, false);
		frame.enableButton(2, false);
		frame.enableButton(3, false);

		// 3.) Act depending on the requested action
		switch (this.ctx.getInt("Action")) {
			default :
				{
					// 4.) If Back was pressed or Exit, then return Button pressed
					if (frame.isCancelled()) {
						return frame.getButtonPressed();
					}
					
					// 5.) Do what we came here to do - let the gui know what's going on!
					this.gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					this.configureServer();
					this.gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}

		}
		// Whenever the frame was not cancelled, the result is button 2 after configuring.
		return 2;
	}

	/** Halt current processing, display something on the screen */
	public int process(Input input, Output output) throws Exception {
		int resultCode = 1;

		switch (this.ctx.getInt("Action")) {
			case 1:
				Output.message("Removing ConfigureServerModule...");
				break;
			case 6:
				// In the case of a silent uninstall, we can skip all of the stuff here.
				break;
			default:
				// Whatever getInput returns, configuration runs and the result code is 2.
				switch (Input.getInput()) {
					default:
						this.configureServer();
						resultCode = 2;
				}
		}

		return resultCode;
	}

	public boolean configureServer(){
		try{
		this.path = this.ctx.getString("DestDir");
		this.port = this.ctx.getString("HttpPort");
		}
		catch (Exception e) {
			return false;
		}
		
		// Create the serverCfgFile object, passing the ending directory, and the OS value
		this.serverCfgFile = new VqServerCfgFile(this.path, this.osValue);

		// This is the port the running server was started with; the proxy below is built on it so
		// that a stop reaches the server still listening there.
		this.cfgFilePort = this.serverCfgFile.getPortString();
		// Set the hostname of the PAMgmtProxy object.
		try {
			this.hostname = this.ctx.getString("Hostname");
		} catch (Exception e){
			// HOSTNAME MAY NOT BE AVAILABLE ON TARGET SYSTEMS
			this.hostname = "localhost";
		}

		try {
			URL url = new URL("http", this.hostname, Integer.parseInt(this.cfgFilePort), "/");
			this.mgmt = new PAMgmtProxy(url);
		} catch (Exception e) {
			return false;
		}

		// If the current port and port passed to module does not match
		// Stop server change port and restart server
		if (this.cfgFilePort.compareTo(this.port) != 0) {
			try {
				// The stop has to come before the port is rewritten, while mgmt still targets the
				// old port.
				this.stopServer();
			} catch (Exception e) {
				return false;
			}

			// Initialize a boolean used later
			boolean displayMode = false;

			// Figure out if we're in GUI mode, and set the displayMode variable
			try {
				if (this.ctx.getInt("DisplayMode") == 3) {
					displayMode = true;
				} else {
					displayMode = false;
				}
			} catch (Exception e) {
			} 

			// Notify user of the action being taken
			if (displayMode == true) {
				this.gui.setStatusLabelText("Writing server.cfg file");

				// Let the user see the message
				try {
					Thread.sleep(500);
				} catch(InterruptedException ie) {}

			} else {
				Output.message("Writing server.cfg file...");
			}

			// Set the server port
			try {
				this.serverCfgFile.setPortString(this.port);
			} catch (IOException e) {
				return false;
			}
			
			// Figure out if we need to write the launch.html file to disk
			if (System.getProperty("os.name").startsWith("Windows") == true) {
				// Notify the user
				if (displayMode == true) {
					this.gui.setStatusLabelText("Writing launch.html file");

					// Let the user see the message
					try {
						Thread.sleep(500);
					} catch(InterruptedException ie) {}

				} else {
					Output.message("Writing launch.html file...");
				}

				// Write the file to disk
				this.writeLaunchFile(this.port);
			}

			// Get the new URL and change the PAMgmtProxy object to reflect the new
			// port.
			try {
				// Rebuilt from the file's new port so that the start check polls the port the
				// server will now use.
				URL url = new URL("http", this.hostname, Integer.parseInt(this.serverCfgFile.getPortString()), "/");
				this.mgmt = new PAMgmtProxy(url);
			} catch (Exception e) {
				return false;
			}
		}

		// Start server
		try {
			// Runs whether or not the port changed; a failure here does not affect the return
			// value.
			this.startServer();
		} catch (Exception e) {
		}

		return true;
	}

	/** Stop the server.  Determine the method in which to stop a server based on OS */
	private boolean stopServer() throws Exception {
		boolean serverStopped = false;
		// osValue 1–2 use the Windows service, 3–8 use the shutdown command; any other value does
		// nothing and returns false.
		switch (this.osValue) {
			case 1:
			case 2:
				// Create the new Windows Service, and check it's status via NT.  Stop if needed
				Service pamService = new Service("DigiPamS");

				// Only a service reporting status 4 is stopped. The loop then waits for status 1,
				// the value startServer requires before starting.
				if (pamService.status() == 4) {
					// Notify user of the action being taken
					if (this.ctx.getInt("DisplayMode") == 3) {
						this.gui.setStatusLabelText("Stopping Windows service...This could take several minutes...");

						// Let the user see the message
						Thread.sleep(500);

					} else {
						Output.message("Stopping Windows service...This could take several minutes...");
					}
					
					// Check that the registry has the appropriate command to start and stop server
					this.checkRegistryCommands();
					
					pamService.stop();

					while (pamService.status() != 1) {
						Thread.sleep(100);
					}

					serverStopped = true;
				}
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				serverStopped = this.unixStopServer();
				break;
		}
		return serverStopped; 
	}

	/** Stop the server using PAMgmt command.  This will shutdown the server
	 * listener thread.  This is the preferred method of stopping a server,
	 * a command is passed to the server to shutdown gracefully */
	private boolean unixStopServer() {
		// Returns false only when the server is already unreachable. Once shutdown has been sent,
		// true is returned even if polling throws.
		if (this.mgmt != null) {
			try {
				if (this.mgmt.getServerStatus() == false) {
					return false;
				}

				// Notify user of the action being taken
				if (this.ctx.getInt("DisplayMode") == 3) {
					this.gui.setStatusLabelText("Attempting to stop server process...\n");

					// Let the user see the message
					Thread.sleep(500);

				} else {
					Output.message("Attempting to stop server process...");
				}

				this.mgmt.serverShutdown();

				do {
					Thread.sleep(100);
				} while (this.mgmt.getServerStatus() != false);
			} catch (Exception e) {
			}
		}
		return true;
	}

	/** Start the server.  Determine the method in which to start a server based on OS */
	private boolean startServer() throws Exception {
		boolean serverStarted = false;
		// Each Unix osValue selects the directory of its digipams script; for example, 5 runs
		// "/etc/init.d/digipams start".
		switch (this.osValue) {
			case 1:
			case 2:
				// Create the new Windows Service, and check it's status via NT.  Start if needed
				Service pamService = new Service("DigiPamS");

				if (pamService.status() == 1) {
					// Notify user of the action being taken
					if (this.ctx.getInt("DisplayMode") == 3) {
						this.gui.setStatusLabelText("Starting Windows service...\n");

						// Let the user see the message
						Thread.sleep(500);

					} else {
						Output.message("Starting Windows service...");
					}
					
					// Check that the registry has the appropriate command to start and stop server
					this.checkRegistryCommands();
					
					pamService.start();

					while (pamService.status() != 4) {
						Thread.sleep(100);
					}

					serverStarted = true;
				}
				break;
			case 3:
				serverStarted = unixStartServer("/etc/rc.d/init.d");
				break;
			case 4:
				serverStarted = unixStartServer("/usr/sbin");
				break;
			case 5:
			case 6:
			case 7:
				serverStarted = unixStartServer("/etc/init.d");
				break;
			case 8:
				serverStarted = unixStartServer("/sbin/init.d");
				break;
		}
		return serverStarted; 
	}

	/** Start the server.  Try to start the server via the address of the script */
	private boolean unixStartServer(String path) {
		boolean retval = true;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(path + "/digipams start");
		} catch (IOException ie) {
			return false;
		}
		try {
			// Waits for the script to exit before probing. If the server answers at once, retval
			// is false, as for a server that was already running.
			process.waitFor();
			if (this.mgmt != null) {
				try {
					if (this.mgmt.getServerStatus() == false) {
						// Notify user of the action being taken
						if (this.ctx.getInt("DisplayMode") == 3) {
							this.gui.setStatusLabelText("Attempting to start server process...\n");

							// Let the user see the message
							Thread.sleep(500);

						} else {
							Output.message("Attempting to start server process...");
						}
						
						do {
							Thread.sleep(100);
						} while (this.mgmt.getServerStatus() == false);
					} else {
						// The server was already running
						retval = false;
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			Output.message("unixStartServer exception: " + e);
			retval = false;
		} finally {
			// Clean up the process (streams)
			process.destroy();
		}

		return retval;
	}

	/** Write the launch.html file to disk */
	private boolean writeLaunchFile(String port) {
		boolean success = false;
		String path = null;
		BufferedWriter bw = null;
		try {
			path = this.ctx.getString("DestDir");
		} catch (Exception e){
			return false;
		}

		try {
			bw = new BufferedWriter(new FileWriter (path + File.separator + "Launch.html"));
			bw.write("<HTML><HEAD>");
			bw.newLine();
			bw.write("<META HTTP-EQUIV=\"Refresh\" CONTENT=\"0; URL=http://localhost:" + port + "/\">");
			bw.newLine();
			bw.write("</HEAD><BODY></BODY></HTML>");
			bw.newLine();
			bw.close();
			success = true;
		} catch (FileNotFoundException fnfe) {
		} catch (IOException ie){
			try{
				bw.close();
			} catch (IOException p){}
		}
		return success;
	}
	
	/** Check whether the registry service command is set with the current JVM.
	 * If not, replace the old jvm with the jvm the installer is using */
	private void checkRegistryCommands() throws Exception {
		// A single double quote, used to wrap the JVM path and the class path.
		String quote = "\"";
		Registry registry = new Registry(Registry.LOCAL_MACHINE, "SYSTEM\\CurrentControlSet\\Services\\DigiPamS");
		// The commands are rewritten only when StartCmd lacks the installer's JVM path.
		if (registry.getStringValue("StartCmd").indexOf(System.getProperty("Setup.JVM")) == -1) {
			// With JVM C:\j\bin\java.exe, switch -cp and DestDir C:\pam this gives
			// "C:\j\bin\java.exe" -cp "C:\pam\classes\classes.zip; and the closing quote is added
			// later.
			String cmdString = quote + System.getProperty("Setup.JVM") + quote + " " + System.getProperty("Setup.Switch.Classpath") + " " + quote + this.ctx.getString("DestDir") + "\\classes\\classes.zip;";

			String path = null;
			String argv0 = null;
			String tempString = null;
			String cp = null;
			
			String fileSep = File.separator;

			// Parse the classpath given to the installer JVM, and remove any conflicting entries
			cp = System.getProperty("java.class.path");
			argv0 = System.getProperty("Setup.argv0");
			// The installer launcher's directory, cut at the last separator.
			path = argv0.substring(0, argv0.lastIndexOf(fileSep));
			tempString = path + fileSep + "setup.jar;";
			// Only the first occurrence of each installer entry is removed from the class path.
			if (cp.indexOf(tempString) != -1) {
				String front = cp.substring(0, cp.indexOf(tempString));
				String back = cp.substring(cp.indexOf(tempString) + tempString.length());
				cp = front + back;
			}
			tempString = path + fileSep + ";";
			if (cp.indexOf(tempString) != -1) {
				String front = cp.substring(0, cp.indexOf(tempString));
				String back = cp.substring(cp.indexOf(tempString) + tempString.length());
				cp = front + back;
			}
			if (cp.compareTo("") != 0) {
				cmdString = cmdString.concat(cp);
			}

			// Guarantees a separator before the closing quote, so an empty cp still ends in
			// classes.zip;".
			if (cmdString.endsWith(";") == false) {
				cmdString = cmdString.concat(";");
			}

			cmdString = cmdString.concat(quote);

			// Start and stop share the same JVM and class path and differ only in the trailing
			// class name and arguments.
			String startCmd = cmdString + " vq.server.console -nogui";
			String stopCmd = cmdString + " vq.server.stop";
			registry.removeValue("StartCmd");
			registry.removeValue("StopCmd");
			registry.putStringValue("StartCmd", startCmd);
			registry.putStringValue("StopCmd", stopCmd);
		}
	}
}
