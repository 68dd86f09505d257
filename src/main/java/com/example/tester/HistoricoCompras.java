/*
 * Lists a user's purchases for a chosen month from the web service and shows each purchase's items
 * on demand. Selecting a month fills header with one summary line per purchase and listaDatas with
 * its date and time at the same index, and sums the totals. Clicking a group looks up its date and
 * time by position. It then reloads the shared child list with that purchase's items before the
 * group expands. Only one group stays expanded at a time.
 */
package com.example.tester;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavotec.tester.R;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import modelo.Compra;
import modelo.Produto;
import modelo.Sessao;

/**
 * Tela de historico de compras
 * Exibe um spinner para o usuário escolher o mes que deseja ver as compras (Dados Dinamicos via WS)
 * Exibe um botao para visualizar a lista que contém as compras, onde ao clicar em alguma compra
 * são exibidos os itens da compra realizada.
 */
public class HistoricoCompras extends Fragment {

    TextView Mensagem;
    TextView TxtTotalCompras;
    Button BtnSelecionar;
    private ExpandableListAdapter adapter;
    private ExpandableListView expandableListView;
    ArrayList<String> header = new ArrayList<>();
    /**
     * A single list shared by every group in the adapter's map. It only holds the items of the
     * last clicked purchase.
     */
    List<String> child = new ArrayList<>();
    /**
     * Index of the last clicked group, used by InfoItemCompra to pick the matching entry of
     * listaDatas.
     */
    int pos;
    /**
     * Parallel to header: entry i holds the date and time of the purchase summarized in header i.
     */
    private ArrayList<Datatempo> listaDatas = new ArrayList<>();
    int mes;
    String data;
    String hora;
    int tamanhoLista;
    protected AlphaAnimation fadeIn;
    protected AlphaAnimation fadeOut;
    double totalcompras;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.histori_compras, container, false);
        BtnSelecionar = (Button) v.findViewById(R.id.BtnSelecionar);
        TxtTotalCompras = (TextView) v.findViewById(R.id.Txttotal);
        Mensagem = (TextView) v.findViewById(R.id.selbtn);
        final Spinner SpinOps = (Spinner) v.findViewById(R.id.SpinSelect);
        expandableListView = (ExpandableListView) v.findViewById(R.id.ListView);
        fadeIn = new AlphaAnimation(0, 1);
        fadeOut = new AlphaAnimation(1, 0);
        AnimationSet animacao = new AnimationSet(false);
        animacao.addAnimation(fadeIn);
        animacao.addAnimation(fadeOut);
        animacao.setFillAfter(true);
        Mensagem.startAnimation(animacao);
        fadeIn.setDuration(1200);
        fadeIn.setFillAfter(true);
        fadeOut.setDuration(1200);
        fadeOut.setFillAfter(true);
        // fadeIn keeps its default start offset of 0, so the message fades in during 0 to 1200 ms
        // and fades out from 4200 to 5400 ms. fillAfter leaves it hidden afterwards.
        fadeOut.setStartOffset(4200 + fadeIn.getStartOffset());

        // Removes the default expand arrow from the groups.
        expandableListView.setGroupIndicator(null);

        ArrayAdapter<CharSequence> adp = ArrayAdapter.createFromResource(getActivity(), R.array.Tipo_exibicao, android.R.layout.simple_spinner_item);
        adp.setDropDownViewResource(android.R.layout.simple_spinner_item);
        SpinOps.setAdapter(adp);
        SpinOps.setPrompt("Selecione Uma Opção");

        BtnSelecionar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All three lists and the total label are reset before each load, because
                // InfoCompra only appends to them.
                header.clear();
                child.clear();
                listaDatas.clear();
                TxtTotalCompras.setText("Valor Total: R$ ");
                // Spinner positions start at 0 while months start at 1, so position 0 requests
                // month 1 and position 11 requests month 12.
                int pos = SpinOps.getSelectedItemPosition() + 1;
                Toast.makeText(getActivity(), "Você Clicou no mês: " + Integer.toString(pos), Toast.LENGTH_SHORT).show();
                mes = pos;
                InfoCompra();
            }
        });

        setListener();
        return v;

    }


    /**
     * Setando o adapter para a ExpandableListView
     */
    private void setItems() {
        HashMap<String, List<String>> hasmap = new HashMap<>();

        for (int i = 0; i < header.size(); i++) {
            // Every group key maps to the same child list object, so an expanded group shows
            // whatever child holds at that moment. Duplicate header strings end up as one key.
            hasmap.put(header.get(i), child);
        }

        adapter = new com.example.tester.ExpandableListAdapter
                (getActivity(), header, hasmap);
        expandableListView.setAdapter(adapter);

    }

    /**
     * Métodos para realizar uma ação em um determinado trecho da listView
     * Realiza setListeners e fazendo com que apenas o item clicado que esta sendo exibido
     * no momento seja fechado(Close Group), e depois o outro aberto.
     */
    private void setListener() {

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                child.clear();
                pos = groupPosition;
                // child is refilled for the clicked group before returning false. This lets the
                // list view go on with its own expand or collapse using the new items.
                InfoItemCompra();
                return false;
            }
        });

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Remembers the last expanded group; -1 means none yet.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup) {
                    // Collapsing the earlier group keeps only one purchase open, since all groups
                    // show the same child list.
                    expandableListView.collapseGroup(previousGroup);
                    previousGroup = groupPosition;
                }
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves child clicks to the default handling.
                return false;

            }
        });
    }


    /**
     * Método para montar o header(header) e data(child) referente a lista que contém
     * as compras por mes.
     */
    private void InfoCompra() {
        AcessoRest ar = new AcessoRest();
        String nmcliente = Sessao.getNm_usuario();
        // The user name from Sessao is encoded because it is a path segment; mes is the 1 to 12
        // number taken from the spinner.
        String chamadaWS = "http://203.0.113.10:8080/SmartWebS/webresources/generic/" + "ListaCompraMes/Get/" + Uri.encode(nmcliente) + "/" + mes;
        String Resultado = ar.ChamadaGet(chamadaWS);

        try {
            Gson g = new Gson();
            Type tipo = new TypeToken<ArrayList<Compra>>() {
            }.getType();
            List<Compra> posts = g.fromJson(Resultado, tipo);
            tamanhoLista = posts.size();
            totalcompras = 0;
            for (Compra item : posts) {
                header.add("Data Da Compra: " + item.getDt_compra() + " - " + item.getHr_compra() + "\nValor Total: " + item.getVl_total_compra());
                // Each purchase adds one header line and its value to the sum. For example,
                // purchases of 10.0 and 5.5 give 15.5, appended as "15.50" after "Valor Total: R$
                // ".
                totalcompras = totalcompras + item.getVl_total_compra();

                // Slashes in the date become dashes so the date stays a single path segment when
                // InfoItemCompra puts it in the URL, e.g. "a/b/c" is sent as "a-b-c".
                Datatempo dt = new Datatempo(item.getDt_compra().replace("/", "-"), item.getHr_compra());
                listaDatas.add(dt);
            }
            DecimalFormat df = new DecimalFormat("0.00");
            TxtTotalCompras.append(df.format(totalcompras));
            setItems();
        } catch (Exception e) {
            Context contexto = getActivity();
            String texto = "Erro na conexao";
            int duracao = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(contexto, texto, duracao);
            toast.show();
        }
    }

    /**
     * Método para buscar as informações dos produtos acessando o WS:ListaItemCompra
     * são obtidas as informações correspondentes das compras específicas pelo usuário (Header)
     */
    private void InfoItemCompra() {
        int contador = 0;
        // Walks listaDatas to the entry at index pos. If pos has no entry, data and hora keep the
        // values of the previous lookup.
        for (Datatempo item : listaDatas) {
            if (contador == pos) {
                data = item.getData();
                hora = item.getHora();
            }
            contador++;
        }

        AcessoRest ar = new AcessoRest();
        // The date already has dashes from InfoCompra; neither data nor hora is encoded here.
        String chamadaWS = "http://203.0.113.10:8080/SmartWebS/webresources/generic/" + "ListaItemCompra/Get/" + data + "/" + hora;
        String Resultado = ar.ChamadaGet(chamadaWS);

        try {
            Gson g = new Gson();
            Type tipo = new TypeToken<ArrayList<Produto>>() {
            }.getType();
            List<Produto> lista = g.fromJson(Resultado, tipo);
            // Items go into the shared child list, which setItems placed under every group, so the
            // group being expanded shows them.
            for (Produto item : lista) {
                child.add("Produto: " + item.getDs_produto() + " Unitário: " + item.getVl_unitario() + " Quantidade: " + item.getQt_produto() + " Total: " + item.getVl_total());
            }
        } catch (Exception e) {
            Context contexto = getActivity();
            String texto = "Erro na conexao";
            int duracao = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(contexto, texto, duracao);
            toast.show();
        }
    }


    /**
     * Classe usada para criação de um Array com os dados de data e hora
     * No array é criada uma estrutura que contem a data e a hora de cada compra
     */
    class Datatempo {
        /**
         * Date (with dashes) and time of one purchase, kept at the same index as its header line.
         */
        private String Dt_compra;
        private String Hr_compra;

        public Datatempo(String Dt_compra, String Hr_compra) {
            this.Dt_compra = Dt_compra;
            this.Hr_compra = Hr_compra;
        }

        public String getData() {
            return Dt_compra;
        }

        public String getHora() {
            return Hr_compra;
        }
    }
}
