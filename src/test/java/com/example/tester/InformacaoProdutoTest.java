/*
 * Covers the product information screen opened from menu item 3. A barcode typed into the box and
 * one scanned through escaneia each fill the list with five title and description rows. An unknown
 * code and an empty box each show their own toast and add no rows.
 */
package com.example.tester;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotec.tester.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InformacaoProdutoTest extends ComSmartWebS {

    MainActivity principal;
    View tela;

    @Before
    public void abreInformacao() {
        principal = principal();
        tela = abre(principal, 3).getView();
    }

    void busca(String codigo) {
        // Every search starts with BtnLoadLista, then types into EdtLista and presses
        // BtnBusca_info; the tests always follow this order.
        tela.findViewById(R.id.BtnLoadLista).performClick();
        ((EditText) tela.findViewById(R.id.EdtLista)).setText(codigo);
        tela.findViewById(R.id.BtnBusca_info).performClick();
    }

    /**
     * Renders every adapter row with no recycled view and joins them as title: description lines,
     * so the whole list compares as one string. An empty adapter gives an empty string.
     */
    String linhas() {
        ListView lista = tela.findViewById(R.id.listaTeste);
        StringBuilder linhas = new StringBuilder();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View linha = lista.getAdapter().getView(i, null, lista);
            linhas.append(((TextView) linha.findViewById(R.id.txt_titulo)).getText()).append(": ")
                    .append(((TextView) linha.findViewById(R.id.txt_descricao)).getText()).append("\n");
        }
        return linhas.toString();
    }

    @Test
    public void aTypedAndAScannedBarcodeListTheProduct() throws Exception {
        busca("7891000100042");
        assertEquals("Nome do Produto: Sabão em Pó 1kg\nValor do Produto: R$ 12.75\nTipo do Produto: Limpeza\n"
                + "Setor: Limpeza\nFornecedor do Produto: Química Lar\n", linhas());

        // Btn_voltar then BtnSalvarLista is the path that makes the screen ask for a scan, which
        // escaneia needs already pending.
        tela.findViewById(R.id.Btn_voltar).performClick();
        tela.findViewById(R.id.BtnSalvarLista).performClick();
        escaneia(principal, "7891000100059");
        // The price is shown as the plain number: 15.3 has no trailing zero.
        assertEquals("Nome do Produto: Café Torrado 500g\nValor do Produto: R$ 15.3\nTipo do Produto: Bebida\n"
                + "Setor: Mercearia\nFornecedor do Produto: Torrefação Vale\n", linhas());
    }

    @Test
    public void anUnknownBarcodeAndAnEmptyBoxShowTheirToasts() {
        busca("7891000199999");
        assertEquals("Codigo de barras nao cadastrado =( ", ShadowToast.getTextOfLatestToast());
        busca("");
        assertEquals("Digite o codigo de barras na caixa!", ShadowToast.getTextOfLatestToast());
        // Neither the unknown code nor the empty box added rows.
        assertEquals("", linhas());
    }
}
