/*
 * A Swing dialog that edits the application-wide settings held in static fields of Config. It has
 * a general tab (environment, certificate type, SCAN flag, web-service timeout, archiving host,
 * SEFAZ layout version) and an emitters tab with four identical blocks, each holding a CNPJ,
 * certificate type, certificate path, password, state and key. The constructor builds the
 * component tree through lazily created getters and then copies the current Config values into the
 * widgets; nothing flows back until saveConfiguracoes runs. Saving copies every widget into
 * Config, asks ConfigServices to persist and reload, and disposes the dialog; on failure it shows
 * the error and keeps the dialog open. Item listeners on the certificate-type combos keep the
 * certificate path fields and the per-emitter combos in step with the chosen type.
 */
package br.com.dortevel.app.view;

import br.com.velroria.utils.Str;
import br.com.velroria.utils.Utils;
import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.exception.NfeException;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.UtilsBase;
import br.com.dortevel.mdf.service.ConfigServices;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.apache.log4j.Logger;

/**
 * Suppresses every warning for the class, including the raw-type warnings from the JComboBox
 * fields, which are declared without a type argument and hold plain String items or whatever
 * populaEstadosSefaz adds.
 */
@SuppressWarnings("all")
public class ConfgView extends JDialog {
	
	/**
	 * One logger shared by all instances, named by LogConst.MDF. It is used only in the two catch
	 * blocks of saveConfiguracoes, to record the stack trace before the message box appears.
	 */
	private static final Logger log = Logger.getLogger(LogConst.MDF);
	
	/**
	 * JDialog is Serializable, so the class declares a fixed stream version instead of relying on
	 * a computed one.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every component field below starts null and is created on the first call of its getter,
	 * which then returns the cached instance. Code should reach a component through its getter
	 * rather than the field, because the field is still null until something has called that
	 * getter.
	 */
	private JPanel         jContentPane    = null;
	private JPanel         jPanel          = null;
	private JPanel         jPanel1         = null;
	private JLabel         jLabel          = null;
	private JPanel         jPanel2         = null;
	private JButton        btnFechar       = null;
	private JButton        btnSalvar       = null;
	/**
	 * General certificate type on the Geral tab. It has one more choice than the per-emitter
	 * combos, and its listener decides whether the emitter combos and certificate path fields are
	 * enabled.
	 */
	private JComboBox  cBoxTipCertificado = null;
	private JLabel             jLabel1         = null;
	/**
	 * Environment combo; its selected index, not its text, is stored in Config.TIP_AMBIENTE.
	 */
	private JComboBox  cBoxTipAmbiente    = null;
	private JPanel         jPanel3         = null;
	/**
	 * Emitter widgets are numbered 001 to 004. Each number ties together a CNPJ field, certificate
	 * path, password, state combo, type combo and key field, which map to the Config fields
	 * carrying the same suffix.
	 */
	private JTextField     cnpj001         = null;
	private JLabel             jLabel4         = null;
	private JLabel             jLabel3         = null;
	private JTextField     cnpj002         = null;
	private JTextField     certificado002  = null;
	private JLabel             jLabel5         = null;
	private JTextField     cnpj003         = null;
	private JTextField     certificado003  = null;
	private JLabel             jLabel6         = null;
	private JTextField     cnpj004         = null;
	private JTextField     certificado004  = null;
	private JButton        btnCerti003     = null;
	private JButton        btnCerti004     = null;
	private JLabel             jLabel7         = null;
	private JLabel             jLabel8         = null;
	private JLabel             jLabel9         = null;
	private JLabel             jLabel10        = null;
	private JLabel             jLabel11        = null;
	private JLabel             jLabel12        = null;
	private JLabel             jLabel13        = null;
	private JLabel             jLabel14        = null;
	/**
	 * Password fields for the four emitter certificates; on save they are read with getPassword
	 * and turned into Strings for Config.
	 */
	private JPasswordField senha001        = null;
	private JPasswordField senha002        = null;
	private JPasswordField senha003        = null;
	private JPasswordField senha004        = null;
	private JTextField     certificado001  = null;
	private JButton        btnCert001      = null;
	private JButton        btnCerti002     = null;
	private JComboBox  comboBoxUF001   = null;
	/**
	 * Checkbox mirroring Config.SCAN. It is created disabled, so save writes back the value that
	 * initialize loaded.
	 */
	private JCheckBox      ativarScan      = null;
	private JLabel             jLabel16        = null;
	/**
	 * Web-service timeout entry; it carries an IntegerDoc document, and its text is parsed with
	 * Integer.valueOf on save.
	 */
	private JTextField     timeoutWs       = null;
	private JLabel             jLabel17        = null;
	private JTabbedPane jTabbedPane      = null;
	private JPanel         jPanel7         = null;
	private JPanel         jPanel4         = null;
	private JComboBox  comboBoxUF002   = null;
	private JPanel         jPanel5         = null;
	private JLabel             jLabel2         = null;
	private JPanel         jPanel8         = null;
	private JLabel             jLabel15        = null;
	private JPanel         jPanel9         = null;
	private JLabel             jLabel18        = null;
	private JComboBox  comboBoxUF003   = null;
	private JPanel         jPanel10        = null;
	private JLabel             jLabel19        = null;
	private JComboBox  comboBoxUF004   = null;
	private JPanel         jPanel11        = null;
	private JLabel             jLabel20        = null;
	private JLabel             jLabel201       = null;
	private JLabel             jLabel2011      = null;
	private JLabel             jLabel20111     = null;
	private JPanel         jPanel12        = null;
	private JPanel         jPanel121       = null;
	private JPanel         jPanel1211      = null;
	private JPanel         jPanel12111     = null;
	private JPanel         jPanel121111    = null;
	private JLabel             jLabel22        = null;
	private JLabel             jLabel23        = null;
	private JLabel             jLabel231       = null;
	private JButton        btnSair         = null;
	/**
	 * Per-emitter certificate-type combos, each with three items. The general combo may copy its
	 * index into them or disable them.
	 */
	private JComboBox  cBoxTipCertificado1 = null;
	private JLabel             lblCert1        = null;
	private JComboBox  cBoxTipCertificado2 = null;
	private JLabel             lblCert3        = null;
	private JComboBox  cBoxTipCertificado3 = null;
	private JLabel             lblCert2        = null;
	private JLabel             lblCert4        = null;
	private JComboBox  cBoxTipCertificado4 = null;
	private JPanel panel;
	private JPanel panel_1;
	private JLabel lblChave;
	/**
	 * Key fields ("Chave") for the emitters, stored as raw text in Config.CHAVE_00x.
	 */
	private JTextField chave001;
	private JPanel panel_3;
	private JPanel panel_4;
	private JLabel lblNewLabel_1;
	private JLabel lblChave_1;
	private JTextField chave004;
	private JTextField chave003;
	private JPanel panel_2;
	private JLabel lblChave_2;
	private JTextField chave002;
	private JLabel lblHostArquivamento;
	/**
	 * Free-text host saved to Config.HOST_ARQUIVAMENTO without any check.
	 */
	private JTextField hostArquivamento;
	private JLabel lblNewLabel;
	private JPanel panel_5;
	/**
	 * Mutually exclusive SEFAZ layout choices; versaoSefaz derives two Config fields from
	 * whichever one is selected.
	 */
	private JRadioButton rdbVersaoSefaz400;
	private JRadioButton rdbVersaoSefaz310;
	
	/**
	 * Created with the instance, before any getter runs. Both radio getters add their button to
	 * it, so selecting one button deselects the other.
	 */
	private final ButtonGroup groupVersaoSefaz = new ButtonGroup();

