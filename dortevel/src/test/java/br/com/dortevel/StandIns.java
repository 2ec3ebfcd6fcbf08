package br.com.dortevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.dortevel.app.domain.Config;
import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.util.XsdUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import standin.PortalServer;
import standin.SefazServer;

/**
 * Test helper: starts the SEFAZ/Betha and portal stand-ins once (the test JVM resolves the services' host names
 * through stubs/hosts), configures one emitter with an A1 certificate made with keytool, and drops and awaits
 * the files of the jobs.
 */
public final class StandIns {

    public static final String CNPJ = "12345678000195";
    public static final String PORTAL = "localhost:18080";
    private static boolean started;

    private StandIns() {
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        new SefazServer().start(443, 80);
        new PortalServer().start(18080);
        // as start.sh: the program's JVM trusts the stand-ins' certificate (the portal is reached over HTTPS)
        System.setProperty("javax.net.ssl.trustStore", SefazServer.TRUST_STORE.getPath());
        Config.TIP_AMBIENTE = 0;
        Config.TIP_CERT_GERAL = 0;
        Config.versaoSefaz = "4.00";
        Config.HOST_ARQUIVAMENTO = PORTAL;
        Config.setEmitentes(new HashMap<String, Emitente>());
        Config.getEmitentes().put(CNPJ, emitente(CNPJ, "SP", certificadoA1("emitente")));
        XsdUtils.atualizaXsd();
        started = true;
    }

    public static Emitente emitente(String cnpj, String uf, File p12) {
        Emitente emitente = new Emitente();
        emitente.setCnpj(cnpj);
        emitente.setEstado(uf);
        emitente.setCertificado(p12.getAbsolutePath());
        emitente.setSenha("senha123");
        emitente.setChave("hash-" + cnpj);
        return emitente;
    }

    /** PKCS#12 (A1) made with the JDK's keytool. */
    public static File certificadoA1(String nome) throws Exception {
        // An existing file is reused whatever its age, and its certificate is valid for only 30
        // days from creation.
        File p12 = new File(nome + ".p12");
        if (!p12.exists()) {
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", nome,
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=" + nome + ":" + CNPJ,
                    "-storetype", "PKCS12", "-keystore", p12.getPath(), "-storepass", "senha123", "-keypass", "senha123")
                    .inheritIO().start();
            assertEquals(0, p.waitFor());
        }
        return p12;
    }

    /** Starts the program's job threads as daemons (they poll their folders forever). */
    public static void threads(Thread... threads) {
        for (Thread t : threads) {
            // Daemon threads let the JVM exit after the tests even though the jobs never return.
            t.setDaemon(true);
            t.start();
        }
    }

    public static void drop(String dir, String nome, String xml) throws Exception {
        new File(dir).mkdirs();
        // Written under a .tmp name and then renamed, so the polling job never sees a half-written
        // file under the final name.
        File tmp = new File(dir, nome + ".tmp");
        Files.write(tmp.toPath(), xml.getBytes(StandardCharsets.ISO_8859_1));
        tmp.renameTo(new File(dir, nome));
    }

    /** Waits for the file the job writes and returns it (removing it). */
    public static String await(String dir, String nome) throws Exception {
        File f = new File(dir, nome);
        for (int i = 0; i < 120 && !f.exists(); i++) {
            Thread.sleep(250);
        }
        if (!f.exists()) {
            fail("O job nao gravou " + f + "; ha: " + String.join(", ", new File(dir).list()));
        }
        // Short pause so the job can finish writing the file it has just created.
        Thread.sleep(100);
        String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
        f.delete();
        return xml;
    }

    public static String between(String xml, String tag) {
        int i = xml.indexOf("<" + tag + ">");
        // First occurrence only, and the tag must have no attributes. E.g.
        // "<a><cStat>103</cStat></a>" gives i 3 and start 3+5+2 = 10, so "103". A missing close
        // tag throws.
        return i < 0 ? "" : xml.substring(i + tag.length() + 2, xml.indexOf("</" + tag + ">", i));
    }
}
