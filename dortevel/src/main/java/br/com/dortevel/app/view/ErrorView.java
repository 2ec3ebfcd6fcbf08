/*
 * Modal, always-on-top, borderless dialog that shows application errors: an error icon, a bold
 * heading, a read-only scrollable text pane and a close button that disposes it. Each component is
 * created lazily by a getter that caches it in a field, and the whole tree is built once from
 * getJContentPane during initialize. Callers fill in the text through getTextError and then make
 * the dialog visible, which blocks them until it is closed.
 */
package br.com.dortevel.app.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class ErrorView extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel panelPrincipal = null;
	private JPanel paneConteudo = null;
	private JLabel jLabel = null;
	private JPanel panelBotoes = null;
	private JButton btnFechar = null;
	private JScrollPane jScrollPane = null;
	/**
	 * Only component reachable from outside, through getTextError; it holds the error text the
	 * dialog shows.
	 */
	private JTextPane textError = null;
	private JLabel jLabel1 = null;

	public ErrorView(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Size is set before setLocationRelativeTo so that centring on the screen (null reference)
		// uses the 444 by 308 bounds.
		this.setSize(444, 308);
		this.setContentPane(getJContentPane());
		this.setAlwaysOnTop(true);
		// Being modal, setVisible(true) blocks the caller until dispose runs from the close
		// button.
		this.setModal(true);
		this.setLocationRelativeTo(null);
		// setUndecorated is only allowed while the dialog is not yet displayable, so it must stay
		// here before any setVisible; with no title bar, btnFechar is the dialog's own means of
		// closing.
		this.setUndecorated(true);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Every getter follows this pattern: build once, keep the instance in the field, and
		// return the same instance on later calls.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getPanelPrincipal(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes panelPrincipal
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanelPrincipal() {
		if (panelPrincipal == null) {
			// Content sits in row 0 with both weights and BOTH fill, so it takes all extra height;
			// the button bar in row 1 has no weighty and stays at its preferred height.
			GridBagConstraints constraintsBotoes = new GridBagConstraints();
			constraintsBotoes.gridx = 0;
			constraintsBotoes.fill = GridBagConstraints.HORIZONTAL;
			constraintsBotoes.weightx = 100.0D;
			constraintsBotoes.anchor = GridBagConstraints.EAST;
			constraintsBotoes.gridy = 1;
			GridBagConstraints constraintsConteudo = new GridBagConstraints();
			constraintsConteudo.gridx = 0;
			constraintsConteudo.weightx = 100.0D;
			constraintsConteudo.fill = GridBagConstraints.BOTH;
			constraintsConteudo.weighty = 100.0D;
			constraintsConteudo.insets = new Insets(5, 5, 5, 5);
			constraintsConteudo.gridy = 0;
			panelPrincipal = new JPanel();
			panelPrincipal.setLayout(new GridBagLayout());
			panelPrincipal.add(getPaneConteudo(), constraintsConteudo);
			panelPrincipal.add(getPanelBotoes(), constraintsBotoes);
		}
		return panelPrincipal;
	}

	/**
	 * This method initializes paneConteudo
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPaneConteudo() {
		if (paneConteudo == null) {
			GridBagConstraints constraintsIcone = new GridBagConstraints();
			constraintsIcone.gridx = 0;
			constraintsIcone.gridy = 0;
			jLabel1 = new JLabel();
			jLabel1.setText("");
			jLabel1.setPreferredSize(new Dimension(32, 32));
			// The image must be on the classpath at this path: a null URL from getResource makes
			// the ImageIcon constructor throw, which aborts construction of the dialog.
			jLabel1.setIcon(new ImageIcon(getClass().getResource("/br/com/dortevel/app/imagens/error.png")));
			GridBagConstraints constraintsScroll = new GridBagConstraints();
			// Rows here are icon 0, heading 1 and scroll pane 2; only the scroll pane carries
			// weights, so it absorbs all resizing while the icon and heading stay centred at their
			// preferred sizes.
			constraintsScroll.fill = GridBagConstraints.BOTH;
			constraintsScroll.gridy = 2;
			constraintsScroll.weightx = 1.0D;
			constraintsScroll.weighty = 1.0D;
			constraintsScroll.insets = new Insets(0, 3, 3, 3);
			constraintsScroll.gridx = 0;
			GridBagConstraints constraintsLabel = new GridBagConstraints();
			constraintsLabel.fill = GridBagConstraints.NONE;
			constraintsLabel.gridy = 1;
			constraintsLabel.insets = new Insets(3, 0, 3, 0);
			constraintsLabel.weightx = 0.0D;
			jLabel = new JLabel();
			jLabel.setText("Erros encontrados durante a execução do aplicativo");
			jLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
			paneConteudo = new JPanel();
			paneConteudo.setLayout(new GridBagLayout());
			paneConteudo.add(jLabel, constraintsLabel);
			paneConteudo.add(getJScrollPane(), constraintsScroll);
			paneConteudo.add(jLabel1, constraintsIcone);
		}
		return paneConteudo;
	}

	/**
	 * This method initializes panelBotoes
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanelBotoes() {
		if (panelBotoes == null) {
			GridBagConstraints constraintsBotao = new GridBagConstraints();
			constraintsBotao.insets = new Insets(0, 0, 3, 5);
			constraintsBotao.weightx = 100.0D;
			constraintsBotao.fill = GridBagConstraints.NONE;
			// weightx gives the cell the full width, and anchor EAST with fill NONE pins the
			// button to the right edge.
			constraintsBotao.anchor = GridBagConstraints.EAST;
			panelBotoes = new JPanel();
			panelBotoes.setLayout(new GridBagLayout());
			panelBotoes.add(getBtnFechar(), constraintsBotao);
		}
		return panelBotoes;
	}

	/**
	 * This method initializes btnFechar
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnFechar() {
		if (btnFechar == null) {
			btnFechar = new JButton();
			btnFechar.setText("Fechar");
			btnFechar.setIcon(new ImageIcon(getClass().getResource("/br/com/dortevel/app/imagens/exit.png")));
			btnFechar.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Releases the dialog; since it is modal, this also returns control to the
					// code that showed it.
					dispose();
				}
			});
		}
		return btnFechar;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getTextError());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes textError
	 * 
	 * @return javax.swing.JTextPane
	 */
	public JTextPane getTextError() {
		if (textError == null) {
			textError = new JTextPane();
			// Neither editable nor focusable, so the user can only read and scroll; the text must
			// be set by the caller through this getter.
			textError.setEditable(false);
			textError.setFocusable(false);
		}
		return textError;
	}

}
