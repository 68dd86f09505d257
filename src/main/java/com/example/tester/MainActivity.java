/*
 * Hosts one screen fragment at a time in frame_container. The options menu gets one item per TELAS
 * entry, with the entry's index as both its item id and its order. Selecting an item passes that
 * id to abreTela, which swaps in the matching fragment.
 */
package com.example.tester;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.quavotec.tester.R;

/**
 * Tela principal: exibe cada tela no frame_container, a TelaHome primeiro, e o menu abre as demais
 */
public class MainActivity extends Activity {

    /**
     * The order must match the cases in abreTela: index 2 titles the menu item whose id 2 opens
     * HistoricoCompras.
     */
    static final String[] TELAS = {"Home", "Compras", "Historico", "Informacao do produto", "Minha lista", "Mapa"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Opens Home only on a fresh start. After recreation the fragment manager restores the
        // screen that was shown, and opening Home again would replace it.
        if (savedInstanceState == null) {
            abreTela(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < TELAS.length; i++) {
            menu.add(Menu.NONE, i, i, TELAS[i]);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        abreTela(item.getItemId());
        return true;
    }

    private void abreTela(int tela) {
        Fragment frag;
        switch (tela) {
            case 1: frag = new TelaCompras(); break;
            case 2: frag = new HistoricoCompras(); break;
            case 3: frag = new InformacaoProduto(); break;
            case 4: frag = new MinhaLista(); break;
            case 5: frag = new Mapa(); break;
            // Any id outside 1 to 5, including 0, opens Home.
            default: frag = new TelaHome();
        }
        // replace removes whatever screen was in the container, so only one screen fragment lives
        // there at a time.
        getFragmentManager().beginTransaction().replace(R.id.frame_container, frag, null).commit();
    }
}
