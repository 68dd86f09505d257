/*
 * Shows the purchase total held by Compra and asks how it will be paid, then lets the user start a
 * new purchase or go home. The total is read from Compra's static getter each time the view is
 * built. The payment dialog opens on every onCreateView, and its buttons only show a toast. Both
 * navigation buttons swap the fragment in R.id.frame_container for a new TelaCompras or TelaHome.
 */
package com.example.tester;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quavotec.tester.R;

import java.text.DecimalFormat;

import modelo.Compra;

/**
 * Tela que exibe o XML referente ao fim da compra
 */
public class FinalizarCompra extends Fragment {

    Button BtnNova;
    Button BtnFim;
    TextView Total;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finalizar_compra, container, false);
        BtnNova = (Button) view.findViewById(R.id.BtnNova);
        BtnFim = (Button) view.findViewById(R.id.BtnFim);
        Total = (TextView) view.findViewById(R.id.Total);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // append keeps the label text from the layout and adds the value after a space. The "0.00"
        // pattern always shows two decimals, e.g. 12.5 becomes "12.50", using the default locale's
        // decimal separator.
        Total.append(" " + decimalFormat.format(Compra.getTotalcompra()));

        BtnNova.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelaCompras frag = new TelaCompras();
                FragmentManager fragmentManager = getFragmentManager();
                // replace discards the current fragment in the container, and no back stack entry
                // is added for this transaction.
                fragmentManager.beginTransaction().replace(R.id.frame_container, frag, null).commit();
            }
        });

        BtnFim.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelaHome frag = new TelaHome();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_container, frag, null).commit();
            }
        });

        abreAlertDialog();
        return view;
    }

    /**
     * Monta a janela para o usuário escolher o tipo de pagamento
     */
    protected void abreAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Mensagem");
        builder.setMessage("Qual a forma de Pagamento");
        // Neither choice is stored; each button only confirms the selection with a toast.
        builder.setPositiveButton("Dinheiro", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getActivity(), "Pagamento feito em Dinheiro", Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Cartao", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getActivity(), "Pagamento Feito em Cartao", Toast.LENGTH_LONG).show();
            }
        });

        builder.setIcon(R.mipmap.ic_launcher);
        builder.show();

    }
}
