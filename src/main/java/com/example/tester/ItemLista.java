/*
 * Holds one title and description pair for a row of the product information list, set once in the
 * constructor and only read afterwards.
 */
package com.example.tester;

/**
 * Uma linha da lista de informacoes do produto: titulo e descricao
 */
public class ItemLista {

    private String titulo;
    private String descricao;

    public ItemLista(String titulo, String descricao) {
        this.titulo = titulo;
        this.descricao = descricao;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getDescricao() {
        return descricao;
    }
}
