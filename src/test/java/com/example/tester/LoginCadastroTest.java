/*
 * Exercises the login screen. The right name and password start MainActivity and fill Sessao with
 * the client's code and name. A wrong password, a stopped service and no active network each show
 * their own toast and start nothing.
 */
package com.example.tester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import modelo.Sessao;

@RunWith(RobolectricTestRunner.class)
public class LoginCadastroTest extends ComSmartWebS {

    /**
     * A fresh login screen and its shadow are built for every test instance.
     */
    LoginCadastro tela = Robolectric.buildActivity(LoginCadastro.class).setup().get();
    ShadowActivity sombra = shadowOf(tela);

    @Test
    public void theRightPasswordOpensMainActivityWithTheSession() {
        // The password 1/3 is sent as 1%2F3 so that the slash stays inside one path segment.
        servico("Insert/Get/3/Bruno_Lima/1%2F3/2/bruno@mail.com/bruno");

        // The full name Bruno Lima is typed, not the user name bruno, and login still succeeds.
        entra(tela, "Bruno Lima", "1/3");

        assertEquals(MainActivity.class.getName(), sombra.getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, Sessao.getCd_usuario());
        // The session keeps the name as the service stored it, with an underscore.
        assertEquals("Bruno_Lima", Sessao.getNm_usuario());
    }

    @Test
    public void aWrongPasswordNoServiceOrNoNetworkOpenNothing() {
        servico("Insert/Get/3/Bruno_Lima/123/2/bruno@mail.com/bruno");
        entra(tela, "bruno", "errada");
        assertEquals("Usuario Nao Cadastrado!", ShadowToast.getTextOfLatestToast());

        // With the server down, ChamadaGet returns the exception text, and the screen answers that
        // with the connection-error toast.
        servidor.stop(0);
        entra(tela, "bruno", "123");
        assertEquals("Erro na conexao", ShadowToast.getTextOfLatestToast());

        ConnectivityManager rede = (ConnectivityManager) tela.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes ConnectivityDetector report offline, which gets a different
        // toast from the stopped service.
        shadowOf(rede).setActiveNetworkInfo(null);
        entra(tela, "bruno", "123");
        assertEquals("Por favor verifique a sua conexao com a internet!", ShadowToast.getTextOfLatestToast());
        // None of the three failures started an activity.
        assertNull(sombra.getNextStartedActivity());
    }
}
