/*
 * Login screen. It checks that both fields are filled and that a connection exists, then sends the
 * user name and password to the web service through AcessoRest. A reply other than null is parsed
 * with Gson, the user's code and name go into the static Sessao, and MainActivity replaces this
 * screen. A link opens CadastroUsuario, and Back asks for confirmation before closing.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavotec.tester.R;

import java.lang.reflect.Type;

import modelo.ConnectivityDetector;
import modelo.Produto;
import modelo.Sessao;

public class LoginCadastro extends Activity {
	EditText EdtUser_login;
	EditText EdtSenha_login;
	Button BtnLoga_login;
	Button BtnLimpa_login;
	TextView TxtLink_login;
	ImageView Logo_cadastro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_cadastr);

		EdtUser_login = (EditText) findViewById(R.id.EdtUser_login);
		EdtSenha_login = (EditText) findViewById(R.id.EdtSenha_login);
		BtnLoga_login = (Button) findViewById(R.id.BtnLoga_login);
		BtnLimpa_login = (Button) findViewById(R.id.BtnLimpa_login);
		TxtLink_login = (TextView) findViewById(R.id.TxtLink_login);
		Logo_cadastro = (ImageView) findViewById(R.id.logo_login);
		Logo_cadastro.setBackgroundResource(R.drawable.logo_dizeres);

		BtnLoga_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The blank check comes first, so an empty form shows this toast even when
				// offline; isEmpty trims, so spaces alone count as blank.
				if (isEmpty(EdtUser_login) || isEmpty(EdtSenha_login)) {
					Toast.makeText(LoginCadastro.this,
							" Por favor Preencha os Campos!", Toast.LENGTH_SHORT).show();
				}else {
					if (ConnectivityDetector.isConnectingToInternet(getApplicationContext())) {
						logar();
					} 
					else {Toast.makeText(LoginCadastro.this,
								"Por favor verifique a sua conexao com a internet!",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		BtnLimpa_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EdtUser_login.getText().clear();
				EdtSenha_login.getText().clear();
			}
		});

		TxtLink_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(LoginCadastro.this,CadastroUsuario.class);
				startActivity(intent);
				// finish takes the login screen off the back stack while the user registers.
				finish();
			}
		});
	}

	public void logar() {
		String u = EdtUser_login.getText().toString();
		String s = EdtSenha_login.getText().toString();
		// Spaces in the user name become underscores, so "a b" is sent as "a_b". The password is
		// sent as typed, and both values are Uri-encoded as separate path segments.
		String nomeformatado = u.replace(" ", "_");
		
		AcessoRest ar = new AcessoRest();
		String chamadaWS = "http://203.0.113.10:8080/SmartWebS/webresources/generic/Login/Get/" + Uri.encode(nomeformatado)+"/"+Uri.encode(s);
		String Resultado = ar.ChamadaGet(chamadaWS);
		// A reply equal to the text null means no matching login was found.
		if (Resultado.equals("null")) {
			Toast.makeText(this, "Usuario Nao Cadastrado!",Toast.LENGTH_SHORT).show();

		} else {
		    try {
		    Gson g = new Gson();
	        Type produtotype = new TypeToken<Produto>(){}.getType();
	        // The reply is read with the Produto type, and only its cd_cliente and nm_cliente
	        // values are used.
	        Produto p = g.fromJson(Resultado, produtotype);

			Intent intent = new Intent(this, MainActivity.class);
			// startActivity only queues the launch, so Sessao is filled before MainActivity's
			// onCreate runs. finish keeps the login screen out of the back stack.
			startActivity(intent);
			   
			Sessao.setCd_usuario(p.getCd_cliente());
			Sessao.setNm_usuario(p.getNm_cliente());     
		    
			finish();
		    }
		    catch (Exception e) {
				// Any exception while parsing or filling the session shows a generic toast.
				Context contexto = getApplicationContext();
				CharSequence texto = "Erro na conexao";
				int duracao = Toast.LENGTH_SHORT;

				Toast toast = Toast.makeText(contexto, texto, duracao);
				toast.show();
		    }
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first Back event opens the confirm dialog; repeats from a held key are
		// swallowed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("Mensagem");
			builder.setMessage("Deseja encerrar o aplicativo ?");

			builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.setNegativeButton("Nao", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

					Toast.makeText(LoginCadastro.this, " Cancelado",
							Toast.LENGTH_LONG).show();
				}
			});

			builder.setIcon(R.mipmap.ic_launcher);
			builder.show();
		}
		// Returns true for every Back event, so the default handling never closes the screen;
		// other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	private boolean isEmpty(EditText myeditText) {
		return myeditText.getText().toString().trim().length() == 0;
	}

}
