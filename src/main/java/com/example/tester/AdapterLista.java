/*
 * Turns each ItemLista of the given list into a row showing its title and description. Every row
 * requested by the list view is inflated anew from the row layout.
 */
package com.example.tester;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavotec.tester.R;

import java.util.ArrayList;

/**
 * Adapter para a lista de itens
 */
public class AdapterLista extends ArrayAdapter<ItemLista> {

   private ArrayList<ItemLista> listaItem;
    private Context context;

    public AdapterLista(Context context, ArrayList<ItemLista> listaItem) {
        // Resource id 0 is passed because getView builds each row itself from
        // R.layout.layout_lista. The same list is kept in listaItem so getView can index it by
        // position.
        super(context, 0, listaItem);
        this.listaItem = listaItem;
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemLista itemposicao = listaItem.get(position);
        View linha = LayoutInflater.from(context).inflate(R.layout.layout_lista,null);
        TextView titulo = (TextView) linha.findViewById(R.id.txt_titulo);
        titulo.setText(itemposicao.getTitulo());
        TextView descricao = (TextView) linha.findViewById(R.id.txt_descricao);
        descricao.setText(itemposicao.getDescricao());
        return linha;
    }
}
