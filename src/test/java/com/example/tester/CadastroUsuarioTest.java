/*
 * Drives the CadastroUsuario sign-up screen against the service that ComSmartWebS starts. One test
 * fills all four fields and confirms the dialog, then checks that the fields are cleared, the
 * success toast shows, and the new user can log in. The other test leaves e-mail empty, which gets
 * the fill-in toast with no dialog and no insert. It then fills e-mail and stops the server before
 * confirming, so the connection-error toast shows and the typed fields stay.
 */
package com.example.tester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.quavotec.tester.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CadastroUsuarioTest extends ComSmartWebS {

    /**
     * Field initializers run when JUnit builds the test instance, before iniciaServico. So the
     * screen is created before the service is up, and each test gets a fresh screen.
     */
    CadastroUsuario tela = Robolectric.buildActivity(CadastroUsuario.class).setup().get();

    EditText campo(int id, String texto) {
        EditText campo = tela.findViewById(id);
        campo.setText(texto);
        return campo;
    }

    @Test
    public void registersWithTheNextCodeAndTheUserCanLogIn() {
        // Seeds a client with code 7, so the next registration is expected to get code 8, as the
        // login answer below checks.
        servico("Insert/Get/7/Carla_Dias/abc/2/carla@mail.com/carla");
        EditText nome = campo(R.id.EdtNome_cad_user, "Ana Souza");
        // The slash in this password is why the login call below writes it as s3%2Fnha: a raw
        // slash would split the path.
        EditText senha = campo(R.id.Edtsenha_cad_user, "s3/nha");
        EditText email = campo(R.id.EdtEmail_cad_user, "ana@mail.com");
        EditText usuario = campo(R.id.EdtUsuario_cad_user, "ana");

        tela.findViewById(R.id.BtnCad_cad_user).performClick();
        sim();

        // Joining all four texts and expecting an empty string checks in one assertion that every
        // field was cleared.
        assertEquals("", nome.getText().toString() + senha.getText() + email.getText() + usuario.getText());
        assertEquals(" Cadastro realizado com sucesso!", ShadowToast.getTextOfLatestToast());
        // The stored name has underscores for spaces: Ana Souza comes back as Ana_Souza.
        assertEquals("{\"cd_cliente\":8,\"nm_cliente\":\"Ana_Souza\"}", servico("Login/Get/ana/s3%2Fnha"));
    }

    @Test
    public void anEmptyFieldOrAFailedInsertKeepsTheFieldsAndSaysSo() {
        campo(R.id.EdtNome_cad_user, "Ana Souza");
        campo(R.id.Edtsenha_cad_user, "s3nha");
        campo(R.id.EdtUsuario_cad_user, "ana");

        tela.findViewById(R.id.BtnCad_cad_user).performClick();

        assertEquals(" Por favor Preencha os Campos!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Codigo_cliente still answering 0 shows that the rejected click inserted nothing.
        assertEquals("{\"cd_cliente\":0}", servico("Cliente/Get/Codigo_cliente"));

        EditText email = campo(R.id.EdtEmail_cad_user, "ana@mail.com");
        tela.findViewById(R.id.BtnCad_cad_user).performClick();
        // The server is stopped between the click and the confirmation, so the insert sent on
        // confirmation fails.
        servidor.stop(0);
        sim();
        assertEquals("Erro na conexao", ShadowToast.getTextOfLatestToast());
        assertEquals("ana@mail.com", email.getText().toString());
    }
}
