/*
 * Sends one HTTP GET to the host in the smartwebs.host system property rather than the host
 * written in the URL. It returns the whole response body as one string, or the exception's text
 * when anything fails, so callers must tell an error apart from a real answer by its content.
 */
package com.example.tester;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Acesso ao web-service SmartWebS por HTTP GET.
 * O host:port das URLs e trocado pela propriedade de sistema "smartwebs.host" (padrao 127.0.0.1:8080).
 */
public class AcessoRest {

    public String ChamadaGet(String url) {
        // as telas chamam o web-service na thread da interface
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        String host = System.getProperty("smartwebs.host", "127.0.0.1:8080");
        try {
            HttpURLConnection conexao = (HttpURLConnection) new URL(url.replaceFirst("//[^/]+/", "//" + host + "/")).openConnection();
            BufferedReader leitor = new BufferedReader(new InputStreamReader(conexao.getInputStream(), "UTF-8"));
            StringBuilder resposta = new StringBuilder();
            String linha;
            // readLine drops line breaks, so a body of several lines comes back joined into one
            // line with no separators.
            while ((linha = leitor.readLine()) != null) {
                resposta.append(linha);
            }
            leitor.close();
            return resposta.toString();
        } catch (Exception e) {
            // o texto da falha nao e JSON: cada tela mostra "Erro na conexao"
            return e.toString();
        }
    }
}
