package com.pelviza.setup;

/**
 * Stand-in for the installer's module base class (the installer is not part of
 * this project): a module is asked whether it takes part, then processed in
 * GUI or console mode.
 */
public abstract class Module {
	protected Context	ctx;

	public Module(Context ctx) {
		this.ctx = ctx;
	}

	public abstract boolean isParticipant() throws Exception;

	public abstract int process(MainFrame frame) throws Exception;

	public abstract int process(Input input, Output output) throws Exception;
}
