package com.example.tester;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

import smartwebs.SmartWebS;

/** Starts the SmartWebS stand-in on 127.0.0.1 for each test and points AcessoRest at it. */
public abstract class ComSmartWebS {

    HttpServer servidor;

    @Before
    public void iniciaServico() throws Exception {
        servidor = SmartWebS.start(0);
        System.setProperty("smartwebs.host", "127.0.0.1:" + servidor.getAddress().getPort());
    }

    @After
    public void paraServico() {
        servidor.stop(0);
    }

    /** One call to the service, as the app makes it. */
    static String servico(String chamada) {
        return new AcessoRest().ChamadaGet("http://203.0.113.10:8080/SmartWebS/webresources/generic/" + chamada);
    }

    /** Presses a button of the dialog shown last. */
    static void responde(int botao) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(botao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sim() {
        responde(DialogInterface.BUTTON_POSITIVE);
    }
}
