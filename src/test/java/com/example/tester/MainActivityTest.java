/*
 * Tests MainActivity after principal has logged Rita in. Home is shown first, and each menu item
 * opens its screen in TELAS order. Home greets the user by name and loads the promotions page.
 * Minha lista saves the typed list with its date and time to /sdcard/save_list.bin and loads it
 * back, warning on an empty list and on a failed write. Mapa shows a zoomable image and a message
 * that fades in and then out.
 */
package com.example.tester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotec.tester.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ComSmartWebS {

    MainActivity principal;

    @Before
    public void entraNoApp() {
        principal = principal();
    }

    @Test
    public void showsHomeFirstAndTheMenuOpensEachScreen() {
        // Home is there before any menu click because onCreate opens screen 0.
        assertTrue(tela(principal) instanceof TelaHome);
        Menu menu = shadowOf(principal).getOptionsMenu();
        Class<?>[] telas = {TelaHome.class, TelaCompras.class, HistoricoCompras.class, InformacaoProduto.class,
                MinhaLista.class, Mapa.class};
        String nomes = "";
        for (int i = 0; i < telas.length; i++) {
            // Each item's own id is clicked, not the loop index, so the check follows what the
            // menu actually sends to abreTela.
            nomes += menu.getItem(i).getTitle() + ",";
            assertSame(telas[i], abre(principal, menu.getItem(i).getItemId()).getClass());
        }
        // The titles must come out in TELAS order, each followed by a comma.
        assertEquals("Home,Compras,Historico,Informacao do produto,Minha lista,Mapa,", nomes);
    }

    @Test
    public void homeGreetsTheUserAndLoadsThePromotions() {
        View home = tela(principal).getView();
        // The name was stored as Rita_Alves and is shown with a space.
        assertEquals("Bem-vindo(a), Rita Alves", ((TextView) home.findViewById(R.id.Total)).getText().toString());
        assertEquals("http://promocoes.example/promocao.html",
                shadowOf((WebView) home.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void minhaListaSavesTheListWithItsDateAndLoadsItBack() {
        // Deleting the file first stops a file left by an earlier test from satisfying the isFile
        // check or the load.
        new File("/sdcard/save_list.bin").delete();
        // Captured before saving; the loaded text must carry this date and HH:mm time.
        Date agora = new Date();
        View lista = abre(principal, 4).getView();
        EditText caixa = lista.findViewById(R.id.EdtLista);
        caixa.setText("arroz\nfeijão");
        lista.findViewById(R.id.BtnSalvarLista).performClick();
        assertEquals("Lista Salva Com Sucesso!", ShadowToast.getTextOfLatestToast());
        assertTrue(new File("/sdcard/save_list.bin").isFile());

        // Overwriting the box proves that the text comes back from the file and not from the view.
        caixa.setText("outra");
        lista.findViewById(R.id.BtnLoadLista).performClick();
        // Expected text: the saved lines, then Lista Criada em: dd/MM/yyyy, then As HH:mm, each on
        // its own line.
        assertEquals("arroz\nfeijão\nLista Criada em: " + new SimpleDateFormat("dd/MM/yyyy").format(agora)
                + "\nAs " + new SimpleDateFormat("HH:mm").format(agora), caixa.getText().toString());
    }

    @Test
    public void minhaListaWarnsOfAnEmptyListAndOfAFailedSave() {
        View lista = abre(principal, 4).getView();
        lista.findViewById(R.id.BtnSalvarLista).performClick();
        assertEquals("Favor Preencher a lista!", ShadowToast.getTextOfLatestToast());

        File arquivo = new File("/sdcard/save_list.bin");
        arquivo.delete();
        // A directory at the file's path makes the write fail, which drives the serialization
        // error toast. The finally block removes the directory so later tests can save.
        assertTrue(arquivo.mkdir());
        try {
            ((EditText) lista.findViewById(R.id.EdtLista)).setText("arroz");
            lista.findViewById(R.id.BtnSalvarLista).performClick();
            assertEquals("Erro Na Serialização ", ShadowToast.getTextOfLatestToast());
        } finally {
            arquivo.delete();
        }
    }

    @Test
    public void mapaShowsTheStoreMapZoomableAndItsMessageFadesInThenOut() {
        Mapa mapa = (Mapa) abre(principal, 5);
        ImageView imagem = mapa.getView().findViewById(R.id.mapa);
        assertNotNull(imagem.getDrawable());
        // The attacher must be bound to this very ImageView, and the image must use MATRIX
        // scaling.
        assertSame(imagem, mapa.mAttacher.getImageView());
        assertEquals(ImageView.ScaleType.MATRIX, imagem.getScaleType());

        Animation aviso = mapa.Mensagem.getAnimation();
        Transformation alfa = new Transformation();
        // Starting at time 0 lets the animation be sampled at fixed milliseconds: alpha is 0 at 0,
        // 1 at 3000 and 0 again at 6000.
        aviso.setStartTime(0);
        aviso.getTransformation(0, alfa);
        assertEquals(0f, alfa.getAlpha(), 0.01f);
        aviso.getTransformation(3000, alfa);
        assertEquals(1f, alfa.getAlpha(), 0.01f);
        aviso.getTransformation(6000, alfa);
        assertEquals(0f, alfa.getAlpha(), 0.01f);
    }
}
