/*
 * Checks the purchase history screen opened from menu item 2. A purchase with two items is built
 * directly on the service for the logged-in client. The screen is then asked for the current month
 * and should show that purchase as one group, with its items as the group's children.
 */
package com.example.tester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quavotec.tester.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HistoricoComprasTest extends ComSmartWebS {

    @Test
    public void aMonthListsItsPurchasesAndTappingOneListsItsItems() {
        MainActivity principal = principal();
        servico("InsertCompra/Get/5");
        // The two items give 2 x 8.49 = 16.98 plus 1 x 4.99 = 4.99, so 21.97 is the total the
        // screen must show.
        servico("InsertItemCompra/Get/1/2/8.49/2/16.98");
        servico("InsertItemCompra/Get/1/3/4.99/1/4.99");
        servico("UpdateCompra/Get/1");

        View tela = abre(principal, 2).getView();
        ((Spinner) tela.findViewById(R.id.SpinSelect)).setSelection(Calendar.getInstance().get(Calendar.MONTH));
        tela.findViewById(R.id.BtnSelecionar).performClick();

        assertEquals("Valor Total: R$ 21.97", ((TextView) tela.findViewById(R.id.Txttotal)).getText().toString());
        ExpandableListView lista = tela.findViewById(R.id.ListView);
        ExpandableListAdapter compras = lista.getExpandableListAdapter();
        assertEquals(1, compras.getGroupCount());
        String compra = (String) compras.getGroup(0);
        // Only the fixed parts are checked: the date prefix up to the dash, and the total at the
        // end.
        assertTrue(compra, compra.startsWith("Data Da Compra: " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + " - "));
        assertTrue(compra, compra.endsWith("\nValor Total: 21.97"));

        // Clicking group row 0 expands it, which the next assertion checks before reading its
        // children.
        lista.performItemClick(null, 0, 0);

        assertTrue(lista.isGroupExpanded(0));
        assertEquals(2, compras.getChildrenCount(0));
        // Each child line carries the product name, unit price, quantity and line total, in that
        // order.
        assertEquals("Produto: Feijão Carioca 1kg Unitário: 8.49 Quantidade: 2 Total: 16.98", compras.getChild(0, 0));
        assertEquals("Produto: Leite Integral 1L Unitário: 4.99 Quantidade: 1 Total: 4.99", compras.getChild(0, 1));
    }
}
