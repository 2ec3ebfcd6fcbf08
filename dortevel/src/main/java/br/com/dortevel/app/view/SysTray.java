/*
 * Places the application icon in the system tray and wires it up. The popup's single item calls
 * UtilsBase.closeApplication, the icon's action shows an information balloon, and a left click
 * toggles the NfeEnvio window it owns. That window is created last and set to ignore its close
 * box, so it is hidden from the tray or through its own close button.
 */
package br.com.dortevel.app.view;

import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.UtilsBase;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;

/**
 * 
 * Class que Cria um ícone no SysTray para uso e configurações avançadas.
 * 
 */
public class SysTray {

	private TrayIcon trayIcon = null;
	private SystemTray tray = null;
	private Image image = null;
	private PopupMenu popup = null;
	private MenuItem itemMenuTray = null;
	private NfeEnvio nfeEnvio = null;

	public SysTray() {

		// getSystemTray throws UnsupportedOperationException where the platform offers no tray, so
		// construction fails there.
		tray = SystemTray.getSystemTray();
		image = Toolkit.getDefaultToolkit().getImage(getClass().getResource(Const.APPICON));
		popup = new PopupMenu();
		itemMenuTray = new MenuItem("Sair do Aplicativo módulo Documentos Fiscais.");

		ActionListener exitListener = new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				UtilsBase.closeApplication();
			}
		};

		itemMenuTray.addActionListener(exitListener);

		popup.add(itemMenuTray);

		trayIcon = new TrayIcon(image, "módulo Documentos Fiscais.\n *Clique simples para mostrar/esconder o Aplicativo.", popup);

		ActionListener actionListener = new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				trayIcon.displayMessage("NF-e/CT-e.", "Agente módulo Documentos Fiscais.", TrayIcon.MessageType.INFO);
			}
		};

		// Scales the image to fit the tray slot.
		trayIcon.setImageAutoSize(true);
		trayIcon.addActionListener(actionListener);

		MouseListener mouseListener = new MouseListener() {

			public void mouseClicked(MouseEvent e) {
				// Only the primary button toggles the window; other buttons are ignored here.
				if (e.getButton() == MouseEvent.BUTTON1) {
					if (nfeEnvio.isVisible()) {
						nfeEnvio.setVisible(false);
					} else {
						nfeEnvio.setVisible(true);
					}
				}
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

		};
		trayIcon.addMouseListener(mouseListener);

		try {
			tray.add(trayIcon);
		} catch (AWTException e) {
			// A failure is only logged and construction continues, so the window below is still
			// created.
			System.err.println("TrayIcon não pode ser adicionado ao SysTray");
		}

		nfeEnvio = new NfeEnvio();
		nfeEnvio.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

	}

}
