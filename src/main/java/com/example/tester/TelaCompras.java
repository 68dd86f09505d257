/*
 * Runs a shopping session for the logged-in user, called from this fragment's screen. The start
 * button opens a confirm dialog that creates a purchase on the web service and stores its code in
 * cdc. Each product comes from a ZXing scan or from typed text as nCdBar. A quantity dialog then
 * looks it up through InserirProduto, adds a row to the list and grows vltotal. Finishing sends
 * every collected item under cdc, marks the purchase closed and swaps in the FinalizarCompra
 * fragment. Nearly every action first checks connectivity and shows a toast when offline.
 */
package com.example.tester;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ArrayAdapter;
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
import java.text.DecimalFormat;
import java.util.ArrayList;

import modelo.Compra;
import modelo.ConnectivityDetector;
import modelo.Produto;
import modelo.Sessao;

/**
 * Fields shared by the click listeners and dialog callbacks, which set them in order. nCdBar holds
 * the current barcode, qt the quantity typed for it, unitario the price found for it, cdc the open
 * purchase code and vltotal the running total.
 */
public class TelaCompras extends Fragment {

    Button Inicarcompra, BtnScanner, Btn_Add_Lista, Btn_Mostrar_Caixa_de_Texto,BtnFimcompra,Btn_voltar;
    TextView TxtVlTotal, Mensagem,Mensagem2;
    EditText Caixa_de_Texto;
    ListView LstProd;
    /**
     * Static, so the displayed rows outlive this fragment instance and are shared by every
     * instance; the ArrayAdapter in onCreateView is built directly on this list, so
     * adapter.clear() and produtos.add change the same rows.
     */
    private static ArrayList<String> produtos = new ArrayList<String>();
    /**
     * Per-instance record of code, price and quantity for each added product; salvarprodutos walks
     * it to send the items. Nothing in this class clears it.
     */
    ArrayList<dadosproduto> lista = new ArrayList<dadosproduto>();
    String nCdBar;
    double vltotal = 0.0, unitario;
    /**
     * cod is read from Sessao once, when the fragment object is built, so a later change of user
     * in Sessao is not seen by this instance.
     */
    int qt, quant, cdc, cod = Sessao.getCd_usuario();
    protected AlphaAnimation fadeIn;
    protected AlphaAnimation fadeOut;