	/**
	 * This method initializes this
	 */
	public ConfgView() {
		// JDialog's no-argument constructor gives a modeless dialog with no owner frame. The
		// constructor never calls setVisible, so the caller must show the dialog.
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The size is set before setLocationRelativeTo because centering uses the window's current
		// size. With a null argument the dialog is centered on the screen.
		this.setSize(706, 503);
		// Building the content pane walks getJContentPane, getJPanel, the tab pane and both tabs.
		// After this line every getter-created widget exists and has its parent.
		this.setContentPane(getJContentPane());
		this.setTitle("Configurações do Sistema");
		this.setLocationRelativeTo(null);
		// The icon is loaded from the classpath resource named by Const.APPICON.
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource(Const.APPICON)));
		// The state combos must be filled before the setSelectedItem calls below. On a
		// non-editable JComboBox, selecting a value that is not in its list leaves the selection
		// unchanged.
		ConfigServices.populaEstadosSefaz(getComboBoxUF001());
		ConfigServices.populaEstadosSefaz(getComboBoxUF002());
		ConfigServices.populaEstadosSefaz(getComboBoxUF003());
		ConfigServices.populaEstadosSefaz(getComboBoxUF004());
		// The general certificate type is applied before the per-emitter ones. Changing it fires
		// its listener; for an A1 or A3 type that listener copies the index into all four emitter
		// combos and disables them, and the per-emitter setSelectedIndex calls below then replace
		// those copies with the stored values. setSelectedIndex throws IllegalArgumentException
		// for any index outside -1 to 3, and that exception would escape the constructor.
		getCBoxTipCertificado().setSelectedIndex(Config.TIP_CERT_GERAL);
		// Config.TIP_AMBIENTE must be -1, 0 or 1 because this combo holds two items; -1 clears the
		// selection, and any other value makes setSelectedIndex throw.
		getCBoxTipAmbiente().setSelectedIndex(Config.TIP_AMBIENTE);
		// setText passes the converted number through the IntegerDoc document that getTimeoutWs
		// installed before this point.
		getTimeoutWs().setText(String.valueOf(Config.TIMEOUT_WS));
		// The stored flag is shown even though the user cannot change the disabled box.
		getAtivarScan().setSelected(Config.SCAN);
		getHostArquivamento().setText(Config.HOST_ARQUIVAMENTO);
		// Exactly one radio button is selected after this branch, so versaoSefaz later reads a
		// definite choice unless something else deselects it.
		if (Config.isVersao310) {
			getRdbVersaoSefaz310().setSelected(true);
		} else {
			getRdbVersaoSefaz400().setSelected(true);
		}

		// Emitter block 1. Blocks 2 to 4 repeat the same six assignments with their own suffix.
		// setText on the password field loads the stored password, which is shown masked.
		getCnpj001().setText(Config.CNPJ_001);
		// TIP_CERT_001 must lie between -1 and 2 because the emitter combos hold three items. The
		// selection also fires this combo's listener, which sets whether certificado001 is
		// editable.
		getCBoxTipCertificado1().setSelectedIndex(Config.TIP_CERT_001);
		getCertificado001().setText(Config.CERTIFICADO_001);
		getSenha001().setText(Config.SENHA_001);
		// Selects the stored state only if it is one of the items populaEstadosSefaz added;
		// otherwise the combo keeps its earlier selection.
		getComboBoxUF001().setSelectedItem(Config.UF_SEFAZ_001);
		getChave001().setText(Config.CHAVE_001);
		
		// Emitter block 2, loaded the same way as block 1.
		getCnpj002().setText(Config.CNPJ_002);
		getCBoxTipCertificado2().setSelectedIndex(Config.TIP_CERT_002);
		getCertificado002().setText(Config.CERTIFICADO_002);
		getSenha002().setText(Config.SENHA_002);
		getComboBoxUF002().setSelectedItem(Config.UF_SEFAZ_002);
		getChave002().setText(Config.CHAVE_002);
		
		// Emitter block 3, loaded the same way as block 1.
		getCnpj003().setText(Config.CNPJ_003);
		getCBoxTipCertificado3().setSelectedIndex(Config.TIP_CERT_003);
		getCertificado003().setText(Config.CERTIFICADO_003);
		getSenha003().setText(Config.SENHA_003);
		getComboBoxUF003().setSelectedItem(Config.UF_SEFAZ_003);
		getChave003().setText(Config.CHAVE_003);
		
		// Emitter block 4, loaded the same way as block 1.
		getCnpj004().setText(Config.CNPJ_004);
		getCBoxTipCertificado4().setSelectedIndex(Config.TIP_CERT_004);
		getCertificado004().setText(Config.CERTIFICADO_004);
		getSenha004().setText(Config.SENHA_004);
		getComboBoxUF004().setSelectedItem(Config.UF_SEFAZ_004);
		getChave004().setText(Config.CHAVE_004);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// The BorderLayout puts the single main panel in CENTER, so that panel takes the whole
		// dialog area.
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
			// The button bar in row 1 has weighty 0 and fills only horizontally, so it keeps its
			// preferred height. The tab area in row 0 has weight 100 in both directions and takes
			// all extra space. Enlarging the dialog from 503 pixels high, for example, gives every
			// added pixel to the tabs.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.weightx = 100.0D;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.weightx = 100.0D;
			gridBagConstraints.weighty = 100.0D;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints.gridy = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJPanel1(), gridBagConstraints);
			jPanel.add(getJPanel2(), gridBagConstraints1);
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
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.anchor = GridBagConstraints.WEST;
			gridBagConstraints44.gridx = 0;
			gridBagConstraints44.gridy = 2;
			gridBagConstraints44.weightx = 100.0D;
			gridBagConstraints44.fill = GridBagConstraints.VERTICAL;
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints43.gridy = 2;
			gridBagConstraints43.weightx = 1.0D;
			gridBagConstraints43.anchor = GridBagConstraints.WEST;
			gridBagConstraints43.gridx = 1;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			// The tab pane fills this panel in both directions, with a 5-pixel gap on its right.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints13.fill = GridBagConstraints.BOTH;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.weighty = 1.0D;
			gridBagConstraints13.gridx = 0;
			jPanel1.add(getJTabbedPane(), gridBagConstraints13);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			// Sair goes in column 0, Salvar in column 1 and Fechar in column 2. Only column 1 has
			// weight (100), so all extra width goes there, and its EAST anchor pushes Salvar
			// against Fechar while Sair stays at the left edge.
			GridBagConstraints gridBagConstraints79 = new GridBagConstraints();
			gridBagConstraints79.gridx = 0;
			gridBagConstraints79.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints79.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.weightx = 100.0D;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(0, 0, 3, 3);
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(0, 0, 3, 5);
			gridBagConstraints2.gridx = 2;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.add(getBtnFechar(), gridBagConstraints2);
			jPanel2.add(getBtnSalvar(), gridBagConstraints3);
			jPanel2.add(getBtnSair(), gridBagConstraints79);
		}
		return jPanel2;
	}

	/**
	 * This method initializes btnFechar
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnFechar() {
		if (btnFechar == null) {
			// Fechar disposes the dialog without touching Config, so edits made since opening are
			// discarded.
			btnFechar = new JButton();
			btnFechar.setText("Fechar");
			btnFechar.setIcon(new ImageIcon(getClass().getResource(
					"/br/com/dortevel/app/imagens/exit.png")));
			btnFechar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
		}
		return btnFechar;
	}
	
	/**
	 * This method initializes btnSalvar
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnSalvar() {
		if (btnSalvar == null) {
			// Salvar delegates to saveConfiguracoes and ignores its boolean; that method already
			// shows errors and disposes the dialog on success.
			btnSalvar = new JButton();
			btnSalvar.setIcon(new ImageIcon(ConfgView.class
					.getResource("/br/com/dortevel/app/imagens/save.png")));
			btnSalvar.setText("Salvar");
			btnSalvar.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					saveConfiguracoes();
				}
			});
		}
		return btnSalvar;
	}

	/**
	 * When this method is called, Salva as Configurações na classe Config.
	 * 
	 * @return true quando as configurações foram salvas
	 */
	public boolean saveConfiguracoes() {
		// Values are copied in the order general settings, SEFAZ version, emitters 1 to 4, then
		// persistence. Each assignment changes the static Config field at once, so if a later step
		// throws, the values assigned before it stay in Config even though nothing was persisted
		// and false is returned. For example, an empty timeout leaves the new environment,
		// certificate type and SCAN flag in Config while the dialog stays open with an error.
		try {

			// ********************************************************
			// Salva as configurações Gerais ********************************
			// ********************************************************
			Config.TIP_AMBIENTE = getCBoxTipAmbiente().getSelectedIndex();
			// Stores a value from 0 to 3, where 3 is the "Configurado por Emitente" item.
			Config.TIP_CERT_GERAL = getCBoxTipCertificado().getSelectedIndex();
			Config.SCAN = getAtivarScan().isSelected();
			// Integer.valueOf throws NumberFormatException for empty text or a number beyond the
			// int range; the generic catch below handles it.
			Config.TIMEOUT_WS = Integer.valueOf(getTimeoutWs().getText());
			Config.HOST_ARQUIVAMENTO = getHostArquivamento().getText();
			// Runs after the general fields and before the emitters, and writes Config.isVersao310
			// and Config.versaoSefaz.
			versaoSefaz();
			// ********************************************************
			// Salva informações dos Emitentes ***
			// ********************************************************

			// Dados: Emitente 001 ******************************************
			Config.CNPJ_001 = getCnpj001().getText();
			Config.TIP_CERT_001 = getCBoxTipCertificado1().getSelectedIndex();
			Config.CERTIFICADO_001 = getCertificado001().getText();
			// getPassword returns a char array, which is wrapped in a new String; an empty field
			// gives an empty string.
			Config.SENHA_001 = new String(getSenha001().getPassword());
			// The selected state item is converted through Str.valueOf before it is stored in
			// Config.
			Config.UF_SEFAZ_001 = Str.valueOf(getComboBoxUF001()
					.getSelectedItem());
			Config.CHAVE_001 = getChave001().getText();
			// Dados: Emitente 002 ******************************************
			Config.CNPJ_002 = getCnpj002().getText();
			Config.TIP_CERT_002 = getCBoxTipCertificado2().getSelectedIndex();
			Config.CERTIFICADO_002 = getCertificado002().getText();
			Config.SENHA_002 = new String(getSenha002().getPassword());
			Config.UF_SEFAZ_002 = Str.valueOf(getComboBoxUF002()
					.getSelectedItem());
			Config.CHAVE_002 = getChave002().getText();
			// Dados: Emitente 003 ******************************************
			Config.CNPJ_003 = getCnpj003().getText();
			Config.TIP_CERT_003 = getCBoxTipCertificado3().getSelectedIndex();
			Config.CERTIFICADO_003 = getCertificado003().getText();
			Config.SENHA_003 = new String(getSenha003().getPassword());
			Config.UF_SEFAZ_003 = Str.valueOf(getComboBoxUF003()
					.getSelectedItem());
			Config.CHAVE_003 = getChave003().getText();
			// Dados: Emitente 004 ******************************************
			Config.CNPJ_004 = getCnpj004().getText();
			Config.TIP_CERT_004 = getCBoxTipCertificado4().getSelectedIndex();
			Config.CERTIFICADO_004 = getCertificado004().getText();
			Config.SENHA_004 = new String(getSenha004().getPassword());
			Config.UF_SEFAZ_004 = Str.valueOf(getComboBoxUF004()
					.getSelectedItem());
			Config.CHAVE_004 = getChave004().getText();
			// *********************************************************
			// *** Aqui salvo as Configurações do Sistema **********
			// ********************************************************
			ConfigServices.save();
			ConfigServices.loadConfigs();
			// The dialog closes only after both persistence calls have returned normally.
			dispose();
			return true;
		} catch (NfeException e) {
			// For NfeException only the exception message is shown, after the stack trace is
			// logged with the method label.
			Utils.stackTraceOf(log, "ConfigView.saveConfiguracoes():", e);
			JOptionPane.showMessageDialog(null, e.getMessage());
		} catch (Exception e) {
			Utils.stackTraceOf(log, "ConfigView.saveConfiguracoes():", e);
			// Any other exception is shown through toString, which gives its class name plus its
			// message. A NumberFormatException from the timeout therefore names its exception
			// type.
			JOptionPane.showMessageDialog(null, e.toString());
		}
		// Reached only through a catch block. False tells btnSair not to close the application and
		// leaves this dialog open.
		return false;
	}
	
	private void versaoSefaz() {
		// The 3.10 button alone decides the version. Any other state, including neither button
		// selected, gives version 4. For example, with 4.00 selected isVersao310 becomes false and
		// versaoSefaz becomes Const.NFE4.
		Config.isVersao310 = getRdbVersaoSefaz310().isSelected();
		if (Config.isVersao310){
			Config.versaoSefaz = Const.NFE3;	
		}else {
			Config.versaoSefaz = Const.NFE4;
		}		
	}

	/**
	 * This method initializes cBoxTipCertificado
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getCBoxTipCertificado() {
		// The listener is attached before the items are added. Adding the first item to the empty
		// model selects it, so the listener already runs during construction and builds the
		// emitter combos and certificate fields through their getters. JComboBox fires the
		// listener for both the deselected and the selected item, so the body runs twice per
		// change with the same selected index and the same result. The items must stay in this
		// order so that their positions match the Const.TPCERT values used in the branches.
		if (cBoxTipCertificado == null) {
			cBoxTipCertificado = new JComboBox();
			cBoxTipCertificado.setPreferredSize(new java.awt.Dimension(180, 20));
			cBoxTipCertificado
					.setMinimumSize(new java.awt.Dimension(180, 20));
			cBoxTipCertificado
					.addItemListener(new java.awt.event.ItemListener() {
						public void itemStateChanged(java.awt.event.ItemEvent e) {
							// For an A3 card or token type, the four certificate path fields and
							// the emitter combos are disabled and the general index is copied into
							// every emitter combo.
							if (cBoxTipCertificado.getSelectedIndex() == Const.TPCERT_A3_CARTAO
									|| cBoxTipCertificado.getSelectedIndex() == Const.TPCERT_A3_TOKEN){
								enableCertificado(false);
								enableConfigEmitente(false);
								setCertificadoCombo(cBoxTipCertificado.getSelectedIndex());
							} else if (cBoxTipCertificado.getSelectedIndex() == Const.TPCERT_A1_ARQUIVO) {
								enableCertificado(true);
								enableConfigEmitente(false);
								setCertificadoCombo(cBoxTipCertificado.getSelectedIndex());
							} else {
								enableCertificado(true);
								enableConfigEmitente(true);
							}
						}
					});
			cBoxTipCertificado.addItem("A1 - Arquivo");
			cBoxTipCertificado.addItem("A3 - Cartao");
			cBoxTipCertificado.addItem("A3 - Token");
			cBoxTipCertificado.addItem("Configurado por Emitente");
		}
		return cBoxTipCertificado;
	}
	
	/**
	 * The index must be between -1 and 2, the range of the three-item emitter combos. Each
	 * setSelectedIndex fires that combo's own listener, which updates the editability of the
	 * matching certificate field.
	 */
	private void setCertificadoCombo(int index) {
		getCBoxTipCertificado1().setSelectedIndex(index);
		getCBoxTipCertificado2().setSelectedIndex(index);
		getCBoxTipCertificado3().setSelectedIndex(index);
		getCBoxTipCertificado4().setSelectedIndex(index);
	}
	
	/**
	 * Only the enabled flag changes; a disabled combo keeps its index, and saveConfiguracoes still
	 * stores it.
	 */
	private void enableConfigEmitente(boolean enable) {
		getCBoxTipCertificado1().setEnabled(enable);
		getCBoxTipCertificado2().setEnabled(enable);
		getCBoxTipCertificado3().setEnabled(enable);
		getCBoxTipCertificado4().setEnabled(enable);
	}
	
	/**
	 * This uses setEnabled, while the per-emitter combos use setEditable on the same fields. A
	 * user can type into a field only when both flags are on, and the text of a disabled field is
	 * still saved.
	 */
	private void enableCertificado(boolean enable) {
		getCertificado001().setEnabled(enable);
		getCertificado002().setEnabled(enable);
		getCertificado003().setEnabled(enable);
		getCertificado004().setEnabled(enable);
	}

	/**
	 * This method initializes cBoxTipAmbiente
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getCBoxTipAmbiente() {
		// The item order defines the stored value: index 0 is "HOMOLOGAÇÃO", index 1 is
		// "produção".
		if (cBoxTipAmbiente == null) {
			cBoxTipAmbiente = new JComboBox();
			cBoxTipAmbiente
					.setPreferredSize(new java.awt.Dimension(180, 20));
			cBoxTipAmbiente.setMinimumSize(new java.awt.Dimension(180, 20));
			cBoxTipAmbiente.addItem("HOMOLOGAÇÃO");
			cBoxTipAmbiente.addItem("produção");
		}
		return cBoxTipAmbiente;
	}

	/**
	 * Inside the anonymous listeners, this refers to the listener object, so they call getThis to
	 * pass the dialog as the parent of the file chooser.
	 */
	public ConfgView getThis() {
		return this;
	}

	/**
	 * This method initializes jPanel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		// jLabel15 is created here, before anything else, because getJPanel8, called further down
		// in this method, adds it to its panel. If getJPanel8 ran before this method it would add
		// a null label.
		if (jPanel3 == null) {
			jLabel15 = new JLabel();
			jLabel15.setText("Estado:");
			jLabel15.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 5;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 5;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 5;
			jPanel3 = new JPanel();
			GridBagLayout gbl_jPanel3 = new GridBagLayout();
			// There are three real columns (64, 493 and 25 pixels); only the middle one has
			// weight, so it absorbs extra width. Each emitter block k (counting from 0) takes rows
			// 5k to 5k+4: a 2-pixel separator, a 17-pixel title, then the CNPJ, certificate and
			// password rows. Emitter 3 (k=2), for example, uses title row 11, CNPJ row 12,
			// certificate row 13 and password row 14, and row 20 is the last separator. The extra
			// trailing row with weight Double.MIN_VALUE receives the spare height, so the blocks
			// stay packed at the top.
			gbl_jPanel3.columnWidths = new int[] { 64, 493, 25, 0};
			gbl_jPanel3.rowHeights = new int[] { 2, 17, 21, 21, 26, 2, 17, 21, 21, 21, 2, 17, 21, 21, 21, 2, 17, 21, 21, 21, 2, 0 };
			gbl_jPanel3.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
			gbl_jPanel3.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
			jPanel3.setLayout(gbl_jPanel3);
			
			GridBagConstraints gbc_jPanel12 = new GridBagConstraints();
			gbc_jPanel12.fill = GridBagConstraints.BOTH;
			gbc_jPanel12.insets = new Insets(0, 0, 3, 0);
			gbc_jPanel12.gridwidth = 3;
			gbc_jPanel12.gridx = 0;
			gbc_jPanel12.gridy = 0;
			// A separator line across all three columns at the top of block 1.
			jPanel3.add(getJPanel12(), gbc_jPanel12);
			jLabel20 = new JLabel();
			jLabel20.setText("Configurações emitente 1:");
			jLabel20.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
			GridBagConstraints gbc_jLabel20 = new GridBagConstraints();
			gbc_jLabel20.anchor = GridBagConstraints.WEST;
			gbc_jLabel20.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel20.gridwidth = 2;
			gbc_jLabel20.gridx = 0;
			gbc_jLabel20.gridy = 1;
			jPanel3.add(jLabel20, gbc_jLabel20);
			
			jLabel4 = new JLabel();
			jLabel4.setText("Cnpj:");
			jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gbc_jLabel4 = new GridBagConstraints();
			gbc_jLabel4.anchor = GridBagConstraints.EAST;
			gbc_jLabel4.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel4.gridx = 0;
			gbc_jLabel4.gridy = 2;
			jPanel3.add(jLabel4, gbc_jLabel4);
			GridBagConstraints gbc_jPanel5 = new GridBagConstraints();
			gbc_jPanel5.fill = GridBagConstraints.BOTH;
			gbc_jPanel5.insets = new Insets(0, 0, 3, 0);
			gbc_jPanel5.gridwidth = 2;
			gbc_jPanel5.gridx = 1;
			gbc_jPanel5.gridy = 2;
			// The CNPJ row panel spans columns 1 and 2 and holds the CNPJ, state and type widgets
			// of emitter 1.
			jPanel3.add(getJPanel5(), gbc_jPanel5);
			
			jLabel7 = new JLabel();
			jLabel7.setText("Certificado:");
			jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gbc_jLabel7 = new GridBagConstraints();
			gbc_jLabel7.anchor = GridBagConstraints.EAST;
			gbc_jLabel7.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel7.gridx = 0;
			gbc_jLabel7.gridy = 3;
			jPanel3.add(jLabel7, gbc_jLabel7);
			GridBagConstraints gbc_certificado001 = new GridBagConstraints();
			gbc_certificado001.fill = GridBagConstraints.HORIZONTAL;
			gbc_certificado001.insets = new Insets(0, 0, 3, 0);
			gbc_certificado001.gridx = 1;
			gbc_certificado001.gridy = 3;
			// The certificate path sits in the wide column and its chooser button in the 25-pixel
			// column beside it.
			jPanel3.add(getCertificado001(), gbc_certificado001);
			GridBagConstraints gbc_btnCert001 = new GridBagConstraints();
			gbc_btnCert001.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnCert001.insets = new Insets(0, 0, 3, 0);
			gbc_btnCert001.gridx = 2;
			gbc_btnCert001.gridy = 3;
			jPanel3.add(getBtnCert001(), gbc_btnCert001);
			
			jLabel8 = new JLabel();
			jLabel8.setText("Senha:");
			jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gbc_jLabel8 = new GridBagConstraints();
			gbc_jLabel8.anchor = GridBagConstraints.EAST;
			gbc_jLabel8.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel8.gridx = 0;
			gbc_jLabel8.gridy = 4;
			jPanel3.add(jLabel8, gbc_jLabel8);
			GridBagConstraints gbc_panel_1 = new GridBagConstraints();
			gbc_panel_1.fill = GridBagConstraints.BOTH;
			gbc_panel_1.insets = new Insets(0, 0, 3, 0);
			gbc_panel_1.gridwidth = 2;
			gbc_panel_1.gridx = 1;
			gbc_panel_1.gridy = 4;
			// The password and key panel of emitter 1 spans columns 1 and 2, like the CNPJ row.
			jPanel3.add(getPanel_1(), gbc_panel_1);
			GridBagConstraints gbc_jPanel121 = new GridBagConstraints();
			gbc_jPanel121.fill = GridBagConstraints.HORIZONTAL;
			gbc_jPanel121.insets = new Insets(0, 0, 3, 0);
			gbc_jPanel121.gridwidth = 3;
			gbc_jPanel121.gridx = 0;
			gbc_jPanel121.gridy = 5;
			// A separator at row 5 that closes block 1 and opens block 2.
			jPanel3.add(getJPanel121(), gbc_jPanel121);
			jLabel201 = new JLabel();
			jLabel201.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
			jLabel201.setForeground(java.awt.Color.black);
			jLabel201.setText("Configurações emitente 2:");
			GridBagConstraints gbc_jLabel201 = new GridBagConstraints();
			gbc_jLabel201.anchor = GridBagConstraints.WEST;
			gbc_jLabel201.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel201.gridwidth = 2;
			gbc_jLabel201.gridx = 0;
			gbc_jLabel201.gridy = 6;
			jPanel3.add(jLabel201, gbc_jLabel201);
			
			jLabel3 = new JLabel();
			jLabel3.setText("Cnpj:");
			jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gbc_jLabel3 = new GridBagConstraints();
			gbc_jLabel3.anchor = GridBagConstraints.EAST;
			gbc_jLabel3.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel3.gridx = 0;
			gbc_jLabel3.gridy = 7;
			jPanel3.add(jLabel3, gbc_jLabel3);
			GridBagConstraints gbc_jPanel8 = new GridBagConstraints();
			gbc_jPanel8.fill = GridBagConstraints.BOTH;
			gbc_jPanel8.insets = new Insets(0, 0, 3, 0);
			gbc_jPanel8.gridwidth = 2;
			gbc_jPanel8.gridx = 1;
			gbc_jPanel8.gridy = 7;
			// This panel reuses jLabel15, created at the top of this method.
			jPanel3.add(getJPanel8(), gbc_jPanel8);
			
			jLabel9 = new JLabel();
			jLabel9.setText("Certificado:");
			jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gbc_jLabel9 = new GridBagConstraints();
			gbc_jLabel9.anchor = GridBagConstraints.EAST;
			gbc_jLabel9.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel9.gridx = 0;
			gbc_jLabel9.gridy = 8;
			jPanel3.add(jLabel9, gbc_jLabel9);
			GridBagConstraints gbc_certificado002 = new GridBagConstraints();
			gbc_certificado002.fill = GridBagConstraints.BOTH;
			gbc_certificado002.insets = new Insets(0, 0, 3, 0);
			gbc_certificado002.gridx = 1;
			gbc_certificado002.gridy = 8;
			jPanel3.add(getCertificado002(), gbc_certificado002);
			GridBagConstraints gbc_btnCerti002 = new GridBagConstraints();
			gbc_btnCerti002.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnCerti002.insets = new Insets(0, 0, 3, 0);
			gbc_btnCerti002.gridx = 2;
			gbc_btnCerti002.gridy = 8;
			jPanel3.add(getBtnCerti002(), gbc_btnCerti002);
			
			jLabel10 = new JLabel();
			jLabel10.setText("Senha:");
			jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gbc_jLabel10 = new GridBagConstraints();
			gbc_jLabel10.anchor = GridBagConstraints.EAST;
			gbc_jLabel10.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel10.gridx = 0;
			gbc_jLabel10.gridy = 9;
			jPanel3.add(jLabel10, gbc_jLabel10);
			GridBagConstraints gbc_panel_2 = new GridBagConstraints();
			gbc_panel_2.gridwidth = 2;
			gbc_panel_2.insets = new Insets(0, 0, 3, 0);
			gbc_panel_2.fill = GridBagConstraints.BOTH;
			gbc_panel_2.gridx = 1;
			gbc_panel_2.gridy = 9;
			jPanel3.add(getPanel_2_1(), gbc_panel_2);
			GridBagConstraints gbc_jPanel1211 = new GridBagConstraints();
			gbc_jPanel1211.fill = GridBagConstraints.HORIZONTAL;
			gbc_jPanel1211.insets = new Insets(0, 0, 3, 0);
			gbc_jPanel1211.gridwidth = 3;
			gbc_jPanel1211.gridx = 0;
			gbc_jPanel1211.gridy = 10;
			// A separator at row 10, between blocks 2 and 3.
			jPanel3.add(getJPanel1211(), gbc_jPanel1211);
			jLabel2011 = new JLabel();
			jLabel2011.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
			jLabel2011.setText("Configurações emitente 3:");
			jLabel2011.setForeground(java.awt.Color.black);
			GridBagConstraints gbc_jLabel2011 = new GridBagConstraints();
			gbc_jLabel2011.anchor = GridBagConstraints.WEST;
			gbc_jLabel2011.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel2011.gridwidth = 2;
			gbc_jLabel2011.gridx = 0;
			gbc_jLabel2011.gridy = 11;
			jPanel3.add(jLabel2011, gbc_jLabel2011);
			
			jLabel5 = new JLabel();
			jLabel5.setText("Cnpj:");
			jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gbc_jLabel5 = new GridBagConstraints();
			gbc_jLabel5.anchor = GridBagConstraints.EAST;
			gbc_jLabel5.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel5.gridx = 0;
			gbc_jLabel5.gridy = 12;
			jPanel3.add(jLabel5, gbc_jLabel5);
			GridBagConstraints gbc_jPanel9 = new GridBagConstraints();
			gbc_jPanel9.fill = GridBagConstraints.BOTH;
			gbc_jPanel9.insets = new Insets(0, 0, 3, 0);
			gbc_jPanel9.gridwidth = 2;
			gbc_jPanel9.gridx = 1;
			gbc_jPanel9.gridy = 12;
			jPanel3.add(getJPanel9(), gbc_jPanel9);
			
			jLabel11 = new JLabel();
			jLabel11.setText("Certificado:");
			jLabel11.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gbc_jLabel11 = new GridBagConstraints();
			gbc_jLabel11.anchor = GridBagConstraints.EAST;
			gbc_jLabel11.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel11.gridx = 0;
			gbc_jLabel11.gridy = 13;
			jPanel3.add(jLabel11, gbc_jLabel11);
			GridBagConstraints gbc_certificado003 = new GridBagConstraints();
			gbc_certificado003.fill = GridBagConstraints.BOTH;
			gbc_certificado003.insets = new Insets(0, 0, 3, 0);
			gbc_certificado003.gridx = 1;
			gbc_certificado003.gridy = 13;
			jPanel3.add(getCertificado003(), gbc_certificado003);
			GridBagConstraints gbc_btnCerti003 = new GridBagConstraints();
			gbc_btnCerti003.insets = new Insets(0, 0, 3, 0);
			gbc_btnCerti003.gridx = 2;
			gbc_btnCerti003.gridy = 13;
			jPanel3.add(getBtnCerti003(), gbc_btnCerti003);
			
			jLabel12 = new JLabel();
			jLabel12.setText("Senha:");
			jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gbc_jLabel12 = new GridBagConstraints();
			gbc_jLabel12.anchor = GridBagConstraints.EAST;
			gbc_jLabel12.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel12.gridx = 0;
			gbc_jLabel12.gridy = 14;
			jPanel3.add(jLabel12, gbc_jLabel12);
			GridBagConstraints gbc_panel_3 = new GridBagConstraints();
			gbc_panel_3.gridwidth = 2;
			gbc_panel_3.insets = new Insets(0, 0, 3, 0);
			gbc_panel_3.fill = GridBagConstraints.BOTH;
			gbc_panel_3.gridx = 1;
			gbc_panel_3.gridy = 14;
			jPanel3.add(getPanel_3(), gbc_panel_3);
			GridBagConstraints gbc_jPanel12111 = new GridBagConstraints();
			gbc_jPanel12111.fill = GridBagConstraints.HORIZONTAL;
			gbc_jPanel12111.insets = new Insets(0, 0, 3, 0);
			gbc_jPanel12111.gridwidth = 3;
			gbc_jPanel12111.gridx = 0;
			gbc_jPanel12111.gridy = 15;
			// A separator at row 15, between blocks 3 and 4.
			jPanel3.add(getJPanel12111(), gbc_jPanel12111);
			jLabel20111 = new JLabel();
			jLabel20111.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
			jLabel20111.setText("Configurações emitente 4:");
			jLabel20111.setForeground(java.awt.Color.black);
			GridBagConstraints gbc_jLabel20111 = new GridBagConstraints();
			gbc_jLabel20111.anchor = GridBagConstraints.WEST;
			gbc_jLabel20111.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel20111.gridwidth = 2;
			gbc_jLabel20111.gridx = 0;
			gbc_jLabel20111.gridy = 16;
			jPanel3.add(jLabel20111, gbc_jLabel20111);
			
			jLabel6 = new JLabel();
			jLabel6.setText("Cnpj:");
			jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gbc_jLabel6 = new GridBagConstraints();
			gbc_jLabel6.anchor = GridBagConstraints.EAST;
			gbc_jLabel6.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel6.gridx = 0;
			gbc_jLabel6.gridy = 17;
			jPanel3.add(jLabel6, gbc_jLabel6);
			GridBagConstraints gbc_jPanel10 = new GridBagConstraints();
			gbc_jPanel10.fill = GridBagConstraints.BOTH;
			gbc_jPanel10.insets = new Insets(0, 0, 3, 0);
			gbc_jPanel10.gridwidth = 2;
			gbc_jPanel10.gridx = 1;
			gbc_jPanel10.gridy = 17;
			jPanel3.add(getJPanel10(), gbc_jPanel10);
			
			jLabel13 = new JLabel();
			jLabel13.setText("Certificado:");
			jLabel13.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gbc_jLabel13 = new GridBagConstraints();
			gbc_jLabel13.anchor = GridBagConstraints.EAST;
			gbc_jLabel13.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel13.gridx = 0;
			gbc_jLabel13.gridy = 18;
			jPanel3.add(jLabel13, gbc_jLabel13);
			GridBagConstraints gbc_certificado004 = new GridBagConstraints();
			gbc_certificado004.fill = GridBagConstraints.BOTH;
			gbc_certificado004.insets = new Insets(0, 0, 3, 0);
			gbc_certificado004.gridx = 1;
			gbc_certificado004.gridy = 18;
			jPanel3.add(getCertificado004(), gbc_certificado004);
			GridBagConstraints gbc_btnCerti004 = new GridBagConstraints();
			gbc_btnCerti004.insets = new Insets(0, 0, 3, 0);
			gbc_btnCerti004.gridx = 2;
			gbc_btnCerti004.gridy = 18;
			jPanel3.add(getBtnCerti004(), gbc_btnCerti004);
			
			jLabel14 = new JLabel();
			jLabel14.setText("Senha:");
			jLabel14.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gbc_jLabel14 = new GridBagConstraints();
			gbc_jLabel14.anchor = GridBagConstraints.EAST;
			gbc_jLabel14.insets = new Insets(0, 0, 3, 3);
			gbc_jLabel14.gridx = 0;
			gbc_jLabel14.gridy = 19;
			jPanel3.add(jLabel14, gbc_jLabel14);
			GridBagConstraints gbc_panel_4 = new GridBagConstraints();
			gbc_panel_4.gridwidth = 2;
			gbc_panel_4.insets = new Insets(0, 0, 5, 0);
			gbc_panel_4.fill = GridBagConstraints.BOTH;
			gbc_panel_4.gridx = 1;
			gbc_panel_4.gridy = 19;
			jPanel3.add(getPanel_4(), gbc_panel_4);
			GridBagConstraints gbc_jPanel121111 = new GridBagConstraints();
			gbc_jPanel121111.fill = GridBagConstraints.HORIZONTAL;
			gbc_jPanel121111.gridwidth = 3;
			gbc_jPanel121111.gridx = 0;
			gbc_jPanel121111.gridy = 20;
			// The final separator at row 20 closes block 4.
			jPanel3.add(getJPanel121111(), gbc_jPanel121111);
		}
		return jPanel3;
	}

	/**
	 * This method initializes cnpj001
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getCnpj001() {
		if (cnpj001 == null) {
			// setColumns sets only the preferred width, about 15 characters; it does not limit how
			// much text can be typed.
			cnpj001 = new JTextField();
			cnpj001.setColumns(15);
		}
		return cnpj001;
	}

	/**
	 * This method initializes cnpj002
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getCnpj002() {
		if (cnpj002 == null) {
			cnpj002 = new JTextField();
			cnpj002.setColumns(15);
		}
		return cnpj002;
	}

	/**
	 * This method initializes certificado002
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getCertificado002() {
		if (certificado002 == null) {
			// No column count is set, so the width comes from the layout's fill in the grid.
			certificado002 = new JTextField();
		}
		return certificado002;
	}

	/**
	 * This method initializes cnpj003
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getCnpj003() {
		if (cnpj003 == null) {
			cnpj003 = new JTextField();
			cnpj003.setColumns(15);
		}
		return cnpj003;
	}

	/**
	 * This method initializes certificado003
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getCertificado003() {
		if (certificado003 == null) {
			certificado003 = new JTextField();
		}
		return certificado003;
	}

	/**
	 * This method initializes cnpj004
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getCnpj004() {
		if (cnpj004 == null) {
			cnpj004 = new JTextField();
			cnpj004.setColumns(15);
		}
		return cnpj004;
	}

	/**
	 * This method initializes certificado004
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getCertificado004() {
		if (certificado004 == null) {
			certificado004 = new JTextField();
		}
		return certificado004;
	}

	/**
	 * This method initializes btnCerti003
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnCerti003() {
		if (btnCerti003 == null) {
			// The chooser buttons for emitters 3, 4, 1 and 2 differ only in the field they write.
			// Each click creates a new JFileChooser and shows it as a modal open dialog parented
			// to this dialog. The return code of showOpenDialog is not read; instead a null
			// selection or anything that is not a regular file leaves the field unchanged, and
			// otherwise the absolute path is stored.
			btnCerti003 = new JButton();
			btnCerti003.setIcon(new ImageIcon(getClass().getResource(
					"/br/com/dortevel/app/imagens/fileopen.png")));
			// The 25x21 preferred size matches the 25-pixel button column and the 21-pixel row
			// height of the emitter grid. Making the button non-focusable keeps keyboard traversal
			// on the text fields.
			btnCerti003.setPreferredSize(new Dimension(25, 21));
			btnCerti003.setFocusable(false);
			btnCerti003.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser chooser = new JFileChooser();
					chooser.setMultiSelectionEnabled(false);
					chooser.setDialogTitle("Selecione o arquivo do Certificado "
							+ "A1 Exportado");
					chooser.showOpenDialog(getThis());
					File file = chooser.getSelectedFile();
					if (file != null && file.isFile()) {
						getCertificado003().setText(file.getAbsolutePath());
					}
				}
			});
		}
		return btnCerti003;
	}

	/**
	 * This method initializes btnCerti004
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnCerti004() {
		if (btnCerti004 == null) {
			// Same behavior as the emitter 3 chooser, but writes certificado004.
			btnCerti004 = new JButton();
			btnCerti004.setIcon(new ImageIcon(getClass().getResource(
					"/br/com/dortevel/app/imagens/fileopen.png")));
			btnCerti004.setPreferredSize(new Dimension(25, 21));
			btnCerti004.setFocusable(false);
			btnCerti004.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser chooser = new JFileChooser();
					chooser.setMultiSelectionEnabled(false);
					chooser.setDialogTitle("Selecione o arquivo do Certificado "
							+ "A1 Exportado");
					chooser.showOpenDialog(getThis());
					File file = chooser.getSelectedFile();
					if (file != null && file.isFile()) {
						getCertificado004().setText(file.getAbsolutePath());
					}
				}
			});
		}
		return btnCerti004;
	}

	/**
	 * This method initializes senha001
	 * 
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField getSenha001() {
		if (senha001 == null) {
			// The column count fixes only the preferred width of the password field.
			senha001 = new JPasswordField();
			senha001.setColumns(15);
		}
		return senha001;
	}

	/**
	 * This method initializes senha002
	 * 
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField getSenha002() {
		if (senha002 == null) {
			senha002 = new JPasswordField();
			senha002.setColumns(15);
		}
		return senha002;
	}

	/**
	 * This method initializes senha003
	 * 
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField getSenha003() {
		if (senha003 == null) {
			senha003 = new JPasswordField();
			senha003.setColumns(15);
		}
		return senha003;
	}

	/**
	 * This method initializes senha004
	 * 
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField getSenha004() {
		if (senha004 == null) {
			senha004 = new JPasswordField();
			senha004.setColumns(15);
		}
		return senha004;
	}

	/**
	 * This method initializes certificado001
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getCertificado001() {
		if (certificado001 == null) {
			certificado001 = new JTextField();
			// Enabled is already the default for a new field; from here on enableCertificado,
			// driven by the general type combo, decides this state.
			certificado001.setEnabled(true);
		}
		return certificado001;
	}

	/**
	 * This method initializes btnCert001
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnCert001() {
		if (btnCert001 == null) {
			// Same behavior as the emitter 3 chooser, but writes certificado001.
			btnCert001 = new JButton();
			btnCert001.setIcon(new ImageIcon(getClass().getResource(
					"/br/com/dortevel/app/imagens/fileopen.png")));
			btnCert001.setPreferredSize(new Dimension(25, 21));
			btnCert001.setFocusable(false);
			btnCert001.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser chooser = new JFileChooser();
					chooser.setMultiSelectionEnabled(false);
					chooser.setDialogTitle("Selecione o arquivo do Certificado "
							+ "A1 Exportado");
					chooser.showOpenDialog(getThis());
					File file = chooser.getSelectedFile();
					if (file != null && file.isFile()) {
						getCertificado001().setText(file.getAbsolutePath());
					}
				}
			});
		}
		return btnCert001;
	}

	/**
	 * This method initializes btnCerti002
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnCerti002() {
		if (btnCerti002 == null) {
			// Same behavior as the emitter 3 chooser, but writes certificado002.
			btnCerti002 = new JButton();
			btnCerti002.setIcon(new ImageIcon(getClass().getResource(
					"/br/com/dortevel/app/imagens/fileopen.png")));
			btnCerti002.setPreferredSize(new Dimension(25, 21));
			btnCerti002.setFocusable(false);
			btnCerti002.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser chooser = new JFileChooser();
					chooser.setMultiSelectionEnabled(false);
					chooser.setDialogTitle("Selecione o arquivo do Certificado "
							+ "A1 Exportado");
					chooser.showOpenDialog(getThis());
					File file = chooser.getSelectedFile();
					if (file != null && file.isFile()) {
						getCertificado002().setText(file.getAbsolutePath());
					}
				}
			});
		}
		return btnCerti002;
	}

	/**
	 * This method initializes comboBoxUF001
	 * 
	 * @return javax.swing.JComboBox
	 */
	public JComboBox getComboBoxUF001() {
		if (comboBoxUF001 == null) {
			// The UF combo getters are public because the combos are handed to
			// ConfigServices.populaEstadosSefaz, which fills them; the minimum and preferred sizes
			// keep them 60 pixels wide.
			comboBoxUF001 = new JComboBox();
			comboBoxUF001.setPreferredSize(new java.awt.Dimension(60, 20));
			comboBoxUF001.setMinimumSize(new java.awt.Dimension(60, 20));
		}
		return comboBoxUF001;
	}

	/**
	 * This method initializes ativarScan
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getAtivarScan() {
		if (ativarScan == null) {
			ativarScan = new JCheckBox();
			ativarScan.setText("Status SCAN");
			ativarScan
					.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			// Created disabled and never enabled in this class, so the checkbox only displays the
			// stored flag.
			ativarScan.setEnabled(false);
		}
		return ativarScan;
	}

	/**
	 * This method initializes timeoutWs
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getTimeoutWs() {
		if (timeoutWs == null) {
			timeoutWs = new JTextField();
			timeoutWs.setColumns(3);
			timeoutWs.setMinimumSize(new java.awt.Dimension(30, 20));
			// The document is installed right after creation, before initialize calls setText. A
			// document set later would replace the loaded text with an empty one. The 30x20
			// minimum keeps the field usable when its panel shrinks.
			timeoutWs.setDocument(new IntegerDoc());
		}
		return timeoutWs;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// The Geral tab, added first, is shown when the dialog opens. Building it creates the
			// general type combo, whose listener creates the emitter widgets that the second tab
			// then lays out.
			jTabbedPane.addTab("Geral", null, getJPanel7(), null);
			jTabbedPane.addTab("Emitentes", null, getJPanel4(), null);
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jPanel7
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel7() {
		if (jPanel7 == null) {
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
			gridBagConstraints47.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints47.gridx = 0;
			gridBagConstraints47.gridy = 0;
			gridBagConstraints47.weightx = 1.0D;
			gridBagConstraints47.insets = new Insets(0, 0, 0, 3);
			jPanel7 = new JPanel();
			GridBagLayout gbl_jPanel7 = new GridBagLayout();
			// Rows 3 and 4 get weight 1.0 from this array, and the warning panel in row 5 brings
			// weighty 100. Spare height is therefore split 1:1:100; for example, 102 extra pixels
			// give 1 to the host row, 1 to the version row and 100 to the warning.
			gbl_jPanel7.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0, 1.0, 0.0};
			gbl_jPanel7.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0};
			jPanel7.setLayout(gbl_jPanel7);

			jLabel = new JLabel();
			jLabel.setText("Tipo Ambiente:");
			jLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(5, 0, 5, 5);
			jPanel7.add(jLabel, gridBagConstraints5);
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			gridBagConstraints50.anchor = GridBagConstraints.WEST;
			gridBagConstraints50.gridx = 1;
			gridBagConstraints50.gridy = 0;
			gridBagConstraints50.weightx = 1.0D;
			gridBagConstraints50.insets = new Insets(5, 0, 5, 5);
			gridBagConstraints50.fill = GridBagConstraints.VERTICAL;
			jPanel7.add(getCBoxTipAmbiente(), gridBagConstraints50);
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints46.anchor = GridBagConstraints.WEST;
			// The SCAN checkbox sits in column 3 of the environment row, beside the environment
			// combo.
			gridBagConstraints46.gridx = 3;
			gridBagConstraints46.gridy = 0;
			gridBagConstraints46.weightx = 0.0D;
			jPanel7.add(getAtivarScan(), gridBagConstraints46);
			jLabel1 = new JLabel();
			jLabel1.setText("Tipo Certificado:");
			jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.insets = new Insets(0, 0, 5, 5);
			jPanel7.add(jLabel1, gridBagConstraints6);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
			jPanel7.add(getCBoxTipCertificado(), gridBagConstraints4);
			jLabel16 = new JLabel();
			jLabel16.setText("Time Out Web Service:");
			jLabel16.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.anchor = GridBagConstraints.EAST;
			gridBagConstraints45.gridx = 0;
			gridBagConstraints45.gridy = 2;
			gridBagConstraints45.weightx = 0.0D;
			gridBagConstraints45.insets = new Insets(0, 5, 5, 5);
			jPanel7.add(jLabel16, gridBagConstraints45);
			
			GridBagConstraints gbc_panel = new GridBagConstraints();
			gbc_panel.insets = new Insets(0, 0, 5, 5);
			gbc_panel.fill = GridBagConstraints.BOTH;
			gbc_panel.gridx = 1;
			gbc_panel.gridy = 2;
			// The timeout field and its "segundos" label share one sub-panel in column 1.
			jPanel7.add(getPanel(), gbc_panel);
			
			GridBagConstraints gbc_lblHostArquivamento = new GridBagConstraints();
			gbc_lblHostArquivamento.anchor = GridBagConstraints.EAST;
			gbc_lblHostArquivamento.insets = new Insets(0, 0, 5, 5);
			gbc_lblHostArquivamento.gridx = 0;
			gbc_lblHostArquivamento.gridy = 3;
			jPanel7.add(getLblHostArquivamento(), gbc_lblHostArquivamento);
			
			GridBagConstraints gbc_hostArquivamento = new GridBagConstraints();
			gbc_hostArquivamento.insets = new Insets(0, 0, 5, 5);
			gbc_hostArquivamento.fill = GridBagConstraints.HORIZONTAL;
			gbc_hostArquivamento.gridx = 1;
			gbc_hostArquivamento.gridy = 3;
			jPanel7.add(getHostArquivamento(), gbc_hostArquivamento);
			
			GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
			gbc_lblNewLabel.anchor = GridBagConstraints.EAST;
			gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
			gbc_lblNewLabel.gridx = 0;
			gbc_lblNewLabel.gridy = 4;
			jPanel7.add(getLblNewLabel(), gbc_lblNewLabel);
			
			GridBagConstraints gbc_panel_5 = new GridBagConstraints();
			gbc_panel_5.insets = new Insets(0, 0, 5, 5);
			gbc_panel_5.fill = GridBagConstraints.BOTH;
			gbc_panel_5.gridx = 1;
			gbc_panel_5.gridy = 4;
			jPanel7.add(getPanel_5(), gbc_panel_5);
			GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
			gridBagConstraints65.gridx = 0;
			gridBagConstraints65.weightx = 100.0D;
			gridBagConstraints65.weighty = 100.0D;
			gridBagConstraints65.fill = GridBagConstraints.BOTH;
			// The warning panel spans all four columns, with a 10-pixel margin on every side.
			gridBagConstraints65.gridwidth = 4;
			gridBagConstraints65.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints65.gridy = 5;
			jPanel7.add(getJPanel11(), gridBagConstraints65);
		}
		return jPanel7;
	}

	/**
	 * This method initializes jPanel4
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.weightx = 100.0D;
			gridBagConstraints7.weighty = 100.0D;
			// The emitter grid fills the tab, with 5 pixels of margin on the left and right.
			gridBagConstraints7.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints7.gridy = 0;
			jPanel4 = new JPanel();
			jPanel4.setLayout(new GridBagLayout());
			jPanel4.add(getJPanel3(), gridBagConstraints7);
		}
		return jPanel4;
	}

	/**
	 * This method initializes comboBoxUF002
	 * 
	 * @return javax.swing.JComboBox
	 */
	public JComboBox getComboBoxUF002() {
		if (comboBoxUF002 == null) {
			comboBoxUF002 = new JComboBox();
			comboBoxUF002.setMinimumSize(new java.awt.Dimension(60, 20));
			comboBoxUF002.setPreferredSize(new java.awt.Dimension(60, 20));
		}
		return comboBoxUF002;
	}

	/**
	 * This method initializes jPanel5
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel5() {
		if (jPanel5 == null) {
			// CNPJ goes in column 0 (weight 1), the "Estado:" label in column 1 (weight 100,
			// anchored EAST), the state combo in column 2, the "Tipo Certificado:" label in column
			// 3 and the type combo in column 4 (weight 1, filled). Of every 102 spare pixels, 100
			// go to the label column, and the EAST anchor pushes the label against the state
			// combo. GridBagLayout places cells by gridx, so the order of the add calls does not
			// matter.
			GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			gridBagConstraints81.anchor = GridBagConstraints.EAST;
			gridBagConstraints81.gridx = 3;
			gridBagConstraints81.insets = new Insets(0, 5, 0, 3);
			gridBagConstraints81.gridy = 0;
			lblCert1 = new JLabel();
			lblCert1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			lblCert1.setText("Tipo Certificado:");
			GridBagConstraints gridBagConstraints80 = new GridBagConstraints();
			gridBagConstraints80.fill = GridBagConstraints.BOTH;
			gridBagConstraints80.gridy = 0;
			gridBagConstraints80.weightx = 1.0D;
			gridBagConstraints80.gridx = 4;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.gridx = 2;
			gridBagConstraints24.gridy = 0;
			gridBagConstraints24.weightx = 0.0;
			gridBagConstraints24.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints24.fill = GridBagConstraints.VERTICAL;
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.weightx = 100.0D;
			gridBagConstraints52.gridx = 1;
			gridBagConstraints52.insets = new Insets(0, 3, 0, 3);
			gridBagConstraints52.anchor = GridBagConstraints.EAST;
			gridBagConstraints52.gridy = 0;
			jLabel2 = new JLabel();
			jLabel2.setText("Estado:");
			jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.fill = GridBagConstraints.VERTICAL;
			jPanel5 = new JPanel();
			jPanel5.setLayout(new GridBagLayout());
			jPanel5.add(getCnpj001(), gridBagConstraints14);
			jPanel5.add(jLabel2, gridBagConstraints52);
			jPanel5.add(getComboBoxUF001(), gridBagConstraints24);
			jPanel5.add(getCBoxTipCertificado1(), gridBagConstraints80);
			jPanel5.add(lblCert1, gridBagConstraints81);
		}
		return jPanel5;
	}

	/**
	 * This method initializes jPanel8
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel8() {
		if (jPanel8 == null) {
			// The layout matches the emitter 1 row, except that the "Estado:" label is the
			// jLabel15 created in getJPanel3.
			GridBagConstraints gridBagConstraints83 = new GridBagConstraints();
			gridBagConstraints83.anchor = GridBagConstraints.EAST;
			gridBagConstraints83.gridx = 3;
			gridBagConstraints83.insets = new Insets(0, 5, 0, 3);
			gridBagConstraints83.gridy = 0;
			lblCert2 = new JLabel();
			lblCert2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			lblCert2.setText("Tipo Certificado:");
			GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
			gridBagConstraints82.fill = GridBagConstraints.BOTH;
			gridBagConstraints82.gridy = 0;
			gridBagConstraints82.weightx = 1.0D;
			gridBagConstraints82.gridx = 4;
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints42.gridy = 0;
			gridBagConstraints42.weightx = 0.0D;
			gridBagConstraints42.anchor = GridBagConstraints.WEST;
			gridBagConstraints42.gridx = 2;
			GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
			gridBagConstraints58.gridx = 1;
			gridBagConstraints58.insets = new Insets(0, 3, 0, 3);
			gridBagConstraints58.weightx = 100.0D;
			gridBagConstraints58.anchor = GridBagConstraints.EAST;
			gridBagConstraints58.gridy = 0;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.fill = GridBagConstraints.VERTICAL;
			jPanel8 = new JPanel();
			jPanel8.setLayout(new GridBagLayout());
			jPanel8.add(getCnpj002(), gridBagConstraints16);
			jPanel8.add(jLabel15, gridBagConstraints58);
			jPanel8.add(getComboBoxUF002(), gridBagConstraints42);
			jPanel8.add(getCBoxTipCertificado2(), gridBagConstraints82);
			jPanel8.add(lblCert2, gridBagConstraints83);
		}
		return jPanel8;
	}

	/**
	 * This method initializes jPanel9
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel9() {
		if (jPanel9 == null) {
			GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
			gridBagConstraints60.gridx = 1;
			gridBagConstraints60.insets = new Insets(0, 3, 0, 3);
			gridBagConstraints60.weightx = 100.0D;
			gridBagConstraints60.anchor = GridBagConstraints.EAST;
			gridBagConstraints60.gridy = 0;
			jLabel18 = new JLabel();
			jLabel18.setText("Estado:");
			jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.insets = new Insets(0, 0, 0, 3);
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.weightx = 1.0D;
			gridBagConstraints19.fill = GridBagConstraints.VERTICAL;
			jPanel9 = new JPanel();
			GridBagLayout gbl_jPanel9 = new GridBagLayout();
			// These zero column weights only raise weights that are lower, so the weights set on
			// each component still decide the layout.
			gbl_jPanel9.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};
			jPanel9.setLayout(gbl_jPanel9);
			jPanel9.add(getCnpj003(), gridBagConstraints19);
			jPanel9.add(jLabel18, gridBagConstraints60);
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.insets = new Insets(0, 0, 0, 3);
			gridBagConstraints61.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints61.gridy = 0;
			gridBagConstraints61.weightx = 0.0D;
			gridBagConstraints61.anchor = GridBagConstraints.WEST;
			gridBagConstraints61.gridx = 2;
			jPanel9.add(getComboBoxUF003(), gridBagConstraints61);
			GridBagConstraints gridBagConstraints85 = new GridBagConstraints();
			gridBagConstraints85.anchor = GridBagConstraints.EAST;
			gridBagConstraints85.gridx = 3;
			gridBagConstraints85.insets = new Insets(0, 5, 0, 3);
			gridBagConstraints85.gridy = 0;
			lblCert3 = new JLabel();
			lblCert3.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			lblCert3.setText("Tipo Certificado:");
			jPanel9.add(lblCert3, gridBagConstraints85);
			GridBagConstraints gridBagConstraints86 = new GridBagConstraints();
			gridBagConstraints86.fill = GridBagConstraints.BOTH;
			gridBagConstraints86.gridy = 0;
			gridBagConstraints86.weightx = 1.0D;
			gridBagConstraints86.gridx = 4;
			jPanel9.add(getCBoxTipCertificado3(), gridBagConstraints86);
		}
		return jPanel9;
	}

	/**
	 * This method initializes comboBoxUF003
	 * 
	 * @return javax.swing.JComboBox
	 */
	public JComboBox getComboBoxUF003() {
		if (comboBoxUF003 == null) {
			comboBoxUF003 = new JComboBox();
			comboBoxUF003.setMinimumSize(new java.awt.Dimension(60, 20));
			comboBoxUF003.setPreferredSize(new java.awt.Dimension(60, 20));
		}
		return comboBoxUF003;
	}

	/**
	 * This method initializes jPanel10
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel10() {
		if (jPanel10 == null) {
			// Unlike the first three rows, this type combo has the default weight 0 and fills only
			// vertically, so it keeps its preferred 125-pixel width instead of taking the leftover
			// space.
			GridBagConstraints gridBagConstraints87 = new GridBagConstraints();
			gridBagConstraints87.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints87.gridy = 0;
			gridBagConstraints87.gridx = 4;
			GridBagConstraints gridBagConstraints84 = new GridBagConstraints();
			gridBagConstraints84.anchor = GridBagConstraints.EAST;
			gridBagConstraints84.gridx = 3;
			gridBagConstraints84.insets = new Insets(0, 5, 0, 3);
			gridBagConstraints84.gridy = 0;
			lblCert4 = new JLabel();
			lblCert4.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			lblCert4.setText("Tipo Certificado:");
			GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
			gridBagConstraints64.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints64.gridy = 0;
			gridBagConstraints64.weightx = 0.0D;
			gridBagConstraints64.anchor = GridBagConstraints.WEST;
			gridBagConstraints64.gridx = 2;
			GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
			gridBagConstraints63.gridx = 1;
			gridBagConstraints63.insets = new Insets(0, 3, 0, 3);
			gridBagConstraints63.weightx = 100.0D;
			gridBagConstraints63.anchor = GridBagConstraints.EAST;
			gridBagConstraints63.gridy = 0;
			jLabel19 = new JLabel();
			jLabel19.setText("Estado:");
			jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.weightx = 1.0D;
			gridBagConstraints22.fill = GridBagConstraints.VERTICAL;
			jPanel10 = new JPanel();
			jPanel10.setLayout(new GridBagLayout());
			jPanel10.add(getCnpj004(), gridBagConstraints22);
			jPanel10.add(jLabel19, gridBagConstraints63);
			jPanel10.add(getComboBoxUF004(), gridBagConstraints64);
			jPanel10.add(lblCert4, gridBagConstraints84);
			jPanel10.add(getCBoxTipCertificado4(), gridBagConstraints87);
		}
		return jPanel10;
	}

	/**
	 * This method initializes comboBoxUF004
	 * 
	 * @return javax.swing.JComboBox
	 */
	public JComboBox getComboBoxUF004() {
		if (comboBoxUF004 == null) {
			comboBoxUF004 = new JComboBox();
			comboBoxUF004.setMinimumSize(new java.awt.Dimension(60, 20));
			comboBoxUF004.setPreferredSize(new java.awt.Dimension(60, 20));
		}
		return comboBoxUF004;
	}

	/**
	 * This method initializes jPanel11
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel11() {
		if (jPanel11 == null) {
			// Three stacked labels in rows 0 to 2; the 30-pixel bottom inset on the heading
			// separates it from the text. No cell has weight, so GridBagLayout centers the group
			// inside the etched border.
			GridBagConstraints gridBagConstraints78 = new GridBagConstraints();
			gridBagConstraints78.gridx = 0;
			gridBagConstraints78.weighty = 0.0D;
			gridBagConstraints78.anchor = GridBagConstraints.NORTH;
			gridBagConstraints78.gridy = 2;
			jLabel231 = new JLabel();
			jLabel231.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 18));
			jLabel231.setText("o aplicativo módulo Documentos Fiscais deve ser reiniciado.");
			GridBagConstraints gridBagConstraints77 = new GridBagConstraints();
			gridBagConstraints77.gridx = 0;
			gridBagConstraints77.weightx = 0.0D;
			gridBagConstraints77.weighty = 0.0D;
			gridBagConstraints77.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints77.gridy = 1;
			jLabel23 = new JLabel();
			jLabel23.setText("Após qualquer alteração nas Configurações do sistema");
			jLabel23.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 18));
			GridBagConstraints gridBagConstraints76 = new GridBagConstraints();
			gridBagConstraints76.gridx = 0;
			gridBagConstraints76.insets = new Insets(0, 0, 30, 0);
			gridBagConstraints76.gridy = 0;
			jLabel22 = new JLabel();
			jLabel22.setText("Aviso Importante");
			jLabel22.setForeground(java.awt.Color.red);
			jLabel22.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
			jPanel11 = new JPanel();
			jPanel11.setLayout(new GridBagLayout());
			jPanel11.setBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel11.add(jLabel22, gridBagConstraints76);
			jPanel11.add(jLabel23, gridBagConstraints77);
			jPanel11.add(jLabel231, gridBagConstraints78);
		}
		return jPanel11;
	}

	/**
	 * This method initializes jPanel12
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel12() {
		if (jPanel12 == null) {
			// Each separator is an empty panel with a 1-pixel black border. Its preferred height
			// is just the border's 1+1 pixels, which matches the 2-pixel separator rows of the
			// emitter grid, and a horizontal fill stretches it into a line.
			jPanel12 = new JPanel();
			jPanel12.setLayout(new GridBagLayout());
			jPanel12.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		}
		return jPanel12;
	}

	/**
	 * This method initializes jPanel121
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel121() {
		if (jPanel121 == null) {
			// The separator between emitter blocks 1 and 2, placed at row 5.
			jPanel121 = new JPanel();
			jPanel121.setLayout(new GridBagLayout());
			jPanel121.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		}
		return jPanel121;
	}

	/**
	 * This method initializes jPanel1211
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1211() {
		if (jPanel1211 == null) {
			// The separator between emitter blocks 2 and 3, placed at row 10.
			jPanel1211 = new JPanel();
			jPanel1211.setLayout(new GridBagLayout());
			jPanel1211
					.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		}
		return jPanel1211;
	}

	/**
	 * This method initializes jPanel12111
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel12111() {
		if (jPanel12111 == null) {
			// The separator between emitter blocks 3 and 4, placed at row 15.
			jPanel12111 = new JPanel();
			jPanel12111.setLayout(new GridBagLayout());
			jPanel12111.setBorder(BorderFactory
					.createLineBorder(java.awt.Color.black, 1));
		}
		return jPanel12111;
	}

	/**
	 * This method initializes jPanel121111
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel121111() {
		if (jPanel121111 == null) {
			// The bottom separator after emitter block 4, placed at row 20.
			jPanel121111 = new JPanel();
			jPanel121111.setLayout(new GridBagLayout());
			jPanel121111.setBorder(BorderFactory
					.createLineBorder(java.awt.Color.black, 1));
		}
		return jPanel121111;
	}

	/**
	 * This method initializes btnSair
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnSair() {
		if (btnSair == null) {
			btnSair = new JButton();
			btnSair.setText("Sair do aplicativo agora.");
			// The button uses the same classpath icon as the dialog window.
			btnSair.setIcon(new ImageIcon(getClass().getResource(Const.APPICON)));
			btnSair.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Saves first and closes the application only when saving succeeded. On
					// failure the application keeps running and the dialog stays open with the
					// error shown.
					if (saveConfiguracoes()) {
						UtilsBase.closeApplication();
					}
				}
			});
		}
		return btnSair;
	}

	/**
	 * This method initializes cBoxTipCertificado1
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getCBoxTipCertificado1() {
		if (cBoxTipCertificado1 == null) {
			// The listener is attached before the three items are added, so adding the first item
			// already runs it and creates certificado001 through its getter. For an A3 card or
			// token type the path field becomes read-only; any other type makes it editable again.
			// Valid indices are -1 to 2.
			cBoxTipCertificado1 = new JComboBox();
			cBoxTipCertificado1.setMinimumSize(new java.awt.Dimension(125, 20));
			cBoxTipCertificado1
					.setPreferredSize(new java.awt.Dimension(125, 20));
			cBoxTipCertificado1
					.addItemListener(new java.awt.event.ItemListener() {
						public void itemStateChanged(java.awt.event.ItemEvent e) {
							if (cBoxTipCertificado1.getSelectedIndex() == Const.TPCERT_A3_CARTAO
									|| cBoxTipCertificado1.getSelectedIndex() == Const.TPCERT_A3_TOKEN) {
								getCertificado001().setEditable(false);
							} else {
								getCertificado001().setEditable(true);
							}
						}
					});
			cBoxTipCertificado1.addItem("A1 - Arquivo");
			cBoxTipCertificado1.addItem("A3 - Cartao");
			cBoxTipCertificado1.addItem("A3 - Token");
		}
		return cBoxTipCertificado1;
	}

	/**
	 * This method initializes cBoxTipCertificado2
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getCBoxTipCertificado2() {
		if (cBoxTipCertificado2 == null) {
			// Same rule as the emitter 1 combo, applied to certificado002.
			cBoxTipCertificado2 = new JComboBox();
			cBoxTipCertificado2.setMinimumSize(new java.awt.Dimension(125, 20));
			cBoxTipCertificado2
					.setPreferredSize(new java.awt.Dimension(125, 20));
			cBoxTipCertificado2
					.addItemListener(new java.awt.event.ItemListener() {
						public void itemStateChanged(java.awt.event.ItemEvent e) {
							if (cBoxTipCertificado2.getSelectedIndex() == Const.TPCERT_A3_CARTAO
									|| cBoxTipCertificado2.getSelectedIndex() == Const.TPCERT_A3_TOKEN) {
								getCertificado002().setEditable(false);
							} else {
								getCertificado002().setEditable(true);
							}
						}
					});
			cBoxTipCertificado2.addItem("A1 - Arquivo");
			cBoxTipCertificado2.addItem("A3 - Cartao");
			cBoxTipCertificado2.addItem("A3 - Token");
		}
		return cBoxTipCertificado2;
	}

	/**
	 * This method initializes cBoxTipCertificado3
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getCBoxTipCertificado3() {
		if (cBoxTipCertificado3 == null) {
			// Same rule as the emitter 1 combo, applied to certificado003.
			cBoxTipCertificado3 = new JComboBox();
			cBoxTipCertificado3.setMinimumSize(new java.awt.Dimension(125, 20));
			cBoxTipCertificado3
					.setPreferredSize(new java.awt.Dimension(125, 20));
			cBoxTipCertificado3
					.addItemListener(new java.awt.event.ItemListener() {
						public void itemStateChanged(java.awt.event.ItemEvent e) {
							if (cBoxTipCertificado3.getSelectedIndex() == Const.TPCERT_A3_CARTAO
									|| cBoxTipCertificado3.getSelectedIndex() == Const.TPCERT_A3_TOKEN) {
								getCertificado003().setEditable(false);
							} else {
								getCertificado003().setEditable(true);
							}
						}
					});
			cBoxTipCertificado3.addItem("A1 - Arquivo");
			cBoxTipCertificado3.addItem("A3 - Cartao");
			cBoxTipCertificado3.addItem("A3 - Token");
		}
		return cBoxTipCertificado3;
	}

	/**
	 * This method initializes cBoxTipCertificado4
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getCBoxTipCertificado4() {
		if (cBoxTipCertificado4 == null) {
			// Same rule as the emitter 1 combo, applied to certificado004.
			cBoxTipCertificado4 = new JComboBox();
			cBoxTipCertificado4.setMinimumSize(new java.awt.Dimension(125, 20));
			cBoxTipCertificado4
					.setPreferredSize(new java.awt.Dimension(125, 20));
			cBoxTipCertificado4
					.addItemListener(new java.awt.event.ItemListener() {
						public void itemStateChanged(java.awt.event.ItemEvent e) {
							if (cBoxTipCertificado4.getSelectedIndex() == Const.TPCERT_A3_CARTAO
									|| cBoxTipCertificado4.getSelectedIndex() == Const.TPCERT_A3_TOKEN) {
								getCertificado004().setEditable(false);
							} else {
								getCertificado004().setEditable(true);
							}
						}
					});
			cBoxTipCertificado4.addItem("A1 - Arquivo");
			cBoxTipCertificado4.addItem("A3 - Cartao");
			cBoxTipCertificado4.addItem("A3 - Token");
		}
		return cBoxTipCertificado4;
	}
	private JPanel getPanel() {
		// The timeout field sits in a 39-pixel column and the seconds label in a 63-pixel column.
		// The trailing zero-width column and zero-height row carry the Double.MIN_VALUE weights
		// and take any spare space.
		if (panel == null) {
			panel = new JPanel();
			GridBagLayout gbl_panel = new GridBagLayout();
			gbl_panel.columnWidths = new int[]{39, 63, 0};
			gbl_panel.rowHeights = new int[]{21, 0};
			gbl_panel.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			panel.setLayout(gbl_panel);
			GridBagConstraints gbc_timeoutWs = new GridBagConstraints();
			gbc_timeoutWs.anchor = GridBagConstraints.NORTHWEST;
			gbc_timeoutWs.insets = new Insets(0, 0, 0, 3);
			gbc_timeoutWs.gridx = 0;
			gbc_timeoutWs.gridy = 0;
			panel.add(getTimeoutWs(), gbc_timeoutWs);
			jLabel17 = new JLabel();
			GridBagConstraints gbc_jLabel17 = new GridBagConstraints();
			gbc_jLabel17.anchor = GridBagConstraints.WEST;
			gbc_jLabel17.gridx = 1;
			gbc_jLabel17.gridy = 0;
			panel.add(jLabel17, gbc_jLabel17);
			jLabel17.setText("  segundos.");
			jLabel17.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		}
		return panel;
	}
	private JPanel getPanel_1() {
		// The password goes in column 0, the "Chave:" label in column 1, and the key field in
		// column 2, the only weighted column. It fills horizontally, so the key field takes all
		// remaining width. Panels 2, 3 and 4 repeat this arrangement for the other emitters.
		if (panel_1 == null) {
			panel_1 = new JPanel();
			GridBagLayout gbl_panel_1 = new GridBagLayout();
			gbl_panel_1.columnWidths = new int[] {0, 0, 0, 0};
			gbl_panel_1.rowHeights = new int[] {0, 0};
			gbl_panel_1.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
			gbl_panel_1.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			panel_1.setLayout(gbl_panel_1);
			GridBagConstraints gbc_senha001 = new GridBagConstraints();
			gbc_senha001.anchor = GridBagConstraints.NORTH;
			gbc_senha001.insets = new Insets(0, 0, 0, 3);
			gbc_senha001.gridx = 0;
			gbc_senha001.gridy = 0;
			panel_1.add(getSenha001(), gbc_senha001);
			GridBagConstraints gbc_lblChave = new GridBagConstraints();
			gbc_lblChave.anchor = GridBagConstraints.EAST;
			gbc_lblChave.insets = new Insets(0, 0, 5, 5);
			gbc_lblChave.gridx = 1;
			gbc_lblChave.gridy = 0;
			panel_1.add(getLblChave(), gbc_lblChave);
			GridBagConstraints gbc_chave001 = new GridBagConstraints();
			gbc_chave001.insets = new Insets(0, 0, 5, 0);
			gbc_chave001.fill = GridBagConstraints.HORIZONTAL;
			gbc_chave001.gridx = 2;
			gbc_chave001.gridy = 0;
			panel_1.add(getChave001(), gbc_chave001);
		}
		return panel_1;
	}
	private JLabel getLblChave() {
		// If the "Segoe UI" family is not installed, Java's Font falls back to the Dialog logical
		// font, so the label still renders.
		if (lblChave == null) {
			lblChave = new JLabel("Chave:");
			lblChave.setFont(new Font("Segoe UI", Font.BOLD, 12));
		}
		return lblChave;
	}
	private JTextField getChave001() {
		// The ten columns set only the preferred width; the horizontal fill in its panel stretches
		// the field.
		if (chave001 == null) {
			chave001 = new JTextField();
			chave001.setColumns(10);
		}
		return chave001;
	}
	private JPanel getPanel_3() {
		// The password and key row for emitter 3, laid out like the emitter 1 panel.
		if (panel_3 == null) {
			panel_3 = new JPanel();
			GridBagLayout gbl_panel_3 = new GridBagLayout();
			gbl_panel_3.columnWidths = new int[] {0, 0, 0, 0};
			gbl_panel_3.rowHeights = new int[] {0, 0};
			gbl_panel_3.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
			gbl_panel_3.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			panel_3.setLayout(gbl_panel_3);
			GridBagConstraints gbc_senha003 = new GridBagConstraints();
			gbc_senha003.insets = new Insets(0, 0, 0, 3);
			gbc_senha003.gridx = 0;
			gbc_senha003.gridy = 0;
			panel_3.add(getSenha003(), gbc_senha003);
			GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
			gbc_lblNewLabel_1.insets = new Insets(0, 0, 0, 3);
			gbc_lblNewLabel_1.anchor = GridBagConstraints.EAST;
			gbc_lblNewLabel_1.gridx = 1;
			gbc_lblNewLabel_1.gridy = 0;
			panel_3.add(getLblNewLabel_1(), gbc_lblNewLabel_1);
			GridBagConstraints gbc_chave003 = new GridBagConstraints();
			gbc_chave003.fill = GridBagConstraints.HORIZONTAL;
			gbc_chave003.gridx = 2;
			gbc_chave003.gridy = 0;
			panel_3.add(getChave003(), gbc_chave003);
		}
		return panel_3;
	}
	private JPanel getPanel_4() {
		// The password and key row for emitter 4, laid out like the emitter 1 panel.
		if (panel_4 == null) {
			panel_4 = new JPanel();
			GridBagLayout gbl_panel_4 = new GridBagLayout();
			gbl_panel_4.columnWidths = new int[] {0, 0, 0, 0};
			gbl_panel_4.rowHeights = new int[] {0, 0};
			gbl_panel_4.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
			gbl_panel_4.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			panel_4.setLayout(gbl_panel_4);
			GridBagConstraints gbc_senha004 = new GridBagConstraints();
			gbc_senha004.insets = new Insets(0, 0, 0, 3);
			gbc_senha004.gridx = 0;
			gbc_senha004.gridy = 0;
			panel_4.add(getSenha004(), gbc_senha004);
			GridBagConstraints gbc_lblChave_1 = new GridBagConstraints();
			gbc_lblChave_1.insets = new Insets(0, 0, 0, 3);
			gbc_lblChave_1.anchor = GridBagConstraints.EAST;
			gbc_lblChave_1.gridx = 1;
			gbc_lblChave_1.gridy = 0;
			panel_4.add(getLblChave_1(), gbc_lblChave_1);
			GridBagConstraints gbc_chave004 = new GridBagConstraints();
			gbc_chave004.fill = GridBagConstraints.HORIZONTAL;
			gbc_chave004.gridx = 2;
			gbc_chave004.gridy = 0;
			panel_4.add(getChave004(), gbc_chave004);
		}
		return panel_4;
	}
	private JLabel getLblNewLabel_1() {
		// The key label for emitter 3.
		if (lblNewLabel_1 == null) {
			lblNewLabel_1 = new JLabel("Chave:");
			lblNewLabel_1.setFont(new Font("Segoe UI", Font.BOLD, 12));
		}
		return lblNewLabel_1;
	}
	private JLabel getLblChave_1() {
		// The key label for emitter 4.
		if (lblChave_1 == null) {
			lblChave_1 = new JLabel("Chave:");
			lblChave_1.setFont(new Font("Segoe UI", Font.BOLD, 12));
		}
		return lblChave_1;
	}
	private JTextField getChave004() {
		// Key field for emitter 4; its text is saved unchanged to Config.CHAVE_004.
		if (chave004 == null) {
			chave004 = new JTextField();
			chave004.setColumns(10);
		}
		return chave004;
	}
	private JTextField getChave003() {
		// Key field for emitter 3; its text is saved unchanged to Config.CHAVE_003.
		if (chave003 == null) {
			chave003 = new JTextField();
			chave003.setColumns(10);
		}
		return chave003;
	}
	private JPanel getPanel_2_1() {
		// The password and key row for emitter 2, laid out like the emitter 1 panel.
		if (panel_2 == null) {
			panel_2 = new JPanel();
			GridBagLayout gbl_panel_2 = new GridBagLayout();
			gbl_panel_2.columnWidths = new int[] {0, 0, 0, 0};
			gbl_panel_2.rowHeights = new int[] {0, 0};
			gbl_panel_2.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
			gbl_panel_2.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			panel_2.setLayout(gbl_panel_2);
			GridBagConstraints gbc_senha002 = new GridBagConstraints();
			gbc_senha002.insets = new Insets(0, 0, 0, 3);
			gbc_senha002.gridx = 0;
			gbc_senha002.gridy = 0;
			panel_2.add(getSenha002(), gbc_senha002);
			GridBagConstraints gbc_lblChave_2 = new GridBagConstraints();
			gbc_lblChave_2.insets = new Insets(0, 0, 0, 3);
			gbc_lblChave_2.anchor = GridBagConstraints.EAST;
			gbc_lblChave_2.gridx = 1;
			gbc_lblChave_2.gridy = 0;
			panel_2.add(getLblChave_2(), gbc_lblChave_2);
			GridBagConstraints gbc_chave002 = new GridBagConstraints();
			gbc_chave002.fill = GridBagConstraints.HORIZONTAL;
			gbc_chave002.gridx = 2;
			gbc_chave002.gridy = 0;
			panel_2.add(getChave002(), gbc_chave002);
		}
		return panel_2;
	}
	private JLabel getLblChave_2() {
		// The key label for emitter 2.
		if (lblChave_2 == null) {
			lblChave_2 = new JLabel("Chave:");
			lblChave_2.setFont(new Font("Segoe UI", Font.BOLD, 12));
		}
		return lblChave_2;
	}
	private JTextField getChave002() {
		// Key field for emitter 2; its text is saved unchanged to Config.CHAVE_002.
		if (chave002 == null) {
			chave002 = new JTextField();
			chave002.setColumns(10);
		}
		return chave002;
	}
	private JLabel getLblHostArquivamento() {
		// The visible caption of the field that feeds Config.HOST_ARQUIVAMENTO.
		if (lblHostArquivamento == null) {
			lblHostArquivamento = new JLabel("Host Portal NF-e:");
			lblHostArquivamento.setFont(new Font("Segoe UI", Font.BOLD, 12));
		}
		return lblHostArquivamento;
	}
	private JTextField getHostArquivamento() {
		// getText is stored unchanged on save, so spaces or an empty value reach Config as typed.
		if (hostArquivamento == null) {
			hostArquivamento = new JTextField();
			hostArquivamento.setColumns(10);
		}
		return hostArquivamento;
	}
	private JLabel getLblNewLabel() {
		// The caption for the version radio buttons; it uses Tahoma like the older labels, unlike
		// the Segoe UI "Chave:" labels.
		if (lblNewLabel == null) {
			lblNewLabel = new JLabel("Versão Sefaz:");
			lblNewLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		}
		return lblNewLabel;
	}
	private JPanel getPanel_5() {
		// The 3.10 button goes in column 0 and the 4.00 button in a 109-pixel column 1. The last
		// column carries the spare-space weight.
		if (panel_5 == null) {
			panel_5 = new JPanel();
			GridBagLayout gbl_panel_5 = new GridBagLayout();
			gbl_panel_5.columnWidths = new int[] {0, 109, 0, 0};
			gbl_panel_5.rowHeights = new int[] {23, 0};
			gbl_panel_5.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
			gbl_panel_5.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			panel_5.setLayout(gbl_panel_5);
			GridBagConstraints gbc_rdbVersaoSefaz310 = new GridBagConstraints();
			gbc_rdbVersaoSefaz310.insets = new Insets(0, 0, 0, 5);
			gbc_rdbVersaoSefaz310.gridx = 0;
			gbc_rdbVersaoSefaz310.gridy = 0;
			panel_5.add(getRdbVersaoSefaz310(), gbc_rdbVersaoSefaz310);
			GridBagConstraints gbc_rdbVersaoSefaz400 = new GridBagConstraints();
			gbc_rdbVersaoSefaz400.insets = new Insets(0, 0, 0, 5);
			gbc_rdbVersaoSefaz400.anchor = GridBagConstraints.NORTHWEST;
			gbc_rdbVersaoSefaz400.gridx = 1;
			gbc_rdbVersaoSefaz400.gridy = 0;
			panel_5.add(getRdbVersaoSefaz400(), gbc_rdbVersaoSefaz400);
		}
		return panel_5;
	}
	public JRadioButton getRdbVersaoSefaz400() {
		// The radio getters are public. The null check means each button joins groupVersaoSefaz
		// exactly once, however often the getter is called.
		if (rdbVersaoSefaz400 == null) {
			rdbVersaoSefaz400 = new JRadioButton("4.00");
			groupVersaoSefaz.add(rdbVersaoSefaz400);
			rdbVersaoSefaz400.setFont(new Font("Tahoma", Font.BOLD, 11));
		}
		return rdbVersaoSefaz400;
	}
	public JRadioButton getRdbVersaoSefaz310() {
		// Selecting this button makes versaoSefaz store Const.NFE3 and set Config.isVersao310 to
		// true on save.
		if (rdbVersaoSefaz310 == null) {
			rdbVersaoSefaz310 = new JRadioButton("3.10");
			groupVersaoSefaz.add(rdbVersaoSefaz310);
			rdbVersaoSefaz310.setFont(new Font("Tahoma", Font.BOLD, 11));
		}
		return rdbVersaoSefaz310;
	}

}
