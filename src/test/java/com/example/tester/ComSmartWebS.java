/*
 * Base class for screen tests that need the web service. Before each test it starts a SmartWebS
 * HttpServer and points AcessoRest's smartwebs.host property at it, and after each test it stops
 * the server. The static helpers let a test act as a user would. It seeds a client with raw
 * service calls, logs in to reach MainActivity, and clicks menu items to read back the fragment
 * shown. It can also answer a scan request with a generated barcode picture and press dialog
 * buttons. After each step that posts work, the main looper is idled so assertions see the
 * finished state.
 */
package com.example.tester;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.quavotec.tester.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import smartwebs.SmartWebS;

/** Starts the SmartWebS stand-in on 127.0.0.1 for each test and points AcessoRest at it. */
public abstract class ComSmartWebS {

    HttpServer servidor;

    @Before
    public void iniciaServico() throws Exception {
        // The real port is read back from the server's own address, so the test never needs to
        // know it in advance.
        servidor = SmartWebS.start(0);
        // AcessoRest reads this property on every call, so setting it here redirects every request
        // the app makes during the test.
        System.setProperty("smartwebs.host", "127.0.0.1:" + servidor.getAddress().getPort());
    }

    @After
    public void paraServico() {
        // A delay of 0 closes the server at once without waiting for exchanges in progress. Tests
        // that stopped the server themselves to simulate an outage still pass through here.
        servidor.stop(0);
    }

    /** One call to the service, as the app makes it. */
    static String servico(String chamada) {
        return new AcessoRest().ChamadaGet("http://127.0.0.1/SmartWebS/webresources/generic/" + chamada);
    }

    static void entra(LoginCadastro tela, String usuario, String senha) {
        ((EditText) tela.findViewById(R.id.EdtUser_login)).setText(usuario);
        ((EditText) tela.findViewById(R.id.EdtSenha_login)).setText(senha);
        tela.findViewById(R.id.BtnLoga_login).performClick();
    }

    /** Registers a client on the service, logs in as it and opens the MainActivity that log in starts. */
    static MainActivity principal() {
        // Client code 5, user rita with password senha. HistoricoComprasTest uses this 5 when it
        // inserts a purchase for the logged-in client.
        servico("Insert/Get/5/Rita_Alves/senha/2/rita@mail.com/rita");
        LoginCadastro login = Robolectric.buildActivity(LoginCadastro.class).setup().get();
        entra(login, "rita", "senha");
        // Robolectric only records the intent that login started. Building MainActivity from that
        // same intent reproduces the start Android would make.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Opens a screen through MainActivity's menu. */
    static Fragment abre(MainActivity principal, int item) {
        shadowOf(principal).clickMenuItem(item);
        return tela(principal);
    }

    /** The screen that MainActivity shows now. */
    static Fragment tela(MainActivity principal) {
        // Fragment transactions commit on the main looper, so it is idled first; otherwise the
        // lookup could still see the previous screen.
        shadowOf(Looper.getMainLooper()).idle();
        return principal.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Puts a barcode picture, made with zxing core, before the CaptureActivity stand-in, runs the scan that
     * the screen asked for, and hands its result back to MainActivity as Android does.
     */
    static void escaneia(MainActivity principal, String codigo) throws Exception {
        // Callers pass 13-digit codes to match the EAN_13 format asked for here.
        BitMatrix barras = new MultiFormatWriter().encode(codigo, BarcodeFormat.EAN_13, 300, 120);
        BufferedImage figura = new BufferedImage(barras.getWidth(), barras.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < barras.getWidth(); x++) {
            for (int y = 0; y < barras.getHeight(); y++) {
                // Set bits become black pixels and clear bits white, giving a plain
                // printed-barcode picture.
                figura.setRGB(x, y, barras.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File arquivo = File.createTempFile("barras", ".png");
        arquivo.deleteOnExit();
        ImageIO.write(figura, "png", arquivo);
        // Set before the CaptureActivity below is built, since setup runs its creation right away.
        System.setProperty("scanner.picture", arquivo.getPath());

        // The screen under test must already have asked for a scan with startActivityForResult.
        // Otherwise this returns nothing and the next line fails.
        ShadowActivity.IntentForResult pedido = shadowOf(principal).getNextStartedActivityForResult();
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, pedido.intent).setup().get();
        // Hands the capture screen's own result code and intent back to MainActivity, as Android
        // does when a started-for-result activity finishes.
        shadowOf(principal).receiveResult(pedido.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // Idled so the result handling, and any screen change it posts, finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog shown last. */
    static void responde(int botao) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(botao).performClick();
        // Idled so whatever the button's handler posts, such as a fragment change, completes
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sim() {
        // The positive button is the confirmation used across the screens' dialogs.
        responde(DialogInterface.BUTTON_POSITIVE);
    }
}
