/*
 * Plain data holder for one purchase: time, date, purchase code, total value and customer code,
 * each with a getter and setter. The running total totalcompra is static, so it is one value
 * shared by every instance and read or replaced only through the static accessors.
 */
package modelo;

public class Compra {

    /**
     * Starts at 0.0 for the whole process, and any setTotalcompra call overwrites it for all
     * callers at once.
     */
    private static double totalcompra;
    private String hr_compra;
    private String dt_compra;
    private int cd_compra;
    private double Vl_total_compra;
    private int cd_cliente;

    public String getHr_compra() {
        return hr_compra;
    }
    public void setHr_compra(String hr_compra){
        this.hr_compra = hr_compra;
    }

    public String getDt_compra() {
        return dt_compra;
    }

    public void setDt_compra(String dt_compra) {
        this.dt_compra = dt_compra;
    }

    public int getCd_compra() {
        return cd_compra;
    }

    public void setCd_compra(int cd_compra) {
        this.cd_compra = cd_compra;
    }

    public double getVl_total_compra() {
        return Vl_total_compra;
    }

    public void setVl_total_compra(double vl_total_compra) {
        Vl_total_compra = vl_total_compra;
    }

    public int getCd_cliente() {
        return cd_cliente;
    }

    public void setCd_cliente(int cd_cliente) {
        this.cd_cliente = cd_cliente;
    }

    public static double getTotalcompra() {
        return totalcompra;
    }

    public static void setTotalcompra(double totalcompra) {
        Compra.totalcompra = totalcompra;
    }
}
