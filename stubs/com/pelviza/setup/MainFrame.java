/*
 * Listeners record the last button pressed, 1 to 3, read by getButtonPressed and isCancelled; none
 * gives 0.
 */
package com.pelviza.setup;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Stand-in for the installer's wizard window: it shows a module's panel above
 * the buttons Back (1), Next (2) and Cancel (3).
 */
public class MainFrame extends JFrame {
	private JButton[]	buttons			= { new JButton("Back"), new JButton("Next"), new JButton("Cancel") };
	private int			buttonPressed	= 0;

	public MainFrame() {
		super("Setup");
		JPanel buttonPanel = new JPanel();
		for (int i = 0; i < this.buttons.length; i++) {
			final int button = i + 1;
			this.buttons[i].addActionListener(e -> this.buttonPressed = button);
			buttonPanel.add(this.buttons[i]);
		}
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		this.setSize(480, 200);
	}

	public void display(Component panel) {
		this.getContentPane().add(panel, BorderLayout.CENTER);
		this.setVisible(true);
	}

	public void enableButton(int button, boolean on) {
		this.buttons[button - 1].setEnabled(on);
	}

	public boolean isCancelled() {
		return this.buttonPressed == 3;
	}

	public int getButtonPressed() {
		return this.buttonPressed;
	}
}