    /**
     * Tag passed to startActivityForResult for the scanner and checked again in onActivityResult.
     */
    public static final int REQUEST_CODE = 0;


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.compras, container, false);
        Inicarcompra = (Button) view.findViewById(R.id.iniciar_compra);
        BtnFimcompra = (Button) view.findViewById(R.id.finalizar_compra);
        Btn_voltar = (Button)view.findViewById(R.id.Btn_voltar);
        BtnScanner = (Button) view.findViewById(R.id.BtnFim);
        Btn_Add_Lista = (Button) view.findViewById(R.id.Btn_add_lista);
        Btn_Mostrar_Caixa_de_Texto = (Button) view.findViewById(R.id.Btn_Mostrar_Caixa_de_Texto);
        Caixa_de_Texto = (EditText) view.findViewById(R.id.cx_texto_cod_barras);
        TxtVlTotal = (TextView) view.findViewById(R.id.TxtVlTotal);
        LstProd = (ListView) view.findViewById(R.id.LstProd);
        Mensagem = (TextView)view.findViewById(R.id.mensagem_compras);
        Mensagem2  = (TextView)view.findViewById(R.id.mensagem_compras2);

        // Criação do Array Adapter que será usado no ListView
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, produtos);

        // linkar o List View que está no xml para o que está na classe Java

        LstProd.setAdapter(adapter);
        // The two fades are combined in one set, so Mensagem fades in over 1200 ms. fadeOut starts
        // at 4200 + 0 = 4200 ms and ends at 5400 ms; fill-after then leaves the text invisible.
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

        Btn_voltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back button of manual-entry mode: shows the scanner and "type code" buttons
                // again, hides the text box and its buttons, and empties the box so a stale code
                // is not reused.
                BtnScanner.setVisibility(View.VISIBLE);
                Btn_Mostrar_Caixa_de_Texto.setVisibility(View.VISIBLE);
                Caixa_de_Texto.setVisibility(View.INVISIBLE);
                Btn_Add_Lista.setVisibility(View.INVISIBLE);
                Btn_voltar.setVisibility(View.INVISIBLE);
                Caixa_de_Texto.setText("");
            }
        });

        Btn_Mostrar_Caixa_de_Texto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters manual-entry mode, the mirror of the back button: the scanner and "type
                // code" buttons hide while the text box, add button and back button appear.
                BtnScanner.setVisibility(View.INVISIBLE);
                Btn_Mostrar_Caixa_de_Texto.setVisibility(View.INVISIBLE);
                Caixa_de_Texto.setVisibility(View.VISIBLE);
                Btn_Add_Lista.setVisibility(View.VISIBLE);
                Btn_voltar.setVisibility(View.VISIBLE);

            }
        });

        //Chamar o ZXING
        BtnScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  if (ConnectivityDetector.isConnectingToInternet(getActivity().getApplicationContext())) {
                      // The scan result arrives later in onActivityResult, so the notify here runs
                      // before any product is added; the list is refreshed again inside
                      // InserirProduto.
                      callZXing(v);
                      adapter.notifyDataSetChanged();
                    } else {
                      Toast.makeText(getActivity(), "Por favor verifique a sua conexao com a internet!",
                              Toast.LENGTH_SHORT).show();
                    }
            }
        });

        //botao Inicar Compra
        Inicarcompra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  if (ConnectivityDetector.isConnectingToInternet(getActivity().getApplicationContext())) {
                      // Clearing the adapter empties the static produtos list and vltotal is reset
                      // to zero. This happens before the confirm dialog, so the old rows are gone
                      // even if the user then answers "Nao".
                      adapter.clear();
                      vltotal = 0.0;
                      adapter.notifyDataSetChanged();
                      IniciarCompra();
                  } else {
                      Toast.makeText(getActivity(), "Por favor verifique a sua conexao com a internet!",
                              Toast.LENGTH_SHORT).show();
                  }
         }
        });

        // Adicionar produto que foi digitado na caixa de texto.

        Btn_Add_Lista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityDetector.isConnectingToInternet(getActivity().getApplicationContext())) {
                    // The typed code is copied into nCdBar before the empty check. Alertquantidade
                    // only shows a dialog and returns, so the lookup that uses nCdBar happens
                    // later, when the user presses Ok.
                    nCdBar = Caixa_de_Texto.getText().toString();
                    if (isEmpty(Caixa_de_Texto))
                        Toast.makeText(getActivity(), " Por favor Preencha os Campos!",
                                Toast.LENGTH_SHORT).show();
                    else {
                        // The mode is switched back to scanner right away, without waiting for the
                        // quantity dialog's answer.
                        Alertquantidade();
                        adapter.notifyDataSetChanged();
                        BtnScanner.setVisibility(View.VISIBLE);
                        Btn_voltar.setVisibility(View.INVISIBLE);
                        Btn_Mostrar_Caixa_de_Texto.setVisibility(View.VISIBLE);
                        Caixa_de_Texto.setVisibility(View.INVISIBLE);
                        Btn_Add_Lista.setVisibility(View.INVISIBLE);
                   }
                } else {
                    Toast.makeText(getActivity(), "Por favor verifique a sua conexao com a internet!",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        //botao Finalizar Compra
        BtnFimcompra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // An empty list is rejected with a dialog before connectivity is checked, so
                  // offline users with no products see this message rather than the offline toast.
                  if (adapter.getCount() == 0){
                      ExibirMensagem("Não foi Possível finalizar sua compra, pois não existem produtos na lista!");
                  }else {
                      if (ConnectivityDetector.isConnectingToInternet(getActivity().getApplicationContext())) {

                          Confirmafinalizacao();
                      } else {
                          Toast.makeText(getActivity(), "Por favor verifique a sua conexao com a internet!",
                                  Toast.LENGTH_SHORT).show();
                      }
                  }
            }
        });

        return view;

    }

    //Metodo  => dialog para iniciar uma compra

    public void IniciarCompra() {
        Context context = getActivity();

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("Smart Cart");
        alert.setMessage("Deseja Iniciar uma nova compra?");
        alert.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Order matters: InserirCompra creates the purchase for user cod, then
                // salvacodigocompra reads a purchase code into cdc. salvarprodutos and
                // finalizarcompra both depend on that cdc.
                InserirCompra();
                salvacodigocompra();
                fadeIn = new AlphaAnimation(0.0f, 1.0f);
                 fadeOut = new AlphaAnimation(1.0f, 0.0f);
                Mensagem.startAnimation(fadeIn);
                Mensagem.startAnimation(fadeOut);

                fadeIn.setDuration(100);
                fadeIn.setFillAfter(true);
                fadeOut.setDuration(100);
                fadeOut.setFillAfter(true);
                fadeOut.setStartOffset(5 + fadeIn.getStartOffset());
                // Switches the screen from "not started" to "in progress": the start button hides
                // while the scanner, finish, manual-entry buttons, list and total appear.
                Inicarcompra.setVisibility(View.INVISIBLE);
                BtnScanner.setVisibility(Button.VISIBLE);
                BtnFimcompra.setVisibility(Button.VISIBLE);
                Btn_Mostrar_Caixa_de_Texto.setVisibility(View.VISIBLE);
                LstProd.setVisibility(View.VISIBLE);
                TxtVlTotal.setVisibility(View.VISIBLE);

                fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeOut = new AlphaAnimation(1.0f, 0.0f);
                AnimationSet animacao = new AnimationSet(false);
                animacao.addAnimation(fadeIn);
                animacao.addAnimation(fadeOut);
                animacao.setFillAfter(true);
                // Mensagem2 gets the same 1200 ms fade-in, 4200 ms hold and 1200 ms fade-out as
                // Mensagem in onCreateView.
                Mensagem2.startAnimation(animacao);

                fadeIn.setDuration(1200);
                fadeIn.setFillAfter(true);
                fadeOut.setDuration(1200);
                fadeOut.setFillAfter(true);
                fadeOut.setStartOffset(4200 + fadeIn.getStartOffset());


             }

        });


        alert.setNegativeButton("Nao", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });


        AlertDialog alertDialog = alert.create();
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.show();
    }

    //Metodo conectar a web-service para Criar Compra

    public void InserirCompra(){

        AcessoRest ar = new AcessoRest();
        // The user code cod is sent as the last path segment. Only the exact reply "true" triggers
        // the success toast; any other reply shows nothing.
        String  chamadaWS = "http://203.0.113.10:8080/SmartWebS/webresources/generic/InsertCompra/Get/"+cod;
        String s = ar.ChamadaGet(chamadaWS);

        try{

            if ("true".equals(s)){
                Toast toast = Toast.makeText(getActivity(), "Compra iniciada! ", Toast.LENGTH_SHORT);
                toast.show();

            }

        }catch (Exception e){
            Context contexto = getActivity().getApplicationContext();
            String texto = "Erro na conexão";
            int duracao = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(contexto,texto,duracao);
            toast.show();
        }
    }

    //metodo para selecionar o codigo da compra

    public void salvacodigocompra(){

        AcessoRest ar = new AcessoRest();
        // Reads a Compra from the service and keeps its cd_compra in cdc. If parsing or the getter
        // fails, the catch shows an error toast and cdc keeps its previous value, which starts at
        // 0.
        String chamadaWS = "http://203.0.113.10:8080/SmartWebS/webresources/generic/Produto/Get/Codigo_compra";
        String Resultado = ar.ChamadaGet(chamadaWS);
        try {
            Gson g = new Gson();
            Type compratype = new TypeToken<Compra>() {}.getType();
            Compra c = g.fromJson(Resultado, compratype);
            cdc = c.getCd_compra();
        } catch (Exception e) {
            Context contexto = getActivity().getApplicationContext();
            String texto = "Erro na conexao";
            int duracao = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(contexto, texto, duracao);
            toast.show();
        }
    }


    //Metedo para chamar o Scanner

    public void callZXing (View view){
        Intent it = new Intent(getActivity(), CaptureActivity.class);
        // The result returns through this fragment's onActivityResult, tagged with REQUEST_CODE.
        startActivityForResult(it, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        // Only an OK result for our request code is used. Any other request code, or a cancelled
        // scan, falls to the else branch and its toast.
        if (requestCode == REQUEST_CODE && Activity.RESULT_OK == resultCode){
            // The scanner puts the decoded text in the "SCAN_RESULT" extra; it becomes nCdBar for
            // the quantity dialog that follows.
            nCdBar = data.getStringExtra("SCAN_RESULT");
            Alertquantidade();

        }else{
            Context contexto = getActivity().getApplicationContext();
            String texto = "Codigo de Barras nao cadastrado!";
            int duracao = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(contexto, texto, duracao);
            toast.show();
        }
    }

    //metodo alert para quantidade

    public void Alertquantidade(){
        Context context = getActivity();
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Smart Cart");
        alert.setMessage("Digite a quantidade desejada");
        final EditText input = new EditText(context);
        // A numeric keyboard limits entry to digits, so the text later given to Integer.parseInt
        // holds no sign or letters.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(input);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            if (ConnectivityDetector.isConnectingToInternet(getActivity().getApplicationContext())) {
                    if (isEmpty(input)) {
                        Toast.makeText(getActivity(), "Digite a quantidade", Toast.LENGTH_SHORT).show();
                    } else {
                        DecimalFormat df = new DecimalFormat("0.00");
                        // qt is a field rather than a local because InserirProduto reads it to
                        // build the row text and the dadosproduto entry.
                        qt = Integer.parseInt(input.getEditableText().toString());
                        // InserirProduto must run before the total is updated because it sets
                        // unitario. When the code is unknown or the reply cannot be read, unitario
                        // stays 0, so the total does not change. Example: qt = 3 and a price of
                        // 2.5 add 7.5 to vltotal, shown as "Valor Total R$ 7.50" with the locale's
                        // decimal separator.
                        InserirProduto();
                        vltotal = vltotal + (qt * unitario);
                        TxtVlTotal.setText("Valor Total R$ " + df.format(vltotal));
                    }
                }else {
                Toast.makeText(getActivity(), "Por favor verifique a sua conexao com a internet!",
                        Toast.LENGTH_SHORT).show();
            }
            }
        });

        alert.setNegativeButton("Nao", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.show();
    }

    //Metodo conectar a web-service para Inserir Produto na Compra

    public void InserirProduto(){
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        Mensagem2.startAnimation(fadeIn);
        Mensagem2.startAnimation(fadeOut);

        fadeIn.setDuration(200);
        fadeIn.setFillAfter(true);
        fadeOut.setDuration(200);
        fadeOut.setFillAfter(true);
        fadeOut.setStartOffset(10 + fadeIn.getStartOffset());

        // Reset first so that a failed or unknown lookup leaves a price of 0 for the caller's
        // total update, instead of the previous product's price.
        unitario = 0;
        AcessoRest ar = new AcessoRest();
        // Uri.encode escapes the barcode, so characters such as "/" or spaces in a typed code stay
        // inside one path segment.
        String chamadaWS = "http://203.0.113.10:8080/SmartWebS/webresources/generic/Info/Get/" + Uri.encode(nCdBar);
        String Resultado = ar.ChamadaGet(chamadaWS);
        // The service answers with the literal text "null" when it has no product for the code;
        // that case shows a toast and adds nothing.
        if (Resultado.equals("null")) {

            Toast.makeText(getActivity(), "Código de barras não cadastrado =( ", Toast.LENGTH_SHORT).show();

        } else {
            try {
                Gson g = new Gson();
                Type produtotype = new TypeToken<Produto>() {
                }.getType();
                Produto p = g.fromJson(Resultado, produtotype);
                // The row text is added to the static list behind the adapter, and the notify on
                // the next line redraws the ListView.
                produtos.add("Nome: " + p.getDs_produto() + "  Quant: " + qt + " Vl Unitario: " + p.getVl_produto());
                ((ArrayAdapter<?>) LstProd.getAdapter()).notifyDataSetChanged();
                unitario = p.getVl_produto();
                // The price is recorded with the quantity so each item can later be sent with its
                // own total.
                dadosproduto x = new dadosproduto(p.getCd_produto(), p.getVl_produto(), qt);
                lista.add(x);

            } catch (Exception e) {
                Context contexto = getActivity().getApplicationContext();
                String texto = "Erro na conexao";
                int duracao = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(contexto, texto, duracao);
                toast.show();
            }
        }
    }

    //Metodo confirm para confirmar finalização da compra

    protected void Confirmafinalizacao() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Mensagem");
        builder.setMessage("Deseja realmente finalizar sua Compra ?");

        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Items are sent under cdc before the purchase is closed, and the screen is
                // replaced only after both calls return.
                salvarprodutos();
                finalizarcompra();
                Fragment frag = new FinalizarCompra();
                // Replaces whatever fragment is in frame_container with FinalizarCompra; this
                // fragment's views are then no longer shown.
                getFragmentManager().beginTransaction().replace(R.id.frame_container,frag,null).commit();

            }
        });

        builder.setNegativeButton("Nao", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getActivity(), " Cancelado", Toast.LENGTH_LONG).show();
            }
        });

        builder.setIcon(R.mipmap.ic_launcher);
        builder.show();

    }

    //metodo conectar ao web-service para salvar os produtos da compra

    public void salvarprodutos(){
        // One web-service call per collected item; a "true" reply shows a "Produtos Salvos!" toast
        // each time.
        for (dadosproduto lis :lista){
            int c=lis.getCd_produto();
            double vl = lis.getVl_produto();
            // qt is reused as a loop variable, so after the loop it holds the last item's
            // quantity.
            qt = lis.getQt_unitario();
            // Example: vl = 2.5 and qt = 3 give total 7.5, and the path ends in "/2.5/3/7.5" after
            // cdc and the product code.
            double total = qt*vl;
            // The whole-session total is handed to Compra's static setter; the value is the same
            // on every pass.
            Compra.setTotalcompra(vltotal);

            AcessoRest ar = new AcessoRest();
            String chamadaWS = "http://203.0.113.10:8080/SmartWebS/webresources/generic/InsertItemCompra/Get/"+cdc +"/"+c+"/"+vl+"/"+qt+"/"+total;
            String Resultado = ar.ChamadaGet(chamadaWS);


            try{

                if ("true".equals(Resultado)){
                    Toast toast = Toast.makeText(getActivity(), "Produtos Salvos! ", Toast.LENGTH_SHORT);
                    toast.show();

                }

            }catch (Exception e){
                Context contexto = getActivity().getApplicationContext();
                String texto = "Erro na conexão";
                int duracao = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(contexto,texto,duracao);
                toast.show();
            }
        }
    }

    //metodo conectar ao web-service para encerrar a compra

    public void finalizarcompra(){
        AcessoRest ar = new AcessoRest();
        // Closes the purchase identified by cdc; as with the other calls, only a reply of exactly
        // "true" shows the success toast.
        String chamadaWS = "http://203.0.113.10:8080/SmartWebS/webresources/generic/UpdateCompra/Get/"+cdc;
        String s = ar.ChamadaGet(chamadaWS);

        try{

            if ("true".equals(s)){
                Toast toast = Toast.makeText(getActivity(), "Finalizada com sucesso! ", Toast.LENGTH_LONG);
                toast.show();

            }

        }catch (Exception e){
            Context contexto = getActivity();
            String texto = "Erro na conexão";
            int duracao = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(contexto,texto,duracao);
            toast.show();
        }
    }

    public void ExibirMensagem(String Mensagem){
        AlertDialog.Builder dialogo = new AlertDialog.Builder(getActivity());
        dialogo.setTitle("Aviso");
        dialogo.setMessage(Mensagem);
        // A null listener on the neutral button makes "OK" just dismiss the dialog.
        dialogo.setNeutralButton("OK", null);
        dialogo.show();

    }

    private boolean isEmpty(EditText myeditText) {
        // Whitespace-only text counts as empty because of trim, so a code or quantity of just
        // spaces is rejected.
        return myeditText.getText().toString().trim().length() == 0;
    }

    /**
     * Inner (non-static) holder for one added item: product code, unit price and the quantity
     * chosen. Values are fixed at construction and only read back in salvarprodutos.
     */
    class dadosproduto{
        private int cd_produto;
        private double vl_produto;
        private int qt_unitario;


        public dadosproduto(int cd, double vl, int qt){
           this.cd_produto = cd;
            this.vl_produto = vl;
            this.qt_unitario = qt;

        }

        public int getCd_produto(){
            return cd_produto;
        }public double getVl_produto() {
            return vl_produto;
        }
        public int getQt_unitario() {
            return qt_unitario;
        }



    }

}
