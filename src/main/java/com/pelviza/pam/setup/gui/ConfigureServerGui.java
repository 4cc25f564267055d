package com.pelviza.pam.setup.gui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** ConfigureServerGui is the installer panel that shows the server configuration status */
public class ConfigureServerGui extends JPanel {
	private JLabel	statusLabel	= new JLabel("Configuring the server...");

	public ConfigureServerGui() {
		super(new BorderLayout());
		this.add(new JLabel("Server Configuration"), BorderLayout.NORTH);
		this.add(this.statusLabel, BorderLayout.CENTER);
	}

	public void setStatusLabelText(String text) {
		this.statusLabel.setText(text);
	}
}
