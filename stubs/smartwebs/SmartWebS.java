/*
 * Stand-in for the SmartWebS web service, which can't be had here: a small HTTP server on 127.0.0.1 that answers
 * the app's GET calls under /SmartWebS/webresources/generic/ in JSON ("null" where nothing is found).
 * Clients, purchases and their items are kept in memory; products are read from stubs/smartwebs/produtos.txt.
 * Start it from the project's root (see README); the app finds it through AcessoRest's "smartwebs.host" setting.
 */
package smartwebs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SmartWebS implements HttpHandler {

    static final String BASE = "/SmartWebS/webresources/generic/";

    static class Cliente {
        int cd_cliente;
        String nm_cliente;
        transient String senha;
        transient String usuario;

        /** The app names a client by its name (with _ for spaces) or by its user name. */
        boolean chamado(String nome) {
            return nm_cliente.equals(nome) || usuario.equals(nome);
        }
    }

    static class Produto {
        int cd_produto;
        String cd_barras, ds_produto, Nm_tipo_produto, Nm_Setor, Nm_fornecedor;
        double vl_produto;
    }

    static class Item {
        String ds_produto;
        double Vl_unitario, Vl_total;
        int Qt_produto;
    }

    static class Compra {
        int cd_compra;
        String dt_compra, hr_compra;
        double Vl_total_compra;
        transient int cd_cliente;
        transient List<Item> itens = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final List<Produto> produtos = new ArrayList<>();
    private final Map<Integer, Cliente> clientes = new TreeMap<>();
    private final List<Compra> compras = new ArrayList<>();

    SmartWebS(String arquivoProdutos) throws IOException {
        for (String linha : Files.readAllLines(Paths.get(arquivoProdutos), StandardCharsets.UTF_8)) {
            if (linha.isEmpty() || linha.startsWith("#")) {
                continue;
            }
            String[] campos = linha.split(";");
            Produto p = new Produto();
            p.cd_produto = produtos.size() + 1;
            p.cd_barras = campos[0];
            p.ds_produto = campos[1];
            p.vl_produto = Double.parseDouble(campos[2]);
            p.Nm_tipo_produto = campos[3];
            p.Nm_Setor = campos[4];
            p.Nm_fornecedor = campos[5];
            produtos.add(p);
        }
    }

    /** Starts the stand-in on 127.0.0.1 (port 0: any free port), its products read from stubs/. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE, new SmartWebS("stubs/smartwebs/produtos.txt"));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("SmartWebS stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    public void handle(HttpExchange troca) throws IOException {
        // each path segment comes percent-encoded, so an encoded slash stays inside its segment
        String[] p = troca.getRequestURI().getRawPath().substring(BASE.length()).split("/");
        for (int i = 0; i < p.length; i++) {
            p[i] = URLDecoder.decode(p[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        int status = 200;
        String corpo;
        try {
            synchronized (this) {
                corpo = gson.toJson(responde(p));
            }
        } catch (RuntimeException e) {
            status = 400;
            corpo = e.toString();
        }
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        troca.sendResponseHeaders(status, bytes.length);
        troca.getResponseBody().write(bytes);
        troca.close();
    }

    private Object responde(String[] p) {
        switch (p[0]) {
            case "Login":
                for (Cliente c : clientes.values()) {
                    if (c.chamado(p[2]) && c.senha.equals(p[3])) {
                        return c;
                    }
                }
                return null;
            case "Cliente":
                Map<String, Integer> codigo = new TreeMap<>();
                codigo.put("cd_cliente", clientes.isEmpty() ? 0 : Collections.max(clientes.keySet()));
                return codigo;
            case "Insert":
                Cliente c = new Cliente();
                c.cd_cliente = Integer.parseInt(p[2]);
                c.nm_cliente = p[3];
                c.senha = p[4];
                c.usuario = p[7];
                return clientes.putIfAbsent(c.cd_cliente, c) == null;
            case "Info":
                for (Produto produto : produtos) {
                    if (produto.cd_barras.equals(p[2])) {
                        return produto;
                    }
                }
                return null;
            case "InsertCompra":
                Date agora = new Date();
                Compra nova = new Compra();
                nova.cd_compra = compras.size() + 1;
                nova.cd_cliente = Integer.parseInt(p[2]);
                nova.dt_compra = new SimpleDateFormat("dd/MM/yyyy").format(agora);
                nova.hr_compra = new SimpleDateFormat("HH:mm").format(agora);
                compras.add(nova);
                return true;
            case "Produto":
                if (compras.isEmpty()) {
                    return null;
                }
                Map<String, Integer> compra = new TreeMap<>();
                compra.put("cd_compra", compras.get(compras.size() - 1).cd_compra);
                return compra;
            case "InsertItemCompra":
                Compra aberta = compra(Integer.parseInt(p[2]));
                if (aberta == null) {
                    return false;
                }
                Item item = new Item();
                item.ds_produto = produtos.get(Integer.parseInt(p[3]) - 1).ds_produto;
                item.Vl_unitario = Double.parseDouble(p[4]);
                item.Qt_produto = Integer.parseInt(p[5]);
                item.Vl_total = Double.parseDouble(p[6]);
                aberta.itens.add(item);
                return true;
            case "UpdateCompra":
                Compra fechada = compra(Integer.parseInt(p[2]));
                if (fechada == null) {
                    return false;
                }
                fechada.Vl_total_compra = 0;
                for (Item i : fechada.itens) {
                    fechada.Vl_total_compra += i.Vl_total;
                }
                return true;
            case "ListaCompraMes":
                List<Compra> doMes = new ArrayList<>();
                for (Compra m : compras) {
                    Cliente dono = clientes.get(m.cd_cliente);
                    if (dono != null && dono.chamado(p[2])
                            && Integer.parseInt(m.dt_compra.substring(3, 5)) == Integer.parseInt(p[3])) {
                        doMes.add(m);
                    }
                }
                return doMes;
            case "ListaItemCompra":
                for (Compra m : compras) {
                    if (m.dt_compra.replace("/", "-").equals(p[2]) && m.hr_compra.equals(p[3])) {
                        return m.itens;
                    }
                }
                return null;
            default:
                throw new IllegalArgumentException("unknown call " + p[0]);
        }
    }

    private Compra compra(int codigo) {
        for (Compra m : compras) {
            if (m.cd_compra == codigo) {
                return m;
            }
        }
        return null;
    }
}
