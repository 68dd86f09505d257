/*
 * Walks the purchase screen opened from menu item 1. The user starts a purchase, adds products by
 * typed and scanned barcode through a quantity dialog, and watches the running total and product
 * list. Finishing opens FinalizarCompra with the total, and the service then holds the purchase
 * and its items for the month. Other tests cover FinalizarCompra's payment dialog and its two exit
 * buttons, and the refusals for an empty list and for an unknown barcode.
 */
package com.example.tester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavotec.tester.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import modelo.Compra;
import modelo.Produto;

@RunWith(RobolectricTestRunner.class)
public class TelaComprasTest extends ComSmartWebS {

    MainActivity principal;
    TelaCompras compras;

    @Before
    public void abreCompras() {
        principal = principal();
        compras = (TelaCompras) abre(principal, 1);
    }

    void clica(int id) {
        compras.getView().findViewById(id).performClick();
    }

    void digita(String codigo) {
        // After Btn_add_lista a quantity dialog is expected, which quantidade then answers.
        clica(R.id.Btn_Mostrar_Caixa_de_Texto);
        ((EditText) compras.getView().findViewById(R.id.cx_texto_cod_barras)).setText(codigo);
        clica(R.id.Btn_add_lista);
    }

    static void quantidade(String quantidade) {
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(quantidade);
        sim();
    }

    String total() {
        return ((TextView) compras.getView().findViewById(R.id.TxtVlTotal)).getText().toString();
    }

    @Test
    public void buysATypedAndAScannedProductAndTheServiceKeepsThePurchase() throws Exception {
        clica(R.id.iniciar_compra);
        // Confirms the dialog that starting a purchase opens; products are added only after this.
        sim();
        digita("7891000100028");
        quantidade("2");
        // BtnFim here makes the screen ask for a scan, which escaneia answers with the second
        // barcode.
        clica(R.id.BtnFim);
        escaneia(principal, "7891000100035");
        quantidade("3");

        // 2 x 8.49 = 16.98 plus 3 x 4.99 = 14.97 gives 31.95.
        assertEquals("Valor Total R$ 31.95", total());
        ListView lista = compras.getView().findViewById(R.id.LstProd);
        assertEquals(2, lista.getCount());
        // Position 1 is the scanned product, since items keep the order in which they were added.
        assertEquals("Nome: Leite Integral 1L  Quant: 3 Vl Unitario: 4.99", lista.getAdapter().getItem(1));

        clica(R.id.finalizar_compra);
        sim();
        FinalizarCompra fim = (FinalizarCompra) tela(principal);
        assertEquals("Total da compra: R$ 31.95", ((TextView) fim.getView().findViewById(R.id.Total)).getText().toString());

        Gson gson = new Gson();
        // Calendar.MONTH counts from 0, hence the +1 for the month the service expects.
        Compra[] doMes = gson.fromJson(servico("ListaCompraMes/Get/rita/" + (Calendar.getInstance().get(Calendar.MONTH) + 1)), Compra[].class);
        assertEquals(1, doMes.length);
        assertEquals(31.95, doMes[0].getVl_total_compra(), 0.001);
        // The date comes back with slashes and is sent with dashes, so it stays one path segment.
        Produto[] itens = gson.fromJson(servico("ListaItemCompra/Get/" + doMes[0].getDt_compra().replace("/", "-") + "/" + doMes[0].getHr_compra()), Produto[].class);
        assertEquals("Feijão Carioca 1kg", itens[0].getDs_produto());
        assertEquals(2, itens[0].getQt_produto());
        assertEquals(16.98, itens[0].getVl_total(), 0.001);
        assertEquals("Leite Integral 1L", itens[1].getDs_produto());
        assertEquals(3, itens[1].getQt_produto());
    }

    @Test
    public void finalizarCompraAsksThePaymentAndOpensANewPurchaseOrHome() {
        // FinalizarCompra is put in the container directly, without a purchase, so its payment
        // dialog can be checked alone.
        principal.getFragmentManager().beginTransaction().replace(R.id.frame_container, new FinalizarCompra()).commit();
        FinalizarCompra fim = (FinalizarCompra) tela(principal);
        assertEquals("Qual a forma de Pagamento", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The negative button answers card payment, as the toast confirms.
        responde(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Pagamento Feito em Cartao", ShadowToast.getTextOfLatestToast());

        fim.getView().findViewById(R.id.BtnNova).performClick();
        assertTrue(tela(principal) instanceof TelaCompras);

        principal.getFragmentManager().beginTransaction().replace(R.id.frame_container, new FinalizarCompra()).commit();
        // BtnFim leads back to Home, while BtnNova above starts a new purchase.
        tela(principal).getView().findViewById(R.id.BtnFim).performClick();
        assertTrue(tela(principal) instanceof TelaHome);
    }

    @Test
    public void anEmptyListIsNotFinishedAndAnUnknownBarcodeAddsNothing() {
        clica(R.id.iniciar_compra);
        sim();
        clica(R.id.finalizar_compra);
        // Finishing with an empty list is refused with this dialog message instead of opening
        // FinalizarCompra.
        assertEquals("Não foi Possível finalizar sua compra, pois não existem produtos na lista!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        digita("7891000100011");
        quantidade("1");
        digita("7891000199999");
        quantidade("4");

        assertEquals("Código de barras não cadastrado =( ", ShadowToast.getTextOfLatestToast());
        // Only the first product counts: 24.90 is its price times 1, since the unknown code added
        // nothing despite the quantity of 4.
        assertEquals("Valor Total R$ 24.90", total());
    }
}
