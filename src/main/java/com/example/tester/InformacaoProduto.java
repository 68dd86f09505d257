/*
 * Shows details of a product looked up by barcode. The barcode comes either from the ZXing capture
 * screen or from text typed into EdtBar. Both paths store it in nCdBar and call Inserir, which
 * queries the web service through AcessoRest, parses the JSON reply into a Produto with Gson and
 * fills the list with five label/value rows. The buttons switch between scan mode (scanner and
 * text-entry buttons shown) and typing mode (edit field, search and back shown), and each new
 * lookup clears the previous rows first.
 */
package com.example.tester;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.CaptureActivity;
import com.quavotec.tester.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import modelo.ConnectivityDetector;
import modelo.Produto;

public class InformacaoProduto extends Fragment {
	Button BtnScanner;
	Button BtnBusca;
	Button Btn_Caixa_de_Texto;
	Button Btn_voltar;
	/**
	 * Request code sent with the scan intent; onActivityResult ignores results that carry any
	 * other code.
	 */
	public static final int REQUEST_CODE = 0;
	TextView TxtLink; 
	TextView Mensagem;
	EditText EdtBar;
	private AdapterLista adapterLista;
	/**
	 * Backing rows handed to AdapterLista; Inserir appends five rows here for each product found.
	 */
	private ArrayList<ItemLista> listaAdapter;
	private ListView lista;
    /**
     * Barcode of the current lookup, set just before each Inserir call and read there to build the
     * request URL.
     */
    String nCdBar;    
    String nome_produto;
    String vl_produto;
    String tipo_produto;
    String setor_produto;
    String forncedor_produto;
	protected AlphaAnimation fadeIn;
	protected AlphaAnimation fadeOut; 
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.info_produto, container, false);
		
		BtnScanner = (Button) view.findViewById(R.id.BtnSalvarLista);
		BtnBusca = (Button) view.findViewById(R.id.BtnBusca_info);
		Btn_Caixa_de_Texto = (Button) view.findViewById(R.id.BtnLoadLista);
		Btn_voltar = (Button) view.findViewById(R.id.Btn_voltar);
		TxtLink = (TextView) view.findViewById(R.id.Total);
		Mensagem = (TextView) view.findViewById(R.id.mensagem);
		EdtBar = (EditText) view.findViewById(R.id.EdtLista);
		lista = (ListView) view.findViewById(R.id.listaTeste);		
		
		listaAdapter = new ArrayList<ItemLista>();
		adapterLista = new AdapterLista (getActivity(), listaAdapter);
		lista.setAdapter(adapterLista);
		
		fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		
		// Both fades run together in one set. fadeIn covers 0 to 1200 ms, and fadeOut waits 4200
		// ms (4200 plus fadeIn's default start offset of 0) and then lasts 1200 ms, so the message
		// is fully shown until 4200 ms and gone at 5400 ms. The set only starts on the next frame,
		// so the durations set after startAnimation still apply, and fillAfter holds the final
		// transparent state.
		AnimationSet animacao = new AnimationSet(false);
		animacao.addAnimation(fadeIn);
		animacao.addAnimation(fadeOut);
		animacao.setFillAfter(true);
		Mensagem.startAnimation(animacao);
		fadeIn.setDuration(1200);
		fadeIn.setFillAfter(true);
		fadeOut.setDuration(1200);
		fadeOut.setFillAfter(true);
		fadeOut.setStartOffset(4200 + fadeIn.getStartOffset());
		

		// Back returns to scan mode and clears the typed text, so the next manual entry starts
		// empty.
		Btn_voltar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BtnScanner.setVisibility(View.VISIBLE);
				BtnBusca.setVisibility(View.INVISIBLE);
				EdtBar.setVisibility(View.INVISIBLE);
				Btn_Caixa_de_Texto.setVisibility(View.VISIBLE);
				Btn_voltar.setVisibility(View.INVISIBLE);
				EdtBar.setText("");			
			}
		});

		// Switches to typing mode. The message fade is replayed only when results are showing, and
		// then the old rows are dropped.
		Btn_Caixa_de_Texto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(adapterLista.isEmpty()){
					System.out.println("Vazio");
				}
				else{
					fadeIn = new AlphaAnimation(0.0f, 1.0f);
					fadeOut = new AlphaAnimation(1.0f, 0.0f);
					AnimationSet animacao = new AnimationSet(false);
					animacao.addAnimation(fadeIn);
					animacao.addAnimation(fadeOut);
					animacao.setFillAfter(true);
					Mensagem.startAnimation(animacao);
					fadeIn.setDuration(1200);
					fadeIn.setFillAfter(true);
					fadeOut.setDuration(1200);
					fadeOut.setFillAfter(true);
					fadeOut.setStartOffset(4200 + fadeIn.getStartOffset());
				}
				adapterLista.clear();	
		
				BtnScanner.setVisibility(View.INVISIBLE);
				BtnBusca.setVisibility(View.VISIBLE);
				Btn_voltar.setVisibility(View.VISIBLE);
				EdtBar.setVisibility(View.VISIBLE);
				Btn_Caixa_de_Texto.setVisibility(View.INVISIBLE);

			}
		});

		BtnScanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a connection nothing is cleared or launched; only the toast appears.
				if (ConnectivityDetector
						.isConnectingToInternet(getActivity()
								.getApplicationContext())) {
					adapterLista.clear();
					fadeIn = new AlphaAnimation(0.0f, 1.0f);
					fadeOut = new AlphaAnimation(1.0f, 0.0f);
					AnimationSet animacao = new AnimationSet(false);
					animacao.addAnimation(fadeIn);
					animacao.addAnimation(fadeOut);
					animacao.setFillAfter(true);
					Mensagem.startAnimation(animacao);
					fadeIn.setDuration(1200);
					fadeIn.setFillAfter(true);
					fadeOut.setDuration(1200);
					fadeOut.setFillAfter(true);
					fadeOut.setStartOffset(4200 + fadeIn.getStartOffset());
					callZXing(v);
				} else {
					Toast.makeText(
							getActivity(),
							"Por favor verifique a sua conexao com a internet!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		BtnBusca.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Old rows are cleared before any check, so an offline or empty search still
				// empties the list.
				adapterLista.clear();				
				
				if (ConnectivityDetector.isConnectingToInternet(getActivity().getApplicationContext())) {
					// isEmpty trims, so input made only of spaces counts as empty; the text stored
					// in nCdBar is not trimmed.
					if (isEmpty(EdtBar)) {
						Toast.makeText(getActivity(),"Digite o codigo de barras na caixa!",Toast.LENGTH_SHORT).show();
					} else {
						nCdBar = EdtBar.getText().toString();
						Inserir();
					}
				} else {
					Toast.makeText(
							getActivity(),
							"Por favor verifique a sua conexao com a internet!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		return view;
	}

	/**
	 * Opens ZXing's capture screen; the scanned code comes back through onActivityResult.
	 */
	public void callZXing(View view) {
		Intent it = new Intent(getActivity(), CaptureActivity.class);
		startActivityForResult(it, REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled scans, or any result other than RESULT_OK, are ignored and leave the list as
		// it is; a scanned code is read from the SCAN_RESULT extra.
		if (requestCode == REQUEST_CODE)
			if (Activity.RESULT_OK == resultCode) {
				nCdBar = data.getStringExtra("SCAN_RESULT");
				Inserir();
			}
	}

	public void Inserir() {
		AcessoRest ar = new AcessoRest();	
		// Uri.encode keeps characters such as '/' or spaces inside a single path segment. A reply
		// equal to the text null means the barcode is not registered.
		String chamadaWS = "http://203.0.113.10:8080/SmartWebS/webresources/generic/Info/Get/" + Uri.encode(nCdBar);
		String Resultado = ar.ChamadaGet(chamadaWS);

		if (Resultado.equals("null")) {
			Toast.makeText(getActivity(), "Codigo de barras nao cadastrado =( ",Toast.LENGTH_SHORT).show();

		} else {
			try {

				// The second startAnimation replaces the first on Mensagem, so only fadeOut runs:
				// a 5 ms delay (5 plus 0), then 100 ms to transparent, held by fillAfter.
				fadeIn = new AlphaAnimation(0.0f, 1.0f);
				fadeOut = new AlphaAnimation(1.0f, 0.0f);
				Mensagem.startAnimation(fadeIn);
				Mensagem.startAnimation(fadeOut);
				fadeIn.setDuration(100);
				fadeIn.setFillAfter(true);
				fadeOut.setDuration(100);
				fadeOut.setFillAfter(true);
				fadeOut.setStartOffset(5 + fadeIn.getStartOffset());
				
				Gson g = new Gson();
			    Type produtotype = new TypeToken<Produto>(){}.getType();
			    // A parse failure, or Gson returning no object, makes the getters below throw. The
			    // catch then shows the connection error toast and adds no rows.
			    Produto p = g.fromJson(Resultado, produtotype);
				           
		        nome_produto = p.getDs_produto();  
		        vl_produto = String.valueOf(p.getVl_produto());
		        tipo_produto = p.getNm_tipo_produto();
		        setor_produto = p.getNm_setor();
		        forncedor_produto = p.getNm_fornecedor();
		            
		        lista.setVisibility(View.VISIBLE);  
		        
		        ItemLista      produto = new ItemLista("Nome do Produto", nome_produto);	
				// The price is shown with an R$ prefix, using String.valueOf of whatever
				// getVl_produto returns.
				ItemLista      valor = new ItemLista("Valor do Produto", "R$ " + vl_produto);	
				ItemLista      tipo = new ItemLista("Tipo do Produto", tipo_produto);	
				ItemLista      setor = new ItemLista("Setor", setor_produto);	
				ItemLista      forncedor = new ItemLista("Fornecedor do Produto", forncedor_produto);	
		        
		        listaAdapter.add(produto);
		        listaAdapter.add(valor);
		        listaAdapter.add(tipo);
		        listaAdapter.add(setor);
		        listaAdapter.add(forncedor);
		        
		        // The rows were added to the list given to AdapterLista; this call tells the
		        // ListView to redraw.
		        adapterLista.notifyDataSetChanged();
			    
			} catch (Exception e) {
				Context contexto = getActivity().getApplicationContext();
				CharSequence texto = "Erro na conexao";
				int duracao = Toast.LENGTH_SHORT;

				Toast toast = Toast.makeText(contexto, texto, duracao);
				toast.show();
			}
		}
	}
	
	private boolean isEmpty(EditText myeditText) {
		return myeditText.getText().toString().trim().length() == 0;
	}

}
