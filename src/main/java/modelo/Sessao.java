/*
 * Holds the logged-in user's code, name and current purchase code in static fields, so every part
 * of the process reads one shared session. The values default to 0 or null and persist until
 * overwritten.
 */
package modelo;

public class Sessao {

      private static int cd_usuario;
    private static String nm_usuario;
    private static int cd_compra;

    public static int getCd_compra() {
        return cd_compra;
    }

    public static void setCd_compra(int cd_compra) {
        Sessao.cd_compra = cd_compra;
    }

    public static String getNm_usuario() {
        return nm_usuario;
    }

    public static void setNm_usuario(String nm_usuario) {
        Sessao.nm_usuario = nm_usuario;
    }
    public static int getCd_usuario() {
        return cd_usuario;
    }

    public static void setCd_usuario(int cd_usuario) {
        Sessao.cd_usuario = cd_usuario;
    }
}
