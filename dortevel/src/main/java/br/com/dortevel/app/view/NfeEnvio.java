/*
 * Main window of the application: a fixed-size 372 by 151 frame with one large button that opens a
 * ConfgView, and a bottom bar holding the version label and a close button that disposes the
 * frame. Each component is built lazily by a getter that caches it in a field, so the whole tree
 * is created once from getJContentPane. initialize depends on that build having run, because
 * jblVersao only exists after getJPanel2.
 */
package br.com.dortevel.app.view;

import br.com.dortevel.app.util.Const;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class NfeEnvio extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton btnConfiguracoes = null;
	private JButton btnFechar = null;
	private JPanel jPanel2 = null;
	/**
	 * Created inside getJPanel2 and null until the content pane has been built.
	 */
	private JLabel jblVersao = null;

	/**
	 * This is the default constructor
	 */
	public NfeEnvio() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(372, 151);
		this.setContentPane(getJContentPane());
		this.setTitle("módulo Documentos Fiscais");
		// Must follow setContentPane, because jblVersao is created while the content pane is built
		// and is null before that.
		jblVersao.setText("Versão: " + Const.VERSAO_APP);
		// Called after setSize so that centring on the screen uses the final bounds.
		this.setLocationRelativeTo(null);
		this.setResizable(false);
		this.setIconImage(Toolkit.getDefaultToolkit()
				.getImage(getClass().getResource(Const.APPICON)));
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			// jPanel1 takes row 0 with both weights and BOTH fill, filling all extra space inside
			// a 5 pixel margin; jPanel2 in row 1 fills only horizontally and keeps its preferred
			// height.
			GridBagConstraints constraintsJPanel2 = new GridBagConstraints();
			constraintsJPanel2.gridx = 0;
			constraintsJPanel2.fill = GridBagConstraints.HORIZONTAL;
			constraintsJPanel2.gridy = 1;
			GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
			constraintsJPanel1.gridx = 0;
			constraintsJPanel1.insets = new Insets(5, 5, 5, 5);
			constraintsJPanel1.fill = GridBagConstraints.BOTH;
			constraintsJPanel1.weightx = 100.0D;
			constraintsJPanel1.weighty = 100.0D;
			constraintsJPanel1.gridy = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJPanel1(), constraintsJPanel1);
			jPanel.add(getJPanel2(), constraintsJPanel2);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints constraintsBtn = new GridBagConstraints();
			constraintsBtn.gridx = 0;
			// With no weights set, the button stays at its 180 by 55 preferred size, centred in
			// the bevelled panel.
			constraintsBtn.gridheight = 2;
			constraintsBtn.gridy = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			jPanel1.add(getBtnConfiguracoes(), constraintsBtn);
		}
		return jPanel1;
	}

	/**
	 * This method initializes btnConfiguracoes
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnConfiguracoes() {
		if (btnConfiguracoes == null) {
			btnConfiguracoes = new JButton();
			btnConfiguracoes.setText("Configurações...");
			btnConfiguracoes.setIcon(new ImageIcon(getClass().getResource("/br/com/dortevel/app/imagens/configuracoes.png")));
			btnConfiguracoes.setPreferredSize(new Dimension(180, 55));
			btnConfiguracoes.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {

					// A new ConfgView is built on each click and set modal before it is shown.
					final ConfgView confgView = new ConfgView();
					confgView.setModal(true);
					confgView.setVisible(true);
				}
			});
		}
		return btnConfiguracoes;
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
					// When SysTray creates this frame, its close box does nothing, so this button
					// and a tray click are the ways to take it off screen.
					dispose();
				}
			});
		}
		return btnFechar;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			GridBagConstraints constraintsVersao = new GridBagConstraints();
			constraintsVersao.gridx = 0;
			constraintsVersao.insets = new Insets(0, 5, 0, 0);
			constraintsVersao.gridy = 0;
			jblVersao = new JLabel();
			// initialize replaces this text with the application version once the frame is built.
			jblVersao.setText("JLabel");
			GridBagConstraints constraintsFechar = new GridBagConstraints();
			// The close button in column 1 takes all spare width through weightx and is pushed
			// right by anchor EAST; the version label in column 0 stays at the left with a 5 pixel
			// inset.
			constraintsFechar.anchor = GridBagConstraints.EAST;
			constraintsFechar.weightx = 100.0D;
			constraintsFechar.insets = new Insets(0, 0, 3, 5);
			constraintsFechar.gridx = 1;
			constraintsFechar.fill = GridBagConstraints.NONE;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.add(getBtnFechar(), constraintsFechar);
			jPanel2.add(jblVersao, constraintsVersao);
		}
		return jPanel2;
	}

}
