/*
 * Program entry point: creates the main window and shows it.
 */
package main;

import gui.MainWindow;

public class ABABuilder {

	public static void main(String[] args) {
		final MainWindow mainWindow = new MainWindow();
        mainWindow.setVisible(true);
	}
}
