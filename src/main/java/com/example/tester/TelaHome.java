/*
 * Home screen fragment: fades a promotion label in and out, loads a promotions page in a WebView
 * with JavaScript enabled and zoom off, and appends the session user's name to a text view.
 */
package com.example.tester;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavotec.tester.R;

import modelo.Sessao;

public class TelaHome extends Fragment {
    WebView webView;
    TextView texto;
    TextView promocao;
    protected AlphaAnimation fadeIn;
    protected AlphaAnimation fadeOut;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home, container, false);
        texto = (TextView) view.findViewById(R.id.Total);
        promocao = (TextView)view.findViewById(R.id.promoção);
        webView = (WebView)view.findViewById(R.id.webView);

        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet animacao = new AnimationSet(false);
        animacao.addAnimation(fadeIn);
        animacao.addAnimation(fadeOut);
        animacao.setFillAfter(true);
        // Same timing as the other screens: 1200 ms fade-in, fade-out starting at 4200 ms and
        // ending at 5400 ms, and fill-after leaves the label hidden.
        promocao.startAnimation(animacao);

        fadeIn.setDuration(1200);
        fadeIn.setFillAfter(true);
        fadeOut.setDuration(1200);
        fadeOut.setFillAfter(true);
        fadeOut.setStartOffset(4200 + fadeIn.getStartOffset());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webView.loadUrl("http://promocoes.example/promocao.html");
        // append keeps the text already set in the layout. Underscores in the stored name become
        // spaces, so "Ana_Silva" is shown as "Ana Silva".
        texto.append(Sessao.getNm_usuario().replace("_", " "));

        return view;
    }

}
