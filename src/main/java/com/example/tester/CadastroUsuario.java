/*
 * Registers a new user through a REST web service. A click on the register button checks that all
 * four fields are non-blank. PegaId then loads the current client code into Id, and only if that
 * succeeds does a confirmation dialog open. Confirming calls CadastraUsuario, which increments Id
 * and sends the fields as path segments of a GET, clearing the form when the reply is "true". The
 * back button returns to LoginCadastro, while the hardware back key offers to close the screen.
 */
package com.example.tester;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavotec.tester.R;

import java.lang.reflect.Type;

import modelo.Produto;

public class CadastroUsuario extends Activity {

    EditText EdtNome;
    EditText EdtSenha;
    EditText EdtEmail;
    EditText EdtUsuario;
    Button Btn;
    Button Btn_voltar;
    ImageView Logo_cadastro;
    /**
     * Holds the client code loaded by PegaId and then incremented by CadastraUsuario. The click
     * handler always calls PegaId first, so each attempt starts from a freshly loaded code.
     */
    int Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cadastro_usuario);//carrega o layout para a activity
        EdtNome = (EditText) findViewById(R.id.EdtNome_cad_user);
        EdtSenha = (EditText) findViewById(R.id.Edtsenha_cad_user);
        EdtEmail = (EditText) findViewById(R.id.EdtEmail_cad_user);
        EdtUsuario = (EditText) findViewById(R.id.EdtUsuario_cad_user);
        Btn = (Button) findViewById(R.id.BtnCad_cad_user);
        Btn_voltar = (Button) findViewById(R.id.Btn_voltar);



        //carrega o logotipo para a Imageview
        Logo_cadastro = (ImageView)findViewById(R.id.logo_cadastro);
        Logo_cadastro.setBackgroundResource(R.drawable.logo_dizeres);


        Btn_voltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CadastroUsuario.this, LoginCadastro.class);
                startActivity(intent);
                // finish removes this screen, so going back from LoginCadastro does not return
                // here.
                finish();
            }
        });

        Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four fields must be filled; otherwise only a toast is shown and nothing is
                // sent.
                if (!isEmpty(EdtNome) && !isEmpty(EdtSenha) && !isEmpty(EdtEmail) && !isEmpty(EdtUsuario)) {
                    // PegaId shows its own error toast on failure, so the dialog opens only once
                    // Id holds the current client code.
                    if (PegaId())
                        ConfirmaCadastro();
                } else {
                    Toast.makeText(CadastroUsuario.this, " " + "Por favor Preencha os Campos!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    protected void ConfirmaCadastro() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Mensagem");
        builder.setMessage("Voce confirma seu cadastro?");
        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On failure the fields are left as typed, so the user can confirm again.
                if (!CadastraUsuario()) {
                    Toast.makeText(CadastroUsuario.this, "Erro na conexao", Toast.LENGTH_SHORT).show();
                    return;
                }
                //Limpa os campos
                EdtNome.setText("");
                EdtSenha.setText("");
                EdtEmail.setText("");
                EdtUsuario.setText("");
                EdtNome.requestFocus();
                Toast.makeText(CadastroUsuario.this,
                        " " + "Cadastro realizado com sucesso!", Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Nao", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(CadastroUsuario.this, " " + "Cancelado",
                        Toast.LENGTH_LONG).show();
            }
        });
        builder.setIcon(R.mipmap.ic_launcher);
        builder.show();
    }

    private boolean CadastraUsuario() {
        // The new user gets the code after the one the service returned, e.g. 41 becomes 42.
        Id++;
        String nome = EdtNome.getText().toString();
        String senha = EdtSenha.getText().toString();
        String email = EdtEmail.getText().toString();
        String usuario = EdtUsuario.getText().toString();
        // Spaces in the name become underscores before encoding, so "a b" is sent as "a_b".
        String nomeformatado = nome.replace(" ", "_");
        AcessoRest ar = new AcessoRest();
        // Every value is a path segment, so Uri.encode escapes characters such as '/' or '?' that
        // would otherwise split or end the path. The fixed 2 segment sits between the password and
        // the e-mail.
        String chamadaWS = "http://203.0.113.10:8080/SmartWebS/webresources/generic/" +
                "Insert/Get/" + Id + "/" + Uri.encode(nomeformatado) + "/" + Uri.encode(senha) +
                "/2" + "/" + Uri.encode(email) + "/" + Uri.encode(usuario);
        // Only an exact "true" reply counts as success; any other text yields false. Comparing
        // from the literal also keeps a null reply from throwing.
        return "true".equals(ar.ChamadaGet(chamadaWS));
    }

    private boolean PegaId() {
        AcessoRest ar = new AcessoRest();
        String chamadaWS = "http://203.0.113.10:8080/SmartWebS/webresources/generic/" + "Cliente/Get/" + "Codigo_cliente";
        String Resultado = ar.ChamadaGet(chamadaWS);

        try {
            Gson g = new Gson();
            Type produtotype = new TypeToken<Produto>() {
            }.getType();
            // Any failure here lands in the catch, reports a connection error and returns false.
            // This includes a reply that parses to no object, which makes getCd_cliente throw on
            // null.
            Produto p = g.fromJson(Resultado, produtotype);
            Id = p.getCd_cliente();
            return true;

        } catch (Exception e) {
            Context contexto = getApplicationContext();
            String texto = "Erro na conexao";
            int duracao = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(contexto, texto, duracao);
            toast.show();
            return false;
        }
    }

    /**
     * Método Sobrescrito para realizar uma ação ao clicar em um determinado
     * botão
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press opens the dialog; repeats from holding the key are
        // ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Mensagem");

            builder.setMessage("Deseja encerrar o aplicativo ?");

            builder.setPositiveButton("Sim",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }

                    });

            builder.setNegativeButton("Nao",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(
                                    CadastroUsuario.this,
                                    " " + "Cancelado",
                                    Toast.LENGTH_LONG).show();
                        }
                    });

            builder.setIcon(R.mipmap.ic_launcher);
            builder.show();
        }
        // Returning true for every back key event, repeated or not, consumes it so the default
        // handler never closes the activity. Closing happens only through the dialog's Sim button.
        // Other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Metodo para verificar se os campos estão vazios
     */
    private boolean isEmpty(EditText myeditText) {
        // Trimming makes input that holds only whitespace count as empty.
        return myeditText.getText().toString().trim().length() == 0;
    }

}
