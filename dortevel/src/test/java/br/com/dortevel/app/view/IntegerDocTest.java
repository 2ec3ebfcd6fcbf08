package br.com.dortevel.app.view;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;

import org.junit.Test;

/** The configuration dialog's timeout field (ConfgView.getTimeoutWs) keeps a number without leading zeros. */
public class IntegerDocTest {

    @Test
    public void zerosColadosSobreOPrimeiroDigitoMantemOsDemais() throws Exception {
        JTextField timeout = new JTextField();
        timeout.setDocument(new IntegerDoc());
        timeout.setText("125");
        timeout.select(0, 1);
        // "00" over the "1" of "125" gives "0025"; the leading zeros are dropped, leaving "25".
        timeout.replaceSelection("00");
        assertEquals("25", timeout.getText());
    }
}
