/*
 * Mutable data holder for a product line. It combines catalogue fields (barcode, description,
 * price, sector, type, supplier, expiry, location) with purchase-line fields (quantity, unit
 * value, line total, purchase code) and some customer fields. Values are stored exactly as given,
 * and no setter validates or derives anything. Customer code, name and password have getters, but
 * nothing in this class assigns them, so they read as 0 or null.
 */
package modelo;

public class Produto {

    /**
     * Held independently of Qt_produto and Vl_unitario, so setting those does not update it. For
     * example, quantity 3 at 2.50 leaves this at whatever was last set, not 7.50.
     */
    private double Vl_total;
    private int Qt_produto;
    private double Vl_unitario;
    private int cd_cliente;
    private String nm_cliente;
    private String senha;
    private String Nm_Setor;
    private String Nm_tipo_produto;
    private String Nm_fornecedor;
    /**
     * Stored as a raw string with no parsing, so its date format is whatever the caller supplies.
     */
    private String dt_validade;
    /**
     * Kept as a String, unlike the int cd_produto, so type codes are compared and passed as text.
     */
    private String cd_tipo_produto;
    private int cd_produto;
    private String cd_barras;
    private String ds_produto;
    private double vl_produto;
    /**
     * Its accessors keep the cedilla and lowercase prefix, so callers must use getcd_localizaçao
     * and setcd_localizaçao exactly as spelled.
     */
    private String cd_localizaçao;
    private int Cd_Compra;

    public double getVl_total() {
        return Vl_total;
    }

    public void setVl_total(double vl_total) {
        Vl_total = vl_total;
    }

    public int getQt_produto() {
        return Qt_produto;
    }

    public void setQt_produto(int qt_produto) {
        Qt_produto = qt_produto;
    }


    public double getVl_unitario() {
        return Vl_unitario;
    }

    public void setVl_unitario(double vl_unitario) {
        Vl_unitario = vl_unitario;
    }

    public int getCd_cliente() {
        return cd_cliente;
    }

    public String getNm_cliente() {
        return nm_cliente;
    }


    public String getSenha() {
        return senha;
    }
    public String getNm_setor() {
        return Nm_Setor;
    }

    public void setNm_setor(String Nm_Setor) {
        this.Nm_Setor = Nm_Setor;
    }

    public String getNm_tipo_produto() {
        return Nm_tipo_produto;
    }

    public void setNm_tipo_produto(String Nm_tipo_produto) {
        this.Nm_tipo_produto = Nm_tipo_produto;
    }

    public String getNm_fornecedor() {
        return Nm_fornecedor;
    }

    public void setNm_fornecedor(String Nm_fornecedor) {
        this.Nm_fornecedor = Nm_fornecedor;
    }

    public int getCd_produto() {
        return cd_produto;
    }

    public void setCd_produto(int cd_produto) {
        this.cd_produto = cd_produto;
    }

    public String getCd_barras() {
        return cd_barras;
    }

    public void setCd_barras(String cd_barras) {
        this.cd_barras = cd_barras;
    }

    public String getDs_produto() {
        return ds_produto;
    }

    public void setDs_produto(String ds_produto) {
        this.ds_produto = ds_produto;

    }

    public double getVl_produto() {
        return vl_produto;
    }

    public void setVl_produto(double vl_produto) {
        this.vl_produto = vl_produto;
    }

    public String getCd_tipo_produto() {
        return cd_tipo_produto;
    }

    public void setCd_tipo_produto(String cd_tipo_produto) {
        this.cd_tipo_produto = cd_tipo_produto;
    }

    public String getDt_validade() {
        return dt_validade;
    }

    public void setDt_validade(String dt_validade) {
        this.dt_validade = dt_validade;
    }

    public String getcd_localizaçao() {
        return cd_localizaçao;
    }

    public void setcd_localizaçao(String cd_localizaçao) {
        this.cd_localizaçao = cd_localizaçao;
    }

    public int getCd_Compra() {
        return Cd_Compra;
    }

    public void setCd_Compra(int cd_Compra) {
        Cd_Compra = cd_Compra;
    }
}
