/*
 * Starts the fiscal document service. start sets the Swing look and feel, claims a local port so
 * only one instance runs, reads the command-line flags into Config, loads the configuration and
 * then launches a fixed set of background threads for each document type. CTe mode starts the CT-e
 * and MDF-e threads, and any other mode starts NF-e, NFS-e, MDF-e and GNRE. Config and the static
 * prefixes of the *Dirs classes are shared state written here before any thread starts. A SysTray
 * is created at the end however startup went.
 */
package br.com.dortevel.app;

import br.com.velroria.utils.Utils;
import br.com.dortevel.app.controller.ErrorController;
import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.util.Argumento;
import br.com.dortevel.app.util.Atualizacao;
import br.com.dortevel.app.util.CTeDirs;
import br.com.dortevel.app.util.Const;
import br.com.dortevel.app.util.GNREDirs;
import br.com.dortevel.app.util.LogConst;
import br.com.dortevel.app.util.MDFeDirs;
import br.com.dortevel.app.util.NFSeDirs;
import br.com.dortevel.app.util.NFeDirs;
import br.com.dortevel.app.util.UtilsBase;
import br.com.dortevel.app.util.XsdUtils;
import br.com.dortevel.app.view.SysTray;
import br.com.dortevel.mdf.service.ConfigServices;
import br.com.dortevel.mdf.thread.ThreadArquivamento;
import br.com.dortevel.mdf.thread.ThreadArquivamentoCTe;
import br.com.dortevel.mdf.thread.ThreadAssinaturaCTe;
import br.com.dortevel.mdf.thread.ThreadAssinaturaMDFe;
import br.com.dortevel.mdf.thread.ThreadAssinaturaNFSe;
import br.com.dortevel.mdf.thread.ThreadCancelamentoNFSe;
import br.com.dortevel.mdf.thread.ThreadConsultaCTe;
import br.com.dortevel.mdf.thread.ThreadConsultaGNRE;
import br.com.dortevel.mdf.thread.ThreadConsultaMDFe;
import br.com.dortevel.mdf.thread.ThreadConsultaNFSe;
import br.com.dortevel.mdf.thread.ThreadInutilizacaoCTe;
import br.com.dortevel.mdf.thread.ThreadPortalCTe;
import br.com.dortevel.mdf.thread.ThreadRecepcaoCTe;
import br.com.dortevel.mdf.thread.ThreadRecepcaoCTeOS;
import br.com.dortevel.mdf.thread.ThreadRecepcaoEventoCTe;
import br.com.dortevel.mdf.thread.ThreadRecepcaoEventoMDFe;
import br.com.dortevel.mdf.thread.ThreadRecepcaoGNRE;
import br.com.dortevel.mdf.thread.ThreadRecepcaoMDFe;
import br.com.dortevel.mdf.thread.ThreadRecepcaoNFSe;
import br.com.dortevel.mdf.thread.ThreadRetRecepcaoCTe;
import br.com.dortevel.mdf.thread.ThreadRetRecepcaoGNRE;
import br.com.dortevel.mdf.thread.ThreadRetRecepcaoMDFe;
import br.com.dortevel.mdf.thread.ThreadRetRecepcaoNFSe;
import br.com.dortevel.mdf.thread.nfe.ThreadAssinaturaNFe;
import br.com.dortevel.mdf.thread.nfe.ThreadConsultaNFe;
import br.com.dortevel.mdf.thread.nfe.ThreadInutilizacaoNFe;
import br.com.dortevel.mdf.thread.nfe.ThreadPortalNFe;
import br.com.dortevel.mdf.thread.nfe.ThreadRecepcaoEventoNFe;
import br.com.dortevel.mdf.thread.nfe.ThreadRecepcaoNFe;
import br.com.dortevel.mdf.thread.nfe.ThreadRetRecepcaoNFe;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class Nfe {

    private static final Logger LOG = Logger.getLogger(LogConst.MDF);
    // mantém a porta ocupada enquanto o aplicativo roda (sem referência, o socket seria fechado pelo GC)
    private static ServerSocket instancia;

    /**
     * Holds only static members and is never instantiated.
     */
    private Nfe() {
    }

    /**
     * Default entry point; NfeEbm differs only in the company name it passes to start.
     */
    public static void main(String[] args) {
        start("", args);
    }

    /**
     * The startup steps run in a fixed order: the port check comes before argument parsing and
     * configuration loading, and the prefixes are set before any thread starts or any path is
     * logged. The threads are started and not kept, so this method returns while they keep
     * running.
     */
    public static void start(String empresa, String[] args) {
        try {
            // Set first so the error dialog and the tray icon created later use the system look
            // and feel.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            LOG.info("+-----------------------------------------------------");
            LOG.info("| NFe / CTe Versao...........: " + Const.VERSAO_APP);
            // Set before any service thread starts.
            configuraSystemProperty();
            configuraPrefix(empresa);
            verificaAplicativoAberto();
            Argumento argumento = configuraArgumentos(args);

            // loadConfigs returns the path of the file it read, which is logged below; Config.NFe
            // and Config.SCAN were already written by configuraArgumentos.
            String fileConfig = ConfigServices.loadConfigs();
            LOG.info("| Versão SEFAZ...............: " + Config.versaoSefaz);
            LOG.info("| Status NFe.................: " + Config.NFe);
            LOG.info("| Status CTe.................: " + argumento.isCte());
            LOG.info("| Status SCAN................: " + Config.SCAN);
            LOG.info("| Use User dir...............: " + Config.isUserDir);
            LOG.info("| Config File................: " + fileConfig);

            // Both are called before any document thread is started.
            Atualizacao.start();
            XsdUtils.atualizaXsd();

            // MDF-e threads start in both branches. configuraArgumentos reports an error when both
            // cte and nfe are given.
            if (argumento.isCte()) {
                iniciaThreadCTe();
                iniciaThreadMDFe();
            } else {
                iniciaThreadNFe();
                iniciaThreadNFSe();
                iniciaThreadMDFe();
                iniciaThreadGNRE();
            }

            LOG.info("+-----------------------------------------------------");
        } catch (Exception e) {
            LOG.error("SysTray.main():");
            Utils.stackTraceOf(LOG, "| ", e);
        }

        // Reached both on success and after a caught exception.
        new SysTray();
    }

    /**
     * Validates the flag combination, then copies the nfe and scan flags into Config and passes
     * the userDir flag to ConfigServices. CTe with SCAN, and CTe with NFe, each show an error
     * dialog and call closeApplication.
     */
    private static Argumento configuraArgumentos(String[] args) {
        Argumento argumento = new Argumento(args);

        if (argumento.isCte() && argumento.isScan()) {
            ErrorController.showError("SCAN para CTe não disponivel.");
            UtilsBase.closeApplication();
        }

        if (argumento.isCte() && argumento.isNfe()) {
            ErrorController.showError("Somente um dos parametros 'nfe' ou 'cte' deve ser informado.");
            UtilsBase.closeApplication();
        }

        // CTe has no Config flag here; start reads it from the returned Argumento.
        Config.NFe = argumento.isNfe();
        Config.SCAN = argumento.isScan();
        ConfigServices.configuraUserDir(argumento.isUserDir());

        return argumento;
    }

    /**
     * Config.EBM is true only when the company name equals Const.EBM_SISTEMAS, and null gives
     * false. Only then are all five directory classes switched to the EBM prefix; otherwise they
     * keep the prefix they already hold.
     */
    private static void configuraPrefix(String empresa) {
        Config.EBM = empresa != null && Const.EBM_SISTEMAS.equals(empresa);

        if (Config.EBM) {
            // NFeDirs and MDFeDirs take the prefix through a method, and the other three through a
            // static field.
            NFeDirs.prefix(Const.PREFIX_EBMSYS);
            CTeDirs.prefix = Const.PREFIX_EBMSYS;
            NFSeDirs.prefix = Const.PREFIX_EBMSYS;
            GNREDirs.prefix = Const.PREFIX_EBMSYS;
            MDFeDirs.prefix(Const.PREFIX_EBMSYS);
        }

        // Only the NF-e prefix is logged, and the other four classes hold the same value when EBM
        // is set.
        LOG.info("| Prefix.....................: " + NFeDirs.prefixValue());
    }

    /**
     * Sets the JSSE property that allows unsafe TLS renegotiation to false.
     */
    private static void configuraSystemProperty() {
        System.setProperty("sun.security.ssl.allowUnsafeRenegotiation", "false");
    }

    /**
     * Binds port 20123 on the local host address with a backlog of 10 and keeps the socket in
     * instancia. A second process then fails to bind and is told the module is already open.
     */
    private static void verificaAplicativoAberto() {
        try {
            // a porta fica ocupada enquanto o aplicativo roda, impedindo uma segunda instância
            instancia = new ServerSocket(20123, 10, InetAddress.getLocalHost());
        } catch (IOException e) {
            LOG.info("| Nfe.verificaAplicativoAberto(): ", e);
            ErrorController.showError("módulo Documentos Fiscais já está aberto.");
            UtilsBase.closeApplication();
        }
    }

    /**
     * Starts the three GNRE threads and logs the GNRE sending directory.
     */
    private static void iniciaThreadGNRE() {
        ThreadRecepcaoGNRE recepcao = new ThreadRecepcaoGNRE();
        recepcao.start();
        ThreadRetRecepcaoGNRE retRecepcao = new ThreadRetRecepcaoGNRE();
        retRecepcao.start();
        ThreadConsultaGNRE consulta = new ThreadConsultaGNRE();
        consulta.start();
        LOG.info("| GNRE.......................: OK (" + GNREDirs.pathOfRecepcaoEnvio() + ")");
    }

    /**
     * Starts the five NFS-e threads and logs the NFS-e sending directory.
     */
    private static void iniciaThreadNFSe() {
        ThreadAssinaturaNFSe assinatura = new ThreadAssinaturaNFSe();
        assinatura.start();
        ThreadRecepcaoNFSe recepcao = new ThreadRecepcaoNFSe();
        recepcao.start();
        ThreadRetRecepcaoNFSe recepcaoNFSe = new ThreadRetRecepcaoNFSe();
        recepcaoNFSe.start();
        ThreadCancelamentoNFSe cancelamento = new ThreadCancelamentoNFSe();
        cancelamento.start();
        ThreadConsultaNFSe consulta = new ThreadConsultaNFSe();
        consulta.start();
        LOG.info("| NFS-e......................: OK (" + NFSeDirs.pathOfNFSeRecepcaoEnvio() + ")");
    }

    /**
     * Starts eight NF-e threads one after another and logs the NF-e sending directory.
     */
    private static void iniciaThreadNFe() {
        ThreadAssinaturaNFe assinatura = new ThreadAssinaturaNFe();
        assinatura.start();
        ThreadRecepcaoNFe recepcao = new ThreadRecepcaoNFe();
        recepcao.start();
        ThreadRetRecepcaoNFe retRecepcao = new ThreadRetRecepcaoNFe();
        retRecepcao.start();
        ThreadInutilizacaoNFe inutilizacao = new ThreadInutilizacaoNFe();
        inutilizacao.start();
        ThreadConsultaNFe consulta = new ThreadConsultaNFe();
        consulta.start();
        ThreadArquivamento arquivamento = new ThreadArquivamento();
        arquivamento.start();
        ThreadPortalNFe portalNFe = new ThreadPortalNFe();
        portalNFe.start();
        ThreadRecepcaoEventoNFe recepcaoEvento = new ThreadRecepcaoEventoNFe();
        recepcaoEvento.start();
        LOG.info("| NF-e.......................: OK (" + NFeDirs.pathOfNFeRecepcaoEnvio() + ")");
    }

    /**
     * Starts nine CT-e threads, one of them for CT-e OS, and logs both the CT-e and the CT-e OS
     * directories.
     */
    private static void iniciaThreadCTe() {
        ThreadAssinaturaCTe assinatura = new ThreadAssinaturaCTe();
        assinatura.start();
        ThreadRecepcaoCTe recepcao = new ThreadRecepcaoCTe();
        recepcao.start();
        ThreadRecepcaoCTeOS recepcaoOS = new ThreadRecepcaoCTeOS();
        recepcaoOS.start();
        ThreadRetRecepcaoCTe retRecepcao = new ThreadRetRecepcaoCTe();
        retRecepcao.start();
        ThreadInutilizacaoCTe inutilizacao = new ThreadInutilizacaoCTe();
        inutilizacao.start();
        ThreadConsultaCTe consulta = new ThreadConsultaCTe();
        consulta.start();
        ThreadArquivamentoCTe arquivamentoCTe = new ThreadArquivamentoCTe();
        arquivamentoCTe.start();
        ThreadPortalCTe portalCTe = new ThreadPortalCTe();
        portalCTe.start();
        ThreadRecepcaoEventoCTe recepcaoEventoCTe = new ThreadRecepcaoEventoCTe();
        recepcaoEventoCTe.start();
        LOG.info("| CT-e.......................: OK (" + CTeDirs.pathOfCTeRecepcaoEnvio() + ")");
        LOG.info("| CT-e OS....................: OK (" + CTeDirs.pathOfCTeOSRecepcaoEnvio() + ")");
    }

    /**
     * Starts five MDF-e threads and is called from both branches of start.
     */
    private static void iniciaThreadMDFe() {
        ThreadAssinaturaMDFe assinatura = new ThreadAssinaturaMDFe();
        assinatura.start();
        ThreadRecepcaoMDFe recepcao = new ThreadRecepcaoMDFe();
        recepcao.start();
        ThreadRetRecepcaoMDFe retRecepcao = new ThreadRetRecepcaoMDFe();
        retRecepcao.start();
        ThreadConsultaMDFe consulta = new ThreadConsultaMDFe();
        consulta.start();
        ThreadRecepcaoEventoMDFe recepcaoEvento = new ThreadRecepcaoEventoMDFe();
        recepcaoEvento.start();
        LOG.info("| MDF-e......................: OK (" + MDFeDirs.pathOfMDFeRecepcaoEnvio() + ")");
    }
}
